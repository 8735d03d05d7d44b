/*
 * Holders for the home feed's footer and title rows, plus aliases to the ad holders. The title
 * row's layout must have a TextView as its root; bind fills it with the item's title.
 */
package viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.TitleItem
import com.ikeyboard.theme.black.red.tech.R
import databinding.LoadMoreBinding

typealias NativeAdViewHolder = nativead.NativeAdViewHolder
typealias AdPlaceholderViewHolder = nativead.AdPlaceholderViewHolder

/** The feed's footer; the adapter shows it while the next page loads. */
class LoadingViewHolder(val binding: LoadMoreBinding) : RecyclerView.ViewHolder(binding.root)

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: TitleItem) {
        (itemView as TextView).text = item.title
    }

    companion object {
        /**
         * Inflates without attaching, so the RecyclerView adds the row itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            TitleViewHolder(inflater.inflate(R.layout.title_item, parent, false))
    }
}
