/*
 * Shows a mixed home feed in a RecyclerView from one mutable list of Item models. Each model class
 * maps to a layout id that also serves as its view type, and that id picks the holder to build and
 * the model to bind. replaceItems always ends the list with a LoadingViewItem footer, appendItems
 * puts it back after any nonempty page, and showLoadMore makes it visible. Native ad slots that
 * have no ad ask nativeAdListener for one when bound, and setNativeAdAt stores the loaded ad at
 * that position.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.ikeyboard.theme.black.red.tech.R
import com.kk.subscribe.ui.model.SubscribeFeedItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.ThemeTopItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.keyboard.PreviewItem
import databinding.ThemeTopBinding
import databinding.LoadMoreBinding
import viewholder.AdPlaceholderViewHolder
import viewholder.LoadingViewHolder
import viewholder.NativeAdViewHolder
import viewholder.TitleViewHolder
import java.util.ArrayList
import ad.EmbeddedAd
import theme.LifecycleOwnerProvider
import theme.PreviewViewHolder
import theme.ThemePageViewHolder
import theme.ThemeTopViewHolder
import subscribe.SubscribeFeedViewHolder
import listener.AdRequestListener
import listener.ItemClickListener

/**
 * The full refreshes in setNativeAdsShown and replaceItems call notifyDataSetChanged, and this
 * suppresses the lint warning about them.
 */
@SuppressLint("NotifyDataSetChanged")
class HomeItemAdapter(context: Context) : RecyclerView.Adapter<ViewHolder>() {
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Positions passed to every notify call index into this list, so each change to it must be
     * followed by a matching notify.
     */
    private val items = ArrayList<Item>()

    // View types are the layout ids of the matching item views.
    private val TYPE_KEYBOARD_PREVIEW = R.layout.preview_keyboard_item

    var itemListener: ItemClickListener<Item>? = null

    private val TYPE_TITLE = R.layout.title_item

    private val TYPE_LOADING = R.layout.load_more_view_item

    private val TYPE_AD_ITEM = R.layout.native_ad_item

    private val TYPE_ITEM = R.layout.more_apps_item_no_title

    private val TYPE_TOP_FIRST = R.layout.item_theme_top

    private val ITEM_SUBSCRIBE_FEED_ACTION = R.layout.item_subscribe_feed_action

    private val TYPE_AD_PLACEHOLDER = R.layout.ad_placeholder_item
    var lifecycleProvider : LifecycleOwnerProvider? = null

