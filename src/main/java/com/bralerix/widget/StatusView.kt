/*
 * A self-built loading and retry indicator. Both children are centred and start GONE.
 * setLoadingVisible and setErrorVisible toggle them independently, so both can show at once unless
 * the caller hides one.
 */
package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ikeyboard.theme.black.red.tech.R

/** Shows a spinner while a screen loads, and a Retry text when loading failed. */
class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private val retry = TextView(context).apply {
        setText(R.string.retry)
        textSize = 16f
        // These padding values are raw pixels, not dp.
        setPadding(32, 16, 32, 16)
        visibility = View.GONE
    }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(retry, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Only the Retry text gets the listener, so taps elsewhere in the view do nothing.
     */
    fun setRetryListener(listener: View.OnClickListener) = retry.setOnClickListener(listener)

    fun setLoadingVisible(visible: Boolean) {
        progress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setErrorVisible(visible: Boolean) {
        retry.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
