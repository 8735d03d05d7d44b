/*
 * Shows a keyboard panel with a list of recommended theme pages and a header image of the selected
 * page, styled from the active keyboard theme's colors. The view is built in onCreateView, then
 * refreshData loads pages on a coroutine into listAdapter and swaps a loading bar for the list. A
 * companion cache keyed by slot lets later loads of the same slot skip the repository, and
 * onResume reloads only when the day's slot changed or the list is empty. Tapping the keyboard
 * card or the action area opens the detail screen for the selected page.
 */
package keyboard.newtheme

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.data.model.dataset.PageItem
import com.bralerix.data.model.dataset.toTheme
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.bralerix.widget.RatioCardView
import com.bralerix.widget.RatioFrameLayout

import databinding.BoardNewThemeModuleBinding

import presenter.ThemePresenter
import theme.ThemeAdapter
import adapter.ThemeListAdapter
import model.PageCard
import sizing.KeyboardSizeModule
import config.ThemeConfig
import app.AppContext
import navigation.Navigator
import options.NavOptions
import listener.CloseClickListener
import click.ClickBlocker
import service.ServiceLocator
import service.ServiceType
import state.ModuleService
import repository.PageRepository
import util.ContextProvider
import util.Views
import module.BaseModule
import coroutines.AppScope
import tracking.SourceHolder

import kotlinx.coroutines.launch

import java.util.Calendar

class BoardNewThemeModule : BaseModule() {

    /**
     * Set true in onResume and false in onPause; isVisible reports it.
     */
    private var resumed = false
    /**
     * Guards against overlapping loads; it is set only once the coroutine has decided to fetch, so
     * refreshData checks it both before launching and inside the coroutine.
     */
    private var refreshing = false
    private var presenter: ThemePresenter? = null
    private var keyboardSizeModule: KeyboardSizeModule? = null
    private var themeAdapter: ThemeAdapter? = null
    private var binding: BoardNewThemeModuleBinding? = null
    private val listAdapter = ThemeListAdapter()
    /**
     * Starts at -1, which no computed slot (always pageSize times 0..6) can equal, so the first
     * refresh is never skipped.
     */
    private var lastSlot = -1

    override fun onCreate(intent: Intent?) {
        // Kept until onDestroy, which releases it only when its key is not blank.
        keyboardSizeModule =
            ServiceLocator.get<ModuleService>(ServiceType.SERVICE_STATE).getModule(
                "BoardLayoutModule", "KeyboardSize"
            )
    }

    override fun onCreateView(container: ViewGroup?): View? {
        val context = ContextProvider.context()
        context.setTheme(R.style.AppTheme)
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.board_new_theme_module, null, false)
        val viewBinding = BoardNewThemeModuleBinding.bind(rootView)

        val root: RelativeLayout = viewBinding.root
        val backBtn: AppCompatImageView = viewBinding.backBtn
        val cardKeyboard: RatioCardView = viewBinding.cardKeyboard
        val divider: View = viewBinding.divider
        val flAction: RatioFrameLayout = viewBinding.flAction
        val loadingBar: ProgressBar = viewBinding.loadingBar
        val recyclerView: RecyclerView = viewBinding.recyclerView
        val title: AppCompatTextView = viewBinding.title

        binding = viewBinding

        val themeConfig = ThemeConfig.Holder.INSTANCE
        val currentTheme = themeConfig.currentTheme
        // No theme, or any theme other than these three names, takes the theme's colorMenuBgMask
        // (with a fallback); the three listed themes get a fixed background.
        if (currentTheme == null || currentTheme.name !in listOf("Concise", "Dolomite", "Wind")) {
            root.setBackgroundColor(themeConfig.getColor("colorMenuBgMask", 855638016))
        } else {
            root.setBackgroundColor(872415231)
        }

        themeAdapter = ThemeAdapter()
        // The adapter is added at index 0 before start is called.
        presenter = ThemePresenter(root).also {
            it.addAdapter(0, themeAdapter!!)
            it.start(null)
        }

        root.setOnClickListener(ClickBlocker)

        val colorSuggested = themeConfig.getColor("colorSuggested", 0)
        backBtn.setColorFilter(colorSuggested, PorterDuff.Mode.MULTIPLY)
        backBtn.setOnClickListener(CloseClickListener(this))

        // Same color as the suggestion text, at a fixed low alpha
        val dividerColor = colorSuggested and 0x00FFFFFF or 0x33000000
        divider.setBackgroundColor(dividerColor)
        title.setTextColor(colorSuggested)
        loadingBar.indeterminateTintList = ColorStateList.valueOf(colorSuggested)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = listAdapter
        listAdapter.onItemClick = PageSelectListener(this)

        // Both views open the detail screen for whichever page is currently selected.
        cardKeyboard.setOnClickListener(ThemeDetailClickListener(this))
        flAction.setOnClickListener(ThemeDetailClickListener(this))

