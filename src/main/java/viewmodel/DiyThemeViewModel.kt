/*
 * Keeps one mutable DiyTheme and reports each edit. Every setter changes a field through edit and
 * then fires a Unit event on its own LiveData, so observers re-read the theme instead of receiving
 * the value. The picture is decoded once, off the main thread, into source, and setBlur rebuilds
 * keyboardBackground from it. Until the decode finishes, setBlur only stores the level.
 */
package viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ButtonEffect(val effectType: Int)

/** The DIY keyboard theme, edited in place. */
class DiyTheme {
    var blur = 0
    var keyBorderOpacity = 128
    var keyBorderStyle = 0
    var textColor = Color.WHITE
    var textAlpha = 255
    var font: String? = null
    var buttonEffect: ButtonEffect? = null
}

/** Holds the DIY theme; [picture] is the background picture, shown blurred by the theme's blur. */
class DiyThemeViewModel(app: Application, picture: Uri?) : AndroidViewModel(app) {
    val theme = DiyTheme()
    var editType = 0
    val keyboardBackground = MutableLiveData<Bitmap?>()
    val keyBorderOpacityChanged = MutableLiveData<Unit>()
    val textColorChanged = MutableLiveData<Unit>()
    val textAlphaChanged = MutableLiveData<Unit>()
    val keyBorderStyleChanged = MutableLiveData<Unit>()
    val textFontChanged = MutableLiveData<Unit>()
    val buttonEffectChanged = MutableLiveData<Unit>()
    private var source: Bitmap? = null

    init {
        if (picture != null) viewModelScope.launch {
            source = withContext(Dispatchers.IO) {
                // runCatching turns a failed open or decode into null, so a bad Uri leaves source
                // null and keyboardBackground unset instead of crashing the scope.
                runCatching { app.contentResolver.openInputStream(picture)?.use(BitmapFactory::decodeStream) }.getOrNull()
            }
            // Applies whatever blur level was stored while the decode was running.
            setBlur(theme.blur)
        }
    }

    fun setBlur(blur: Int) {
        theme.blur = blur
        val src = source ?: return
        // Shrinking by (blur + 1) and scaling back up with filtering smooths the picture.
        val small = Bitmap.createScaledBitmap(
            src, maxOf(1, src.width / (blur + 1)), maxOf(1, src.height / (blur + 1)), true
        )
        // Example: with blur 3, a 400×200 picture shrinks to 100×50 and returns to 400×200. Blur 0
        // keeps the size, and maxOf(1, …) keeps tiny pictures at least one pixel wide.
        keyboardBackground.value = Bitmap.createScaledBitmap(small, src.width, src.height, true)
    }

    fun setKeyBorderOpacity(value: Int) = edit(keyBorderOpacityChanged) { keyBorderOpacity = value }
    fun setTextColor(value: Int) = edit(textColorChanged) { textColor = value }
    fun setTextAlpha(value: Int) = edit(textAlphaChanged) { textAlpha = value }
    fun setButtonEffect(value: ButtonEffect?) = edit(buttonEffectChanged) { buttonEffect = value }

    private fun edit(event: MutableLiveData<Unit>, change: DiyTheme.() -> Unit) {
        theme.change()
        event.value = Unit
    }
}