    override fun getItemViewType(position: Int): Int {
        // Any Item subclass not listed here falls to the placeholder type, so it still gets a row.
        return when (items[position]) {
            is PreviewItem -> TYPE_KEYBOARD_PREVIEW
            is TitleItem -> TYPE_TITLE
            is LoadingViewItem -> TYPE_LOADING
            is NativeAdItem -> TYPE_AD_ITEM
            is ThemePageItem -> TYPE_ITEM
            is ThemeTopItem -> TYPE_TOP_FIRST
            is SubscribeFeedItem -> ITEM_SUBSCRIBE_FEED_ACTION
            else -> TYPE_AD_PLACEHOLDER
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Both the holder and the item type must match; if they do not, the row is left unbound.
        when {
            holder is PreviewViewHolder && item is PreviewItem -> {
                holder.bind(item) {}
            }
            holder is TitleViewHolder && item is TitleItem -> {
                holder.bind(item)
            }
            holder is ThemePageViewHolder && item is ThemePageItem -> {
                holder.bind(item)
            }
            holder is NativeAdViewHolder && item is NativeAdItem -> {
                holder.bind(item)
                // An empty ad slot asks for an ad to be loaded at this position.
                if (item.ad == null) {
                    nativeAdListener?.requestAd(position)
                }
            }
            holder is ThemeTopViewHolder && item is ThemeTopItem ->{
                holder.bind(item)
            }

            holder is LoadingViewHolder && item is LoadingViewItem -> {
                // INVISIBLE hides the footer but keeps its height.
                if (item.isLoading) {
                    holder.binding.root.visibility = View.VISIBLE
                } else {
                    holder.binding.root.visibility = View.INVISIBLE
                }
            }
            holder is SubscribeFeedViewHolder && item is SubscribeFeedItem -> {
                holder.bind()
                // The listener is set again on every bind, replacing the one for whatever item
                // this holder showed before.
                holder.itemView.setOnClickListener {
                    itemListener?.onItemClick(item)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_KEYBOARD_PREVIEW -> PreviewViewHolder.create(parent)
            TYPE_TITLE -> TitleViewHolder.create(layoutInflater, parent)
            TYPE_LOADING -> {
                val binding = LoadMoreBinding.inflate(layoutInflater, parent)
                LoadingViewHolder(binding)
            }
            TYPE_AD_ITEM -> {
                NativeAdViewHolder.create(layoutInflater, parent)
            }
            TYPE_ITEM -> ThemePageViewHolder.create(layoutInflater, parent) {
                itemListener?.onItemClick(it)
            }
            TYPE_TOP_FIRST -> {
                ThemeTopViewHolder(
                    ThemeTopBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ),
                    lifecycleProvider
                ).apply {
                    // Only the most recently created top holder is kept; creating another replaces
                    // the reference.
                    themeTopHolder = this
                }
            }
            ITEM_SUBSCRIBE_FEED_ACTION -> {
                SubscribeFeedViewHolder.create(layoutInflater, parent)
            }
            else -> AdPlaceholderViewHolder.create(layoutInflater, parent)
        }
    }

    var nativeAdListener: AdRequestListener? = null

    var themeTopHolder : ThemeTopViewHolder? = null

    fun clearNativeAds() {
        val indexList = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (item is NativeAdItem) {
                // Setting an element during iteration does not change the list size, and the empty
                // slot will ask for a new ad when it is next bound.
                items[index] = NativeAdItem(null)
                indexList.add(index)
            }
        }
        indexList.forEach { notifyItemChanged(it) }
    }

    fun setNativeAdsShown(shown: Boolean) {
        // An empty list returns without any notify.
        if (items.isEmpty()) return

        items.filterIsInstance<NativeAdItem>().forEach { it.hasShow = shown }
        notifyDataSetChanged()
    }

    fun replaceItems(newItems: List<Item>) {
        items.clear()
        items.addAll(newItems)
        items.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    fun appendItems(newItems: List<Item>) {
        // Drop the loading footer before the new page is appended.
        if (items.removeAll { it is LoadingViewItem }) {
            // The footer was the last row, so after removal items.size equals its old index; for
            // example, 10 items plus a footer gives size 10 and removes position 10.
            notifyItemRangeRemoved(items.size, 1)
        }
        val insertIndex = items.size
        // For an empty page the footer is not put back, so later showLoadMore calls return early.
        // For 5 new items at insertIndex 10, rows 10 to 15 are inserted, which is 6 rows counting
        // the footer.
        if (newItems.isNotEmpty()) {
            items.addAll(newItems)
            items.add(LoadingViewItem(false))
            // The new page and the footer after it are announced together.
            notifyItemRangeInserted(insertIndex, newItems.size + 1)
        }
    }

    fun showLoadMore() {
        // Only a footer in the last position is affected, and a footer that is already loading is
        // left alone so it is not rebound again.
        val loadingItem = items.lastOrNull() as? LoadingViewItem ?: return
        if (loadingItem.isLoading) return
        loadingItem.isLoading = true
        notifyItemChanged(items.lastIndex)
    }

    fun setNativeAdAt(position: Int, ad: EmbeddedAd) {
        // A position that falls outside the list, for example after replaceItems shrank it, is
        // ignored.
        if (position in 0..items.lastIndex) {
            // The new item holds a non-null ad, so binding it will not request another ad.
            items[position] = NativeAdItem(ad)
            notifyItemChanged(position)
        }
    }
}
