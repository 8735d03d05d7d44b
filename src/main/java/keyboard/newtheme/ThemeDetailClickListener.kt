/*
 * Passes any click on its view to the module's openThemeDetail, whichever view was clicked.
 */
package keyboard.newtheme

import android.view.View

/** Opens the selected theme's detail (the keyboard card and the action button). */
class ThemeDetailClickListener(private val module: BoardNewThemeModule) : View.OnClickListener {
    override fun onClick(v: View?) = module.openThemeDetail()
}
