package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** App-wide scope on the main thread. */
object AppScope : CoroutineScope by MainScope()
