/*
 * Shows a slide-up panel that lists a pack's wallpaper, keyboard and cool-font items in a
 * three-column grid and lets the user unlock or apply them. Unlock-state changes from three
 * activity-scoped view models each call refreshItems, which fills the adapter on the first call
 * and updates those items in place afterwards. The pack view model's apply state switches between
 * the apply button and a progress bar. setupViews calls updateUnlockState(true) to pick the lock
 * or unlock group and slide the panel in. dismissPanel slides it out and, when the animation ends,
 * tells the host activity.
 */
package ralvetra

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.MainActivity
import base.BaseViewBindingFragment
import click.onThrottleClick
import com.bralerix.plugin.ad.RewardedAd
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.data.model.pack.CoolFontPackItem
import com.bralerix.data.model.pack.RalveTraUnlockCoolFont
import com.bralerix.data.model.pack.RalveTraUnlockItem
import com.bralerix.data.model.pack.RalveTraUnlockKeyboard
import com.bralerix.data.model.pack.RalveTraUnlockWallpaper
import com.bralerix.data.model.pack.toCoolFontResource
import com.bralerix.ui.themes.group.keyboard.KeyboardGroupViewModel
import coolfont.CoolFontViewModel
import databinding.FragmentThemepackUnlockBinding
import pack.ThemePackViewModel
import pack.UnlockPanelHost
import util.SizeUtils
import util.Views
import wallpapers.WallpaperGroupViewModel

