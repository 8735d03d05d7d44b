/*
 * Shows list items as text-art cards in a RecyclerView. Each row inflates its own binding, shows
 * the item's preview text and gets a background chosen by its position. A tap on the row passes
 * the bound item to the click callback given to the constructor.
 */
package app.britenix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseListAdapter
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.data.model.Item
import com.bralerix.ui.britenix.list.BritenixViewItem
import databinding.TextArtItemBinding
import style.ItemBackgrounds

class BritenixAdapter(
    private val onItemClick: (BritenixViewItem) -> Unit
) : BaseListAdapter<Item>(R.layout.item_recommend_text_art) {

    override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TextArtViewHolder(
            TextArtItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Rows are left untouched if the holder is of another type, the position falls outside
        // itemList, or the item is not a BritenixViewItem.
        if (viewHolder is TextArtViewHolder && position in itemList.indices) {
            val item = itemList.getOrNull(position)
            if (item is BritenixViewItem) {
                // A null preview is shown as empty text.
                viewHolder.binding.tvContent.text = item.preview.orEmpty()
                viewHolder.binding.root.let {
                    // Cycles through the six item backgrounds
                    val backgroundId = ItemBackgrounds.drawables[position % 6]
                    it.setBackgroundResource(backgroundId)
                    it.setOnClickListener {
                        onItemClick.invoke(item)
                    }
                }
            }
        }
    }

    inner class TextArtViewHolder(val binding: TextArtItemBinding) : RecyclerView.ViewHolder(binding.root)
}
