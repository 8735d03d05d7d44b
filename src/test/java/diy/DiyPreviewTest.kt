/*
 * Exercises DiyPreviewFragment inside DiyThemeActivity. It covers the Next steps through the
 * panels and the saved theme, Preview mode reached through its label, the height of a tall
 * picture, a picture that cannot be opened, the border alpha seek bar and the button effect timer.
 * start passes the picture as the intent data and idles the main looper so the fragment exists
 * before it is looked up.
 */
package diy

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.theme.preview.DiyPreviewFragment
import com.ikeyboard.theme.black.red.tech.R
import com.quaberia.diy.theme.DiyThemeActivity
import config.ThemeConfig
import ext.dp
import viewmodel.ButtonEffect
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.waitFor
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiyPreviewTest {
    private fun start(picture: Uri? = null): DiyPreviewFragment {
        val activity = Robolectric.buildActivity(DiyThemeActivity::class.java, Intent(null, picture)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one fragment is attached.
        return activity.supportFragmentManager.fragments.single() as DiyPreviewFragment
    }

    @Test
    fun nextStepsThroughThePanelsThenAppliesTheTheme() {
        val fragment = start(Uri.fromFile(File("stubs/files/red.png")))
        // Waits for the decode and blur coroutine, because the saved background is compared with
        // keyboardBackground below.
        waitFor { fragment.viewModel.keyboardBackground.value != null }
        val b = fragment.binding!!
        val panels = listOf(b.diyBlurLayout, b.diyAlphaLayout, b.diySoundLayout, b.diyFontLayout)
        // For editType 0 to 3, only the matching panel is visible, flKbControl2 shows only on the
        // font step, and each Next click advances by one. The fourth click saves the theme and
        // finishes.
        for (type in 0..3) {
            assertEquals(type, fragment.viewModel.editType)
            panels.forEachIndexed { i, panel -> assertEquals(i == type, panel.isVisible) }
            assertEquals(type == 3, b.flKbControl2.isVisible)
            b.llNext.performClick()
        }
        val saved = ThemeConfig.Holder.INSTANCE.currentTheme!!
        assertEquals("diy", saved.name)
        // sameAs compares size, config and pixels, so the saved file must decode to exactly the
        // blurred preview bitmap.
        assertTrue(BitmapFactory.decodeFile(saved.background).sameAs(fragment.viewModel.keyboardBackground.value))
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun previewShowsTheKeyboardAloneThenGoesBackAndCloseFinishes() {
        val fragment = start()
        val b = fragment.binding!!
        for ((button, word) in listOf(b.ivPreview to "Preview", b.root.findViewById<View>(R.id.ivClose) to "Close")) {
            val label = (button.parent as ViewGroup).getChildAt(1) as TextView
            assertEquals(word, label.text)
            // Each label must be shown, have nonzero width and sit within the horizontal bounds of
            // the icon beside it.
            assertTrue(label.isShown && label.width > 0 && label.left >= button.left && label.right <= button.right)
        }
        b.llNext.performClick()
        val previewButton = b.ivPreview.parent as ViewGroup
        val word = previewButton.getChildAt(1)
        // Sends a down and then an up at the centre of the label, in the button's own coordinates,
        // so a tap on the word must also switch modes.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            previewButton.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, word.left + word.width / 2f, word.top + word.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Preview mode is editType 4 with every panel hidden. Tapping Preview again returns to the
        // panel that was open, here alpha (1) after one Next.
        assertEquals(4, fragment.viewModel.editType)
        assertTrue(listOf(b.diyBlurLayout, b.diyAlphaLayout, b.diySoundLayout, b.diyFontLayout, b.flKbControl2)
            .none { it.isVisible })
        b.ivPreview.performClick()
        assertEquals(1, fragment.viewModel.editType)
        assertTrue(b.diyAlphaLayout.isVisible)
        b.root.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun aTallPictureFillsTheKeyboardWithoutGrowingIt() {
        val tall = File.createTempFile("tall", ".png")
        tall.outputStream().use { Bitmap.createBitmap(240, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val fragment = start(Uri.fromFile(tall))
        waitFor { fragment.viewModel.keyboardBackground.value != null }
        val keyboard = fragment.binding!!.kbLayout
        assertTrue(keyboard.binding.root.background is BitmapDrawable)
        // With an exact 360 px width and an unconstrained height, the keyboard must stay three
        // rows of 44 dp, so the 240×900 picture cannot stretch it.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        assertEquals(3 * 44.dp, keyboard.measuredHeight)
    }

    @Test
    fun aPictureThatCannotBeOpenedLeavesThePlainBackground() {
        val crashes = mutableListOf<Throwable>()
        // Collects uncaught exceptions on the test thread, so a crash from the decode coroutine
        // shows up in the assertion below.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val fragment = start(Uri.fromFile(File("stubs/files/none.png")))
        // Waits until the ViewModel scope has no running child jobs, which means the load
        // coroutine has ended.
        waitFor { fragment.viewModel.viewModelScope.coroutineContext.job.children.none() }
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf<Throwable>(), crashes)
        // Without a decoded picture, the keyboard keeps a ColorDrawable background.
        assertTrue(fragment.binding!!.kbLayout.binding.root.background is ColorDrawable)
    }

    @Test
    fun alphaSeekBarChangesTheKeyBorders() {
        val b = start().binding!!
        val bar = b.diyAlphaLayout.seekBar
        // 128 is DiyTheme's default keyBorderOpacity, applied as the key background alpha.
        assertEquals(128, b.kbLayout.keys[0].background.alpha)
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 40, true)
        assertEquals(40, b.kbLayout.keys[0].background.alpha)
    }

    @Test
    fun buttonEffectRestartsTheAnimationUnlessItsTypeIsZero() {
        val fragment = start()
        val keyboard = fragment.binding!!.kbLayout
        // A nonzero step makes a restart visible as a return to 0.
        keyboard.effectStep = 5
        fragment.viewModel.setButtonEffect(ButtonEffect(0))
        assertEquals(5, keyboard.effectStep)
        assertFalse(keyboard.effectHandler.hasMessages(0))
        fragment.viewModel.setButtonEffect(ButtonEffect(1))
        assertEquals(0, keyboard.effectStep)
        // The first step fires after 200 ms: at 199 ms nothing has changed, and one more
        // millisecond moves effectStep to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199))
        assertEquals(0, keyboard.effectStep)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(1, keyboard.effectStep)
    }
}