class RalveTraUnlockFragment :
    BaseViewBindingFragment<FragmentThemepackUnlockBinding>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * These are activity-scoped, so the same instances and their state are shared with other
     * fragments of the activity and outlive this fragment's view.
     */
    private val ralveTraViewModel: ThemePackViewModel by activityViewModels()
    private val wallpaperViewModel: WallpaperGroupViewModel by activityViewModels()
    private val keyboardViewModel: KeyboardGroupViewModel by activityViewModels()
    private val coolFontViewModel: CoolFontViewModel by activityViewModels()

    /**
     * Both animators move contentLayout between translationY 0 and this offset, which is 255dp
     * converted to pixels.
     */
    private val slideDistance = SizeUtils.dpToPx(255).toFloat()
    private val animDuration = 300L
    /**
     * The adapter is a field of the fragment, not of the view, so after the view is recreated it
     * still holds its items and refreshItems takes the update branch.
     */
    private val adapter = RalveTraUnlockAdapter()

    /**
     * Each animator is created lazily on first use and reused afterwards, so it stays null until
     * the panel is first shown or hidden.
     */
    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemepackUnlockBinding {
        return FragmentThemepackUnlockBinding.inflate(inflater, container, false)
    }

    /**
     * Observing with viewLifecycleOwner detaches these observers when the view is destroyed, so
     * binding!! only runs while a view exists.
     */
    override fun observeViewModels() {
        keyboardViewModel.unlockState.observe(viewLifecycleOwner) {
            refreshItems()
        }
        wallpaperViewModel.unlockState.observe(viewLifecycleOwner) {
            refreshItems()
        }
        coolFontViewModel.unlockState.observe(viewLifecycleOwner) {
            refreshItems()
        }
        ralveTraViewModel.applying.observe(viewLifecycleOwner) {
            // When applying stops, the bar is reset to 0 so the next apply starts from an empty
            // bar.
            if (!it) {
                Views.visible(binding!!.tvApply)
                Views.gone(binding!!.applyProgressBar.root)
                binding!!.applyProgressBar.progressDownload.progress = 0
            } else {
                Views.gone(binding!!.tvApply)
                Views.visible(binding!!.applyProgressBar.root)
            }
        }
        ralveTraViewModel.applyProgress.observe(viewLifecycleOwner) {
            binding!!.applyProgressBar.progressDownload.progress = it
        }
    }

    override fun setupViews() {
        binding!!.rvPack.run {
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            adapter = this@RalveTraUnlockFragment.adapter.apply {
                // Changing selectedType on the shared view model and refreshing recomputes select
                // for every item, so only the clicked type ends up selected.
                onItemClickListener = { item ->
                    ralveTraViewModel.selectedType = item.type
                    refreshItems()
                }
            }
        }

        binding!!.viewDismiss.onThrottleClick {
            dismissPanel()
        }

        binding!!.viewDismissFinish.onThrottleClick {
            dismissPanel()
        }

        binding!!.flUnlock.onThrottleClick {
            // The callback given to the ad calls unlock and then updateUnlockState(false), which
            // swaps the groups without replaying the slide-in.
            RewardedAd.show(requireActivity()) { ralveTraViewModel.unlock(); updateUnlockState(false) }
        }

        binding!!.tvFindMore.onThrottleClick {
            startActivity(Intent(requireContext(), MainActivity::class.java))
        }

        binding!!.tvApply.onThrottleClick {
            // The current wallpaper list is passed as is and may be null if that LiveData has no
            // value yet.
            ralveTraViewModel.applyPack(wallpaperViewModel.wallpaperList.value)
        }

        binding!!.ivArrowDown.onThrottleClick {
            dismissPanel()
        }

        binding!!.ivArrowDownFinish.onThrottleClick {
            dismissPanel()
        }

        updateUnlockState(true)
    }

    fun dismissPanel() {
        // Taps are ignored while either animation runs or once the view is gone, so a tap during
        // the slide-in does nothing.
        if (hideAnimator?.isRunning == true || showAnimator?.isRunning == true || binding == null) {
            return
        }
        showAnimator?.cancel()
        binding!!.contentLayout.clearAnimation()
        if (hideAnimator == null) {
            hideAnimator = AnimatorSet()
            val animator = ObjectAnimator.ofFloat(binding!!.contentLayout, "translationY", 0f, slideDistance)
            animator.duration = animDuration
            hideAnimator?.play(animator)
            // The listener is added only when the set is built, so each finished slide-out
            // notifies the host exactly once.
            hideAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Animator.cancel also reaches onAnimationEnd, so cancelling a running slide-out
                // in onDestroyView still notifies the host. If the activity does not implement
                // UnlockPanelHost, nothing happens.
                override fun onAnimationEnd(animation: Animator) {
                    (activity as? UnlockPanelHost)?.onPanelDismissed()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        hideAnimator?.start()
    }

    /**
     * Returns false when the view is gone, not only when the group is hidden.
     */
    fun isUnlockGroupVisible(): Boolean {
        return binding?.unlockGroup?.isVisible == true
    }

    fun updateUnlockState(animate: Boolean) {
        // A non-null unlockInfo shows lockGroup and refreshes the items; null shows unlockGroup
        // instead.
        if (ralveTraViewModel.unlockInfo() != null) {
            Views.gone(binding!!.unlockGroup)
            Views.visible(binding!!.lockGroup)
            refreshItems()
        } else {
            Views.gone(binding!!.lockGroup)
            Views.visible(binding!!.unlockGroup)
        }
        // With animate false, or while the slide-in is already running, only the group visibility
        // changes.
        if (!animate || showAnimator?.isRunning == true) {
            return
        }
        // Cancelling the hide animator lets a slide-in take over from a slide-out that is still in
        // progress.
        showAnimator?.cancel()
        hideAnimator?.cancel()
        binding!!.contentLayout.clearAnimation()
        if (showAnimator == null) {
            showAnimator = AnimatorSet()
            val animator = ObjectAnimator.ofFloat(binding!!.contentLayout, "translationY", slideDistance, 0f)
            animator.duration = animDuration
            showAnimator?.play(animator)
        }
        showAnimator?.start()
    }

    fun refreshItems() {
        // This makes the method a no-op when an observer or click arrives without a view or
        // activity.
        if (binding == null || activity == null) return
        val selectedType = ralveTraViewModel.selectedType
        // The first call fills the adapter; later calls update the existing items in place.
        if (adapter.items.isEmpty()) {
            val list = arrayListOf<RalveTraUnlockItem>()
            // Items follow the order of unlockStates. Each entry whose type is wallpaper, keyboard
            // or cool_font adds one item, and any other type is skipped.
            for (entry in ralveTraViewModel.unlockStates) {
                when (entry.type) {
                    "wallpaper" -> {
                        val wallpaperItem = RalveTraUnlockWallpaper(
                            wallpaperViewModel.initUnlockState.value,
                            wallpaperViewModel.wallpaperList.value
                        )
                        wallpaperItem.select = selectedType == wallpaperItem.type
                        list.add(wallpaperItem)
                    }
                    "keyboard" -> {
                        val keyboardItem = RalveTraUnlockKeyboard(
                            keyboardViewModel.initUnlockState.value,
                            keyboardViewModel.keyboardDetail.value?.data
                        )
                        keyboardItem.select = selectedType == keyboardItem.type
                        list.add(keyboardItem)
                    }
                    "cool_font" -> {
                        val fontItem = RalveTraUnlockCoolFont(
                            coolFontViewModel.initUnlockState.value,
                            coolFontViewModel.coolFontResource
                        )
                        fontItem.select = selectedType == fontItem.type
                        // When the cool-font view model has no resource yet, the pack's own font
                        // content is converted and used instead.
                        if (fontItem.coolFontResource == null) {
                            fontItem.coolFontResource = ralveTraViewModel.ralveTraItem?.fontContent
                                ?.let(CoolFontPackItem::toCoolFontResource)
                        }
                        list.add(fontItem)
                    }
                }
            }
            adapter.setList(list)
        } else {
            // Existing items are changed in place. A null unlockState from a view model becomes 1;
            // for example, an item at 0 with a null LiveData value is set to 1.
            for (item in adapter.items) {
                if (item is RalveTraUnlockKeyboard) {
                    if (item.unlockState != keyboardViewModel.unlockState.value) {
                        item.unlockState = keyboardViewModel.unlockState.value ?: 1
                    }
                    item.select = selectedType == item.type
                    // This reads keyboardDetailState, while the first fill reads keyboardDetail.
                    item.theme = keyboardViewModel.keyboardDetailState.value?.data
                } else if (item is RalveTraUnlockWallpaper) {
                    if (item.unlockState != wallpaperViewModel.unlockState.value) {
                        item.unlockState = wallpaperViewModel.unlockState.value ?: 1
                    }
                    item.select = selectedType == item.type
                    item.list = wallpaperViewModel.wallpaperListState.value
                } else if (item is RalveTraUnlockCoolFont) {
                    if (item.unlockState != coolFontViewModel.unlockState.value) {
                        item.unlockState = coolFontViewModel.unlockState.value ?: 1
                    }
                    item.select = selectedType == item.type
                    item.coolFontResource = coolFontViewModel.coolFontResource ?: ralveTraViewModel.ralveTraItem
                        ?.fontContent?.let(CoolFontPackItem::toCoolFontResource)
                }
            }
            // Because items were changed in place and not replaced, the whole grid is rebound.
            adapter.notifyDataSetChanged()
        }
        // While any of the three view models reports loading, the unlock button is hidden and a
        // loading label is shown in its place.
        val isLoading = keyboardViewModel.isLoading() || wallpaperViewModel.isLoading() || coolFontViewModel.isLoading()
        if (isLoading) {
            Views.gone(binding!!.btnUnlock)
            binding!!.progressBar.progressText.text = getString(R.string.loading)
            binding!!.progressBar.root.isVisible = true
        } else {
            binding!!.btnUnlock.isVisible = true
            Views.gone(binding!!.progressBar.root)
        }
    }

    override fun onDestroyView() {
        // Animators are stopped and view animations cleared before super, while binding can still
        // be reached through a null-safe call.
        showAnimator?.cancel()
        hideAnimator?.cancel()
        binding?.contentLayout?.clearAnimation()
        super.onDestroyView()
    }

    /**
     * This and the lifecycle overrides below only delegate to super.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