        // Also runs on every onResume; the slot check in refreshData keeps a same-day resume from
        // reloading a non-empty list.
        refreshData()
        return root
    }

    override fun onDestroy() {
        presenter?.destroy()
        keyboardSizeModule?.let {
            // With a blank key the module is neither released nor cleared.
            if (!it.key.isNullOrBlank()) {
                it.release()
                keyboardSizeModule = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        keyboardSizeModule?.let {
            // When the size module holds data, the theme adapter and the size pipeline are reset
            // before themeAdapter.start runs below.
            if (it.getData() != null) {
                themeAdapter?.reset()
                keyboardSizeModule?.sendAction("reset_size_pipeline", null)
            }
        }
        themeAdapter?.start()
        refreshData()
    }

    override fun onPause() {
        resumed = false
    }

    override fun isVisible(): Boolean {
        return resumed
    }

    fun openThemeDetail() {
        // Does nothing when no page is selected.
        listAdapter.selectedItem()?.let { page ->
            SourceHolder.source = "keybaord_newtheme_recommend"
            val detailIntent = ThemeDetailActivity.createIntent(
                AppContext.getInstance().context, page.item.toTheme(), SourceHolder.source
            )
            Navigator.start(detailIntent, NavOptions().apply { transition = 0 }, true)
        }
    }

    private fun refreshData() {
        if (refreshing) return
        AppScope.launch {
            if (refreshing) return@launch
            // Each weekday gets its own page offset, Sunday falls back to the first one
            val weekSlot = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> 1
                Calendar.TUESDAY -> 2
                Calendar.WEDNESDAY -> 3
                Calendar.THURSDAY -> 4
                Calendar.FRIDAY -> 5
                Calendar.SATURDAY -> 6
                else -> 0
            }
            // Wednesday gives slot 3 and offset 30; Sunday falls to the else branch and gives
            // offset 0.
            val targetSlot = pageSize * weekSlot
            // A new day changes targetSlot and forces a reload even when items are already shown.
            if (listAdapter.itemCount > 0 && targetSlot == lastSlot) return@launch
            refreshing = true
            binding?.let {
                Views.gone(it.recyclerView)
                Views.gone(it.flContent)
                Views.gone(it.divider2)
                it.loadingBar.visibility = View.VISIBLE
            }
            val pages = fetchPages(targetSlot)
            refreshing = false
            // An empty result leaves the previous list and lastSlot untouched; the list sections
            // are then shown only if earlier items remain.
            if (pages.isNotEmpty()) {
                lastSlot = targetSlot
                listAdapter.items.clear()
                listAdapter.items.addAll(pages)
                // The header depends on the selection that fetchPages set on the first card, so it
                // is loaded after the list is replaced.
                listAdapter.notifyDataSetChanged()
                loadHeaderImage()
            }
            binding?.let {
                if (listAdapter.itemCount > 0) {
                    it.recyclerView.visibility = View.VISIBLE
                    it.flContent.visibility = View.VISIBLE
                    it.divider2.visibility = View.VISIBLE
                }
                it.loadingBar.visibility = View.GONE
            }
        }
    }

    /**
     * Non-empty results are stored in the companion cache, so another instance asking for the same
     * slot reuses them; empty results are never cached, so a failed slot is fetched again next
     * time.
     */
    private suspend fun fetchPages(slot: Int): List<PageCard> {
        // Reuse the pages kept from an earlier load of the same slot
        val pages = if (cachedSlot == slot && cachedPages?.isNotEmpty() == true) {
            cachedPages!!
        } else {
            PageRepository.loadPages(slot, pageSize)
        }
        if (pages.isNotEmpty()) {
            cachedSlot = slot
            cachedPages = pages
        }
        return pages.map { PageCard(it) }.apply {
            // Marks the first card selected so selectedItem has a page for the header image and
            // the detail screen.
            firstOrNull()?.selected = true
        }
    }

    fun loadHeaderImage() {
        val selected = listAdapter.selectedItem() ?: return
        // Prefers the animated thumbnail and falls back to thumbUrl when it is null or empty.
        val url = if (selected.item.thumbUrlGif.isNullOrEmpty()) selected.item.thumbUrl else selected.item.thumbUrlGif
        binding?.let {
            Glide.with(it.ivKeyboard.context)
                .load(url)
                .placeholder(R.color.new_theme_place_holder)
                .into(it.ivKeyboard)
        }
    }

    /**
     * Used both as the number of pages requested and as the per-day offset step.
     */
    private val pageSize = 10

    companion object {
        /**
         * Shared by every instance of this module, so the cache outlives a single view.
         */
        private var cachedSlot = 0
        private var cachedPages: List<PageItem>? = null
    }
}
