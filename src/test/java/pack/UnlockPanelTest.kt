/*
 * Tests the unlock panel fragment of the locked "neon" pack. Each test opens the panel through the
 * detail's unlock button and waits until its list holds three items. The tests then check four
 * things: the first selection and unlock states, how selection changes on a click, and the full
 * apply, with its progress, both wallpapers and the theme. They also check how the panel leaves:
 * the slide-out after the arrow click, and that a panel shown again after a dismiss sits
 * unshifted. The panel and adapter getters look the fragment up again on each use, so they follow
 * it being removed or rebound.
 */
package pack

import android.app.WallpaperManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import config.ThemeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ralvetra.RalveTraUnlockAdapter
import ralvetra.RalveTraUnlockFragment
import testsupport.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UnlockPanelTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own "neon"
     * activity.
     */
    private val activity = openPack("neon")
    /**
     * This is null once the fragment tagged "unlock_panel" is removed, which the arrow test waits
     * for.
     */
    private val panel get() = activity.supportFragmentManager.findFragmentByTag("unlock_panel") as RalveTraUnlockFragment?
    private val adapter get() = panel!!.binding!!.rvPack.adapter as RalveTraUnlockAdapter

    /**
     * Advancing the main looper's clock by one second at the end lets work posted with a delay in
     * that span run before the checks.
     */
    private fun openPanel() {
        activity.awaitButton { it.binding!!.btnUnlock }
        activity.detail.binding!!.btnUnlock.performClick()
        waitFor { panel?.binding != null && adapter.itemCount == 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun lockedPanelSelectsKeyboardAndUnlocks() {
        openPanel()
        assertFalse(panel!!.isUnlockGroupVisible())
        assertFalse(panel!!.binding!!.tvApply.isShown)
        // Before unlocking, only the middle item is selected and every item's unlockState is 1.
        assertEquals(listOf(false, true, false), adapter.items.map { it.isSelect })
        assertEquals(listOf(1, 1, 1), adapter.items.map { it.unlockState })

        // After this click, the unlock group shows and every item moves to unlockState 3; the
        // detail fragment then switches to its download button.
        panel!!.binding!!.flUnlock.performClick()
        assertTrue(panel!!.isUnlockGroupVisible())
        assertEquals(listOf(3, 3, 3), adapter.items.map { it.unlockState })
        activity.awaitButton { it.binding!!.btnDownload }
        // The arrow must be laid out with a positive bottom edge that does not reach below the top
        // of the list.
        panel!!.binding!!.run { assertTrue(ivArrowDownFinish.bottom in 1..rvPack.top) }
    }

    @Test
    fun clickedItemBecomesTheOnlySelected() {
        openPanel()
        val rv = panel!!.binding!!.rvPack
        // Clicking the first item must clear the other items' selection, not add to it.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(true, false, false), adapter.items.map { it.isSelect })
        // The holder is rebound later, so this waits until position 0 shows its selection card.
        waitFor { (rv.findViewHolderForAdapterPosition(0) as? RalveTraUnlockAdapter.WallpaperViewHolder)?.binding?.cardSelect?.isShown == true }
    }

    @Test
    fun applySetsWallpapersAndTheme() {
        openPanel()
        // Waits until no item is left in unlockState 2 before unlocking.
        waitFor { adapter.items.none { it.unlockState == 2 } }
        panel!!.binding!!.flUnlock.performClick()
        val vm = ViewModelProvider(activity).get(ThemePackViewModel::class.java)
        val shownWhileApplying = mutableListOf<Boolean>()
        // Each time applying turns true, this records whether the apply button and the progress
        // bar are shown.
        vm.applying.observeForever { if (it) panel!!.binding!!.run { shownWhileApplying += listOf(tvApply.isShown, applyProgressBar.root.isShown) } }
        panel!!.binding!!.tvApply.performClick()
        waitFor { vm.applying.value == false }
        // Exactly one true value must be seen, with the button hidden and the progress shown;
        // after that, progress reaches 100, both wallpapers and the theme are set, and the button
        // is back.
        assertEquals(listOf(false, true), shownWhileApplying)
        assertEquals(100, vm.applyProgress.value)
        val wallpapers = shadowOf(WallpaperManager.getInstance(activity))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals("neon", ThemeConfig.Holder.INSTANCE.currentTheme?.name)
        assertTrue(panel!!.binding!!.tvApply.isShown)
    }

    @Test
    fun arrowSlidesThePanelOut() {
        openPanel()
        panel!!.binding!!.ivArrowDown.performClick()
        // Advancing the clock lets the slide-out run to its end, after which the fragment is
        // removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { panel == null }
    }

    @Test
    fun panelShownAgainAfterDismissIsNotShifted() {
        openPanel()
        val root = panel!!.binding!!.root
        panel!!.dismissPanel()
        // Runs only two queued main-looper tasks instead of idling, so the panel is still attached
        // when updateUnlockState(true) is called; that call must leave the root's translationY at
        // 0.
        repeat(2) { shadowOf(Looper.getMainLooper()).runOneTask() }
        panel!!.updateUnlockState(true)
        assertEquals(0f, root.translationY, 0f)
    }
}
