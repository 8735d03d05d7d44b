/*
 * Saves a bitmap to a file through ImageFileUtils and returns a FileProvider content Uri for it,
 * or null after logging any exception.
 */
package app.crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import tools.ErrorLogger
import tools.ImageFileUtils
import java.io.File

class BitmapSaveTask(private val context: Context, private val bitmap: Bitmap) {

    fun save(): Uri? {
        return try {
            val outImageFile: File = ImageFileUtils.saveBitmap(context, bitmap)
            // The authority must match a provider declared by the app, or getUriForFile throws and
            // the catch returns null.
            FileProvider.getUriForFile(context, "com.ikeyboard.theme.black.red.tech.provider.files", outImageFile)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }
}
