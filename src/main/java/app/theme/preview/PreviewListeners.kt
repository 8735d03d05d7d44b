/*
 * Adapters that forward each Int to the matching setter of the fragment's view model. They read
 * fragment.viewModel on every call rather than keeping it.
 */
package app.theme.preview

import android.view.View

/** Consumes clicks on the control panels so that they reach nothing behind them. */
enum class ControlClickListener : View.OnClickListener {
    /**
     * A single instance, so one listener object serves every panel.
     */
    INSTANCE;

    /**
     * Setting any click listener makes a view clickable so that it takes the touch. An empty body
     * is all that is needed.
     */
    override fun onClick(v: View) {}
}

class BlurChangeListener(private val fragment: DiyPreviewFragment) : (Int) -> Unit {
    override fun invoke(blur: Int) = fragment.viewModel.setBlur(blur)
}

class ButtonAlphaChangeListener(private val fragment: DiyPreviewFragment) : (Int) -> Unit {
    override fun invoke(alpha: Int) = fragment.viewModel.setKeyBorderOpacity(alpha)
}

class FontColorChangeListener(private val fragment: DiyPreviewFragment) : (Int) -> Unit {
    override fun invoke(color: Int) = fragment.viewModel.setTextColor(color)
}

class FontAlphaChangeListener(private val fragment: DiyPreviewFragment) : (Int) -> Unit {
    override fun invoke(alpha: Int) = fragment.viewModel.setTextAlpha(alpha)
}
