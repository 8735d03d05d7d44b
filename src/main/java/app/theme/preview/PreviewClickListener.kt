/*
 * Toggles between the current edit step and the keyboard-only view, remembering the step in its
 * own field.
 */
package app.theme.preview

import android.view.View

/** ivPreview's click: shows the keyboard alone (edit type 4); the next click goes back to the step. */
class PreviewClickListener(private val fragment: DiyPreviewFragment) : View.OnClickListener {
    private var step = 0

    override fun onClick(v: View) {
        val model = fragment.viewModel
        if (model.editType == 4) {
            // Restores the step saved on entering the preview. If the model was already at 4
            // before any click, step is still 0 and editing returns to step 0.
            model.editType = step
        } else {
            step = model.editType
            model.editType = 4
        }
        fragment.updateViewVisibility()
    }
}
