/*
 * Restyles text letter by letter through one shared instance.
 */
package coolfont

import com.bralerix.data.model.pack.CoolFontResource

/** Each letter becomes the font's styled letter; other characters stay. */
class CoolFontConverter private constructor() {
    fun convert(text: CharSequence, font: CoolFontResource): CharSequence = buildString {
        // 'a' to 'z' map to letters 0 to 25 and 'A' to 'Z' to 26 to 51, so 'B' uses letters[27].
        // Other characters, and indexes past the end of letters, stay unchanged.
        text.forEach { c -> append(font.letters.getOrNull(ALPHABET.indexOf(c)) ?: c) }
    }

    companion object {
        private const val ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        private val instance = CoolFontConverter()
        fun getInstance() = instance
    }
}
