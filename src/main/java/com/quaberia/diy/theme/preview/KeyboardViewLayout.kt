/*
 * Draws a sample keyboard that the DIY screen restyles in place. Building rows creates three rows
 * of letter keys and records each key in keys. Every setter walks that list to change all keys at
 * once, and effectHandler scales the keys in turn from the same list.
 */
package com.quaberia.diy.theme.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import ext.dp
import viewmodel.ButtonEffect
import viewmodel.DiyTheme

/** A plain keyboard preview: three rows of keys drawn with the DIY theme. */
class KeyboardViewLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Filled in row order while rows is built: 10 + 9 + 7 = 26 keys, with Q first and M last.
     */
    val keys = ArrayList<TextView>()
    private val rows = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(BACKGROUND)
        for (row in listOf("QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM")) addView(LinearLayout(context).apply {
            // Width 0 with weight 1 gives every key an equal share of its row, so the 10-key row
            // is split ten ways and the 7-key row seven ways.
            for (c in row) addView(TextView(context).apply {
                text = c.toString()
                gravity = Gravity.CENTER
                keys.add(this)
            }, LinearLayout.LayoutParams(0, 40.dp, 1f).apply { setMargins(2.dp, 2.dp, 2.dp, 2.dp) })
        })
    }
    val binding = ViewBinding { rows }
    var buttonEffect: ButtonEffect? = null
    /**
     * A run starts from this index, so a caller must set it back to 0 before sending a first
     * message again; nothing here resets it.
     */
    var effectStep = 0

    /** Each message lifts the key at effectStep, then the next one; it ends after the last key. */
    val effectHandler: Handler = Handler(Looper.getMainLooper()) {
        for (key in keys) key.scaleX = 1f
        // With 26 keys, steps 0 to 25 each lift one key, 60 ms apart. The 27th message only resets
        // the scales and sends nothing more, about 1.5 s in all.
        val key = keys.getOrNull(effectStep++)
        if (key != null) {
            key.scaleX = 1.3f
            effectHandler.sendEmptyMessageDelayed(0, 60L)
        }
        true
    }

    init {
        addView(rows)
    }

    fun setCurrentButtonEffect(effect: ButtonEffect?) {
        buttonEffect = effect
    }

    fun setKbBackground(bitmap: Bitmap?) {
        // The picture is stretched over the rows: no intrinsic size, so it never sets the preview's height.
        if (bitmap == null) rows.setBackgroundColor(BACKGROUND) else rows.background = object : BitmapDrawable(resources, bitmap) {
            override fun getIntrinsicWidth() = -1
            override fun getIntrinsicHeight() = -1
        }
    }

    fun setKeyBorderStyle(theme: DiyTheme) {
        for (key in keys) key.background = GradientDrawable().apply {
            setColor(Color.BLACK)
            setStroke(1.dp, Color.WHITE)
            // Style 0 gives square corners and any other value gives 6 dp. Each key gets its own
            // drawable, so alpha is set per key.
            cornerRadius = if (theme.keyBorderStyle == 0) 0f else 6.dp.toFloat()
            alpha = theme.keyBorderOpacity
        }
    }

    fun setKbTextColor(theme: DiyTheme) {
        // Replaces the colour's alpha byte, so white with textAlpha 128 becomes 0x80FFFFFF;
        // textAlpha must be 0 to 255.
        val color = ColorUtils.setAlphaComponent(theme.textColor, theme.textAlpha)
        for (key in keys) key.setTextColor(color)
    }

    fun setKbTextFont(theme: DiyTheme) {
        val typeface = Typeface.create(theme.font, Typeface.NORMAL)
        for (key in keys) key.typeface = typeface
    }
}

private const val BACKGROUND = 0xFF303642.toInt()
