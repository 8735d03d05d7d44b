/*
 * A RecyclerView adapter over a mixed item list that uses layout resource ids as view types. A
 * NativeAdItem gets a native ad holder, a ThemePageItem gets a theme page holder wired to
 * onItemClick, and any other item gets an ad placeholder. Callers fill the public items list
 * directly and must notify the adapter themselves.
 */
package ui.themepage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import databinding.MoreAppsItemNoTitleBinding
import holder.ThemePageViewHolder
import nativead.AdPlaceholderViewHolder
import nativead.NativeAdViewHolder

class ThemePageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Item>()
    var onItemClick: ((ThemePageItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is NativeAdItem -> R.layout.native_ad_item
            is ThemePageItem -> R.layout.more_apps_item_no_title
            else -> R.layout.ad_placeholder_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both the holder and the item type are checked, so placeholder items are never bound.
        if (holder is ThemePageViewHolder && item is ThemePageItem) {
            holder.bind(item)
        } else if (holder is NativeAdViewHolder && item is NativeAdItem) {
            holder.bind(item.ad)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // onItemClick is read at click time, so assigning it after holders exist still takes
            // effect.
            R.layout.more_apps_item_no_title -> ThemePageViewHolder(MoreAppsItemNoTitleBinding.inflate(LayoutInflater.from(parent.context), parent)) {
                onItemClick?.invoke(it)
            }
            R.layout.native_ad_item -> NativeAdViewHolder.create(parent)
            else -> AdPlaceholderViewHolder.create(parent)
        }
    }

    override fun getItemCount(): Int = items.size

}
