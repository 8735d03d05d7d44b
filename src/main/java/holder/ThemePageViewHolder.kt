/*
 * Binds one theme row: it writes the theme's name and loads its preview through Glide, showing a
 * placeholder until the image arrives. Clicks are passed to the callback given when the holder is
 * created.
 */
package holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.ThemePageItem
import com.bumptech.glide.Glide
import com.ikeyboard.theme.black.red.tech.R
import databinding.MoreAppsItemNoTitleBinding

/** A theme row: its preview and name; a click hands the row's item on. */
class ThemePageViewHolder(
    private val binding: MoreAppsItemNoTitleBinding,
    private val onClick: (ThemePageItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePageItem) {
        binding.tvName.text = item.theme.name
        Glide.with(itemView).load(item.theme.previewUrl).placeholder(R.drawable.placeholder_icon).into(binding.ivPreview)
        // The listener is replaced on each bind, so a recycled row always reports the item it
        // shows now.
        itemView.setOnClickListener { onClick(item) }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, onClick: (ThemePageItem) -> Unit) =
            ThemePageViewHolder(MoreAppsItemNoTitleBinding.inflate(inflater, parent), onClick)
    }
}
