/*
 * Loads the source bitmap and crops it off the main thread, then either shows the error toast and
 * finishes, or opens WallpaperSetDialog with the saved Uri. The fragment-result listener is
 * registered on every creation, so a dialog restored after recreation can still end the activity.
 * The load itself starts only on first creation.
 */
package app.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.wallpaper.WallpaperSetDialog
import com.bralerix.data.api.ApiClient
import com.ikeyboard.theme.black.red.tech.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tools.ErrorLogger
import java.io.File

/**
 * Crops the picture in the intent's data (a content/file Uri or an http URL) to the screen's aspect around
 * the centre, saves it and offers it as wallpaper. Finishes with the dialog's result as its own.
 */
class CropActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog's result bundle is passed through unchanged as this activity's result extras.
        supportFragmentManager.setFragmentResultListener("puzzle_wallpaper_set", this) { _, result ->
            setResult(RESULT_OK, Intent().putExtras(result))
            finish()
        }
        // A restored instance skips the load and save and waits for the result through the
        // listener above.
        if (savedInstanceState != null) return
        lifecycleScope.launch {
            val uri = withContext(Dispatchers.IO) {
                // The save runs only when a bitmap was loaded, so a failed load gives a null Uri
                // and the error path below.
                load(intent.data)?.let { BitmapSaveTask(this@CropActivity, crop(it)).save() }
            }
            if (uri == null) {
                Toast.makeText(this@CropActivity, R.string.wallpaper_set_error_msg, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                WallpaperSetDialog().apply { arguments = bundleOf("key_wallpaper_uri" to uri) }
                    .show(supportFragmentManager, "wallpaper_set")
            }
        }
    }

    /**
     * http and https Uris are downloaded into one fixed cache file, which each call overwrites,
     * and then decoded. Other Uris go through the content resolver. Any exception, a null Uri
     * included, is logged and gives null, as does a picture that doesn't decode.
     */
    private suspend fun load(uri: Uri?): Bitmap? = try {
        if (uri?.scheme?.startsWith("http") == true) {
            val file = File(cacheDir, "crop_source")
            if (ApiClient.download(uri.toString(), file)) BitmapFactory.decodeFile(file.path) else null
        } else {
            contentResolver.openInputStream(uri!!)?.use(BitmapFactory::decodeStream)
        }
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }

    private fun crop(src: Bitmap): Bitmap {
        val screen = resources.displayMetrics
        // The larger of the two sides that fits the screen's aspect. Example: for a 1000x1000
        // source on a 1080x1920 screen, w = min(1000, 1000*1080/1920 = 562) = 562 and h =
        // min(1000, 1000*1920/1080 = 1777) = 1000.
        val w = minOf(src.width, src.height * screen.widthPixels / screen.heightPixels)
        val h = minOf(src.height, src.width * screen.heightPixels / screen.widthPixels)
        // The offsets centre the cut. In the example above, x = (1000-562)/2 = 219 and y = 0.
        return Bitmap.createBitmap(src, (src.width - w) / 2, (src.height - h) / 2, w, h)
    }
}
