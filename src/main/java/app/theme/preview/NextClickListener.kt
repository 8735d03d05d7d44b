/*
 * Each click moves the shared view model's edit type one step and refreshes the fragment's visible
 * controls. At the last step it hands ThemeConfig the text colour, border opacity and saved
 * background path under "diy".
 */
package app.theme.preview

import android.view.View
import androidx.core.graphics.ColorUtils
import config.ThemeConfig
import tools.ImageFileUtils

/** llNext: the next edit step; after the last, the DIY theme is applied and the screen closes. */
class NextClickListener(private val fragment: DiyPreviewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = fragment.viewModel
        // Example: from 2 a click moves to 3; from 3, or from the preview's 4, the theme is
        // applied.
        if (model.editType < 3) {
            model.editType++
            fragment.updateViewVisibility()
            return
        }
        val theme = model.theme
        ThemeConfig.Holder.INSTANCE.apply(
            "diy", mapOf(
                "textColor" to ColorUtils.setAlphaComponent(theme.textColor, theme.textAlpha),
                "keyBorderOpacity" to theme.keyBorderOpacity
            ), model.keyboardBackground.value?.let { ImageFileUtils.saveBitmap(fragment.requireContext(), it).path }
        )
        fragment.requireActivity().finish()
    }
}
