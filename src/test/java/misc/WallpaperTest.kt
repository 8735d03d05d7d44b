/*
 * Drives the crop screen with a picture from the stub server, waits for the wallpaper dialog, and
 * checks both outcomes of setting a wallpaper. On success, the activity finishes with a
 * "puzzle_target" result and the shadow WallpaperManager holds a portrait bitmap for the chosen
 * flag. On failure, after the saved images are deleted, an error toast shows and the dialog's
 * buttons come back. Both tests start from cropAndOffer, which builds a fresh activity and returns
 * it with its dialog.
 */
package misc

import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import app.crop.CropActivity
import app.wallpaper.WallpaperSetDialog
import com.bralerix.data.api.ApiClient
import com.ikeyboard.theme.black.red.tech.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubServer
import testsupport.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperTest {
    /**
     * Read on each use, because Robolectric gives every test a new application object.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the crop activity and the dialog it shows, but only once the dialog's view exists,
     * so its binding can be used.
     */
    private fun cropAndOffer(): Pair<CropActivity, WallpaperSetDialog> {
        // FileProvider caches its roots statically, and each test has its own files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        StubServer.start()
        // The crop screen gets the picture as the intent's data: the URL of red.png on the stub
        // server.
        val intent = Intent(context, CropActivity::class.java).setData(Uri.parse(ApiClient.url("/files/red.png")))
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        // Waiting for the dialog's view, and not just the fragment, makes sure onCreateView has
        // run.
        waitFor { activity.supportFragmentManager.findFragmentByTag("wallpaper_set")?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag("wallpaper_set") as WallpaperSetDialog
    }

    @Test
    fun croppedPictureBecomesHomeOrLockWallpaper() {
        // Runs the whole flow twice, each time with a fresh activity: FLAG_SYSTEM pairs with the
        // "wallpaper" result and FLAG_LOCK with "screenlock".
        for ((flag, target) in listOf(WallpaperManager.FLAG_SYSTEM to "wallpaper", WallpaperManager.FLAG_LOCK to "screenlock")) {
            val (activity, dialog) = cropAndOffer()
            val button = if (flag == WallpaperManager.FLAG_SYSTEM) dialog.binding.setAsWallpaperTV else dialog.binding.setAsLockscreenTV
            button.performClick()
            // A successful set finishes the activity, and its result intent names the target.
            waitFor { activity.isFinishing }
            assertEquals(target, shadowOf(activity).resultIntent.getStringExtra("puzzle_target"))
            // The shadow WallpaperManager keeps one bitmap per flag; !! fails the test if nothing
            // was set for this flag.
            val wallpaper = shadowOf(WallpaperManager.getInstance(context)).getBitmap(flag)!!
            // red.png is square; the saved picture has the portrait screen's aspect.
            assertTrue(wallpaper.width < wallpaper.height)
        }
    }

    @Test
    fun unreadablePictureShowsErrorAndBringsButtonsBack() {
        val (_, dialog) = cropAndOffer()
        // Emptying the images folder under filesDir before the click is what makes the set fail in
        // this test.
        File(context.filesDir, "images").listFiles()!!.forEach { it.delete() }
        dialog.binding.setAsBothTV.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.wallpaper_set_error_msg) }
        // After the failure, the dialog must show its buttons again and hide the progress bar.
        assertEquals(View.VISIBLE, dialog.binding.setAsBothTV.visibility)
        assertEquals(View.GONE, dialog.binding.progressBar.visibility)
    }
}
