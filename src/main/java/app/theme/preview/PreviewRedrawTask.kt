/*
 * Pushes the view model's background and theme styling back onto the keyboard layout, one setter
 * each.
 */
package app.theme.preview

/** Posted on resume: draws the view model's theme on the keyboard preview again. */
class PreviewRedrawTask(private val fragment: DiyPreviewFragment) : Runnable {
    override fun run() {
        // Returns quietly when the view was destroyed before the posted task ran.
        val keyboard = fragment.binding?.kbLayout ?: return
        val model = fragment.viewModel
        keyboard.setKbBackground(model.keyboardBackground.value)
        keyboard.setKeyBorderStyle(model.theme)
        keyboard.setKbTextColor(model.theme)
        keyboard.setKbTextFont(model.theme)
    }
}
