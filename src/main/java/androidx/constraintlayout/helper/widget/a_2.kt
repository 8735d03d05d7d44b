package androidx.constraintlayout.helper.widget

import app.theme.preview.DiyPreviewFragment

/** Posted on resume: draws the view model's theme on the keyboard preview again. */
class a_2(private val fragment: DiyPreviewFragment, index: Int) : Runnable {
    override fun run() {
        val keyboard = fragment.binding?.kbLayout ?: return
        val model = fragment.viewModel
        keyboard.setKbBackground(model.keyboardBackground.value)
        keyboard.setKeyBorderStyle(model.theme)
        keyboard.setKbTextColor(model.theme)
        keyboard.setKbTextFont(model.theme)
    }
}
