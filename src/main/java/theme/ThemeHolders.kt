/*
 * Holders for a theme feed's header and keyboard preview rows, plus an alias for the theme row
 * holder. The header loads its picture through Glide, tied to the provided activity when there is
 * one and otherwise to the row view. The preview loads its image into its root ImageView and runs
 * the click action.
 */
package theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.ThemeTopItem
import com.bralerix.data.model.keyboard.PreviewItem
import com.bumptech.glide.Glide
import com.ikeyboard.theme.black.red.tech.R
import databinding.ThemeTopBinding

typealias ThemePageViewHolder = holder.ThemePageViewHolder

/** Gives the feed's header the screen whose lifecycle its picture load follows. */
fun interface LifecycleOwnerProvider {
    fun lifecycleOwner(): LifecycleOwner
}

class ThemeTopViewHolder(
    private val binding: ThemeTopBinding,
    private val provider: LifecycleOwnerProvider?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemeTopItem) {
        binding.tvTitle.text = item.title
        // If the provider is absent or gives an owner that is not an activity, the load falls back
        // to Glide.with(itemView).
        val activity = provider?.lifecycleOwner() as? FragmentActivity
        (activity?.let { Glide.with(it) } ?: Glide.with(itemView)).load(item.image).into(binding.ivTop)
    }
}

/** The keyboard preview picture; a click runs the given action. */
class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: PreviewItem, onClick: () -> Unit) {
        Glide.with(itemView).load(item.image).into(itemView as ImageView)
        // Reset on each bind, so a recycled row runs the current action.
        itemView.setOnClickListener { onClick() }
    }

    companion object {
        fun create(parent: ViewGroup) =
            PreviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.preview_keyboard_item, parent, false))
    }
}
