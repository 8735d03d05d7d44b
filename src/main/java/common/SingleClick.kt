/*
 * Wraps a click listener so clicks within 500 ms of the last passed click are dropped. Clicks at
 * 1000, 1300 and 1600 ms pass the first and third.
 */
package common

import android.os.SystemClock
import android.view.View

object SingleClick {
    private const val INTERVAL = 500L

    /** Drops a click within INTERVAL ms of the last one passed on. */
    class Listener(private val listener: View.OnClickListener) : View.OnClickListener {
        private var last = -INTERVAL

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - last < INTERVAL) return
            last = now
            listener.onClick(v)
        }
    }
}
