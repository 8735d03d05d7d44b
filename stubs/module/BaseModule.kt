// Stand-in for the keyboard host's module framework: a panel module's base.
package module

import android.content.Intent
import android.view.View
import android.view.ViewGroup

abstract class BaseModule {
    /** Set by the keyboard that shows the module: hides its panel. */
    var onClose: (() -> Unit)? = null

    open fun onCreate(intent: Intent?) {}
    open fun onCreateView(container: ViewGroup?): View? = null
    open fun onResume() {}
    open fun onPause() {}
    open fun onDestroy() {}
    open fun isVisible() = false
    fun close() {
        onClose?.invoke()
    }
}
