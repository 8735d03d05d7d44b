/*
 * Saves bitmaps as PNG files in app storage and returns the file.
 */
package tools

import android.content.Context
import android.graphics.Bitmap
import java.io.File

object ImageFileUtils {
    /** Writes the bitmap as a PNG under files/images, the folder res/xml/file_paths.xml shares. */
    fun saveBitmap(context: Context, bitmap: Bitmap): File {
        val dir = File(context.filesDir, "images").apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
