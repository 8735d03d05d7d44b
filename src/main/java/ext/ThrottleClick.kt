package ext

import android.os.SystemClock
import android.view.View

private const val THROTTLE_MS = 500L

/** Runs [block] on a click, ignoring clicks that follow the last accepted one within THROTTLE_MS. */
fun View.throttleClick(block: () -> Unit) {
    var last = -THROTTLE_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= THROTTLE_MS) {
            last = now
            block()
        }
    }
}
