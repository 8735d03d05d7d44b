package androidx.fragment.app

import org.greenrobot.eventbus.EventBus

/** The app's own event helper: posts an event carrying a code and its data on a bus. */
object r_2 {
    class Event(val code: Int, val data: Any?)

    fun c(code: Int, data: Any?, bus: EventBus) = bus.post(Event(code, data))
}
