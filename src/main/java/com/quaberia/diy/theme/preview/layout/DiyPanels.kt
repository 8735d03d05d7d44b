/*
 * Builds the DIY editor's control panels. DiySeekBarLayout stacks a label over a SeekBar and
 * forwards only user drags to listener, so values set in code never echo back. The blur, key-alpha
 * and text-alpha panels fix its max and label. DiyFontColorLayout offers fixed colour swatches
 * instead.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.ikeyboard.theme.black.red.tech.R
import ext.dp

/** A labelled SeekBar; [listener] hears the values that the user picks. */
open class DiySeekBarLayout(context: Context, attrs: AttributeSet?, max: Int, label: Int) :
    LinearLayout(context, attrs) {
    var listener: ((Int) -> Unit)? = null
    val seekBar = SeekBar(context)

    init {
        orientation = VERTICAL
        addView(TextView(context).apply {
            setText(label)
            setTextColor(context.getColor(R.color.diy_dark))
        })
        seekBar.max = max
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser filters out the progress changes made by bind, setBlur and
                // setAlphaValue.
                if (fromUser) listener?.invoke(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        addView(seekBar)
    }

    fun bind(value: Int, l: (Int) -> Unit) {
        // SeekBar clamps the value to 0..max, so 300 on a 255 bar shows 255.
        seekBar.progress = value
        listener = l
    }
}

class DiyBgBlurLayout(context: Context, attrs: AttributeSet?) :
    DiySeekBarLayout(context, attrs, 25, R.string.diy_blur) {
    /**
     * Delegates to listener, so setting either property replaces the same callback.
     */
    var onBlurChangeListener by this::listener

    fun setBlur(blur: Int) {
        seekBar.progress = blur
    }

    fun refresh(notify: Boolean) {
        // This is how a value set in code gets reported, since setBlur itself never calls the
        // listener.
        if (notify) listener?.invoke(seekBar.progress)
    }
}

class DiyButtonAlphaLayout(context: Context, attrs: AttributeSet?) :
    DiySeekBarLayout(context, attrs, 255, R.string.diy_key_alpha) {
    fun setAlphaValue(alpha: Int) {
        seekBar.progress = alpha
    }
}

class DiyFontAlphaLayout(context: Context, attrs: AttributeSet?) :
    DiySeekBarLayout(context, attrs, 255, R.string.diy_text_alpha)

/** Colour swatches for the key text. */
class DiyFontColorLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun bind(color: Int, l: (Int) -> Unit) {
        // Each bind call appends five more swatches, so a second call shows ten.
        for (c in intArrayOf(Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.CYAN)) {
            addView(View(context).apply {
                setBackgroundColor(c)
                setOnClickListener { l(c) }
            }, LayoutParams(0, 32.dp, 1f))
        }
    }
}

class DiySoundLayout(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
