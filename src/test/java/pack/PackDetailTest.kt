/*
 * Opens the theme pack screen for different pack keys served by the stub server and checks what
 * the detail fragment offers. A free pack shows a preview and a download button, and a locked pack
 * shows unlock. A pack whose file is missing reports the failure and offers download again, and an
 * unknown key closes the screen. The download test also follows the DetailViewModel's status and
 * progress through a full download, then applies the pack and checks ThemeConfig and the tryout
 * screen it starts.
 */
package pack

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bralerix.ui.themes.group.keyboard.DetailViewModel
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.ikeyboard.theme.black.red.tech.R
import config.ThemeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PackDetailTest {
    @Test
    fun freePackShowsPreviewAndDownload() {
        val activity = openPack("mint")
        activity.awaitButton { it.binding!!.btnDownload }
        val b = activity.detail.binding!!
        assertEquals(View.GONE, b.btnUnlock.visibility)
        // The preview picture loads in the background, so this waits until a bitmap is set.
        waitFor { b.imgThemePreview.drawable is BitmapDrawable }
    }

    @Test
    fun downloadThenApplyStartsTryout() {
        val activity = openPack("mint")
        activity.awaitButton { it.binding!!.btnDownload }
        // ViewModelProvider(activity) gives the activity-scoped DetailViewModel; the checks below
        // hold only if the detail screen updates this same instance.
        val vm = ViewModelProvider(activity).get(DetailViewModel::class.java)
        val progress = mutableListOf<Int>()
        // observeForever records every progress value, so the last one can be checked after the
        // download.
        vm.progress.observeForever { progress += it }
        activity.detail.binding!!.btnDownload.performClick()
        // This is checked right after the click with no idling, so the status must change on the
        // click itself; it must be 6 once the apply button shows.
        assertEquals(4, vm.status.value)
        assertEquals("Downloading…", activity.detail.binding!!.progressBar.tvProgress.text)
        activity.awaitButton { it.binding!!.btnApply }
        assertEquals(6, vm.status.value)
        assertEquals(100, progress.last())

        activity.detail.binding!!.btnApply.performClick()
        // Applying stores the pack name as ThemeConfig's current theme and starts the tryout
        // screen with the pack key in the "key" extra.
        assertEquals("mint", ThemeConfig.Holder.INSTANCE.currentTheme?.name)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, started.component?.className)
        assertEquals("mint", started.getStringExtra("key"))
    }

    @Test
    fun missingFileShowsFailureAndDownloadAgain() {
        val activity = openPack("gone")
        activity.awaitButton { it.binding!!.btnDownload }
        activity.detail.binding!!.btnDownload.performClick()
        val failed = activity.getString(R.string.download_failed)
        // The failure text is looked for in every TextView of the window, wherever the screen
        // places it.
        waitFor { failed in activity.window.decorView.texts() }
        // Afterwards the download button shows again, so the download can be retried.
        activity.awaitButton { it.binding!!.btnDownload }
    }

    @Test
    fun lockedPackShowsUnlock() {
        openPack("neon").awaitButton { it.binding!!.btnUnlock }
    }

    @Test
    fun unknownPackClosesTheScreen() {
        val activity = openPack("nope")
        // An unknown key makes the activity finish, and waitFor polls until it does.
        waitFor { activity.isFinishing }
    }
}
