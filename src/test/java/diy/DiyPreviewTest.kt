package diy

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import app.theme.preview.DiyPreviewFragment
import com.ikeyboard.theme.black.red.tech.R
import com.quaberia.diy.theme.DiyThemeActivity
import config.ThemeConfig
import jc.ButtonEffect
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
        return activity.supportFragmentManager.fragments.single() as DiyPreviewFragment
    }

    @Test
    fun nextStepsThroughThePanelsThenAppliesTheTheme() {
        val fragment = start()
        val b = fragment.binding!!
        val panels = listOf(b.diyBlurLayout, b.diyAlphaLayout, b.diySoundLayout, b.diyFontLayout)
        for (type in 0..3) {
            assertEquals(type, fragment.viewModel.editType)
            panels.forEachIndexed { i, panel -> assertEquals(i == type, panel.isVisible) }
            assertEquals(type == 3, b.flKbControl2.isVisible)
            b.llNext.performClick()
        }
        assertEquals("diy", ThemeConfig.Holder.INSTANCE.currentTheme?.name)
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun previewShowsTheKeyboardAloneThenGoesBackAndCloseFinishes() {
        val fragment = start()
        val b = fragment.binding!!
        b.llNext.performClick()
        b.ivPreview.performClick()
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
    fun thePictureBecomesTheKeyboardBackground() {
        val fragment = start(Uri.fromFile(File("stubs/files/red.png")))
        waitFor { fragment.viewModel.keyboardBackground.value != null }
        assertTrue(fragment.binding!!.kbLayout.binding.root.background is BitmapDrawable)
    }

    @Test
    fun alphaSeekBarChangesTheKeyBorders() {
        val b = start().binding!!
        val bar = b.diyAlphaLayout.seekBar
        assertEquals(128, b.kbLayout.keys[0].background.alpha)
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 40, true)
        assertEquals(40, b.kbLayout.keys[0].background.alpha)
    }

    @Test
    fun buttonEffectRestartsTheAnimationUnlessItsTypeIsZero() {
        val fragment = start()
        val keyboard = fragment.binding!!.kbLayout
        keyboard.effectStep = 5
        fragment.viewModel.setButtonEffect(ButtonEffect(0))
        assertEquals(5, keyboard.effectStep)
        assertFalse(keyboard.effectHandler.hasMessages(0))
        fragment.viewModel.setButtonEffect(ButtonEffect(1))
        assertEquals(0, keyboard.effectStep)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199))
        assertEquals(0, keyboard.effectStep)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(1, keyboard.effectStep)
    }
}
