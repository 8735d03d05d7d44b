/*
 * Wraps a code and an optional payload in an Event and posts it on the given EventBus.
 */
package event

import org.greenrobot.eventbus.EventBus

object BusEvents {
    class Event(val code: Int, val data: Any?)

    fun post(code: Int, data: Any?, bus: EventBus) = bus.post(Event(code, data))
}
