/*
 * Frame layout whose height is an eighth of its width, via ratioHeight; a width of 1080 gives 135.
 */
package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Keeps a width:height ratio of 8:1. */
class RatioFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) = super.onMeasure(widthSpec, ratioHeight(widthSpec, 8f))
}
