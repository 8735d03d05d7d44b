package androidx.fragment.app

import org.greenrobot.eventbus.EventBus

object r_2 {
    class Event(val code: Int, val data: Any?)

    fun c(code: Int, data: Any?, bus: EventBus) = bus.post(Event(code, data))
}
