/*
 * Card that sets its height from its width at 2:1.
 */
package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.cardview.widget.CardView

/** Keeps a width:height ratio of 2:1. */
class RatioCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) = super.onMeasure(widthSpec, ratioHeight(widthSpec, 2f))
}

/**
 * Only the width's size is used. A width of 1080 gives an EXACTLY height of 540, toInt drops any
 * fraction, and a width of 0 gives 0.
 */
internal fun ratioHeight(widthSpec: Int, ratio: Float) =
    MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthSpec) / ratio).toInt(), MeasureSpec.EXACTLY)
