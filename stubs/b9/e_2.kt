// Stand-in for Firebase Remote Config (not served here), under the names DefaultsLoader uses:
// e_2 is the config instance: a = its context, c = its executor, f = its defaults cache.
package b9

import android.content.Context
import c9.DefaultsCache
import util.ContextProvider
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class e_2 private constructor(val a: Context) {
    val c: Executor = Executors.newSingleThreadExecutor()
    val f = DefaultsCache()

    @Volatile
    var settings: j_2? = null

    companion object {
        private var instance: e_2? = null

        @JvmStatic
        @Synchronized
        fun b(): e_2 = instance?.takeIf { it.a == ContextProvider.context() } ?: e_2(ContextProvider.context()).also { instance = it }
    }
}
