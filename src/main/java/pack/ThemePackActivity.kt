/*
 * Hosts a pack's screen. On first creation it fetches the pack by key and finishes if that fails.
 * Otherwise it loads the part view models the pack has and adds the keyboard detail fragment with
 * the tracking page and the pack key. The view models are activity-scoped, so the fragments share
 * them. The unlock panel is a tagged fragment added over the content and removed when it reports
 * dismissal.
 */
package pack

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bralerix.ui.themes.group.keyboard.DetailViewModel
import com.bralerix.ui.themes.group.keyboard.KeyboardGroupViewModel
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import common.KEY_TRACK_SPEC
import common.getPageFrom
import coolfont.CoolFontViewModel
import kotlinx.coroutines.launch
import ralvetra.RalveTraUnlockFragment
import wallpapers.WallpaperGroupViewModel

/** Started with EXTRA_KEY (the pack) and the page-from extra. */
class ThemePackActivity : AppCompatActivity(), UnlockPanelHost {
    private val packViewModel by viewModels<ThemePackViewModel>()
    private val wallpaperViewModel by viewModels<WallpaperGroupViewModel>()
    private val keyboardViewModel by viewModels<KeyboardGroupViewModel>()
    private val coolFontViewModel by viewModels<CoolFontViewModel>()
    private val detailViewModel by viewModels<DetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every keyboard state change, the first value included, makes the detail view model check
        // the unlock again.
        keyboardViewModel.unlockState.observe(this) { detailViewModel.checkUnlock() }
        // Runs only on a fresh start; after recreation, the fragment manager restores the
        // fragments.
        if (savedInstanceState == null) lifecycleScope.launch {
            val pack = packViewModel.load(intent.getStringExtra(EXTRA_KEY).orEmpty()) ?: return@launch finish()
            // The keyboard part is always listed; wallpaper and font join only when the pack has
            // them.
            packViewModel.unlockStates = listOfNotNull(
                wallpaperViewModel.takeIf { pack.wallpapers.isNotEmpty() }, keyboardViewModel,
                coolFontViewModel.takeIf { pack.fontContent != null })
            packViewModel.unlockStates.forEach { it.load(pack) }
            val detail = RalveTraKeyboardDetailFragment()
            detail.arguments = bundleOf(
                KEY_TRACK_SPEC to bundleOf("page_name" to intent.getPageFrom()), "key_request_theme" to pack.key)
            supportFragmentManager.beginTransaction().add(android.R.id.content, detail).commit()
        }
    }

    fun showUnlockPanel() {
        // The tag check keeps repeated taps from stacking panels.
        if (supportFragmentManager.findFragmentByTag(PANEL) == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RalveTraUnlockFragment(), PANEL).commit()
    }

    override fun onPanelDismissed() {
        // commitAllowingStateLoss lets the removal run even after the state is saved.
        supportFragmentManager.findFragmentByTag(PANEL)
            ?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
    }

    companion object {
        const val EXTRA_KEY = "pack_key"
        private const val PANEL = "unlock_panel"
    }
}
