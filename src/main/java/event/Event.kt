/*
 * Lets a LiveData observer act on each Event once. EventObserver passes its callback to handle,
 * which runs it only on the first call.
 */
package event

import androidx.lifecycle.Observer

/** A LiveData value that is handled at most once, even when observed again. */
class Event<out T>(private val content: T) {
    private var handled = false

    fun handle(block: (T) -> Unit) {
        if (!handled) {
            handled = true
            block(content)
        }
    }
}

class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) = event.handle(onEvent)
}
