// Stand-in for the keyboard host's theme presenter (no theme engine here).
package presenter

import android.view.View
import theme.ThemeAdapter

class ThemePresenter(root: View) {
    fun addAdapter(index: Int, adapter: ThemeAdapter) {}

    fun start(arg: Any?) {}

    fun destroy() {}
}
