/*
 * Six text-art background drawables, kept in an array so callers can pick one by index.
 */
package style

import com.ikeyboard.theme.black.red.tech.R

object ItemBackgrounds {
    val drawables = intArrayOf(
        R.drawable.bg_text_art_1, R.drawable.bg_text_art_2, R.drawable.bg_text_art_3,
        R.drawable.bg_text_art_4, R.drawable.bg_text_art_5, R.drawable.bg_text_art_6
    )
}
