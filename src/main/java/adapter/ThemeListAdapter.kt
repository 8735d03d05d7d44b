/*
 * Shows each PageCard as a padded text row with its theme's name. It tints the row whose card is
 * selected and passes clicks to onItemClick together with the card.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.black.red.tech.R
import model.PageCard

/** Rows of theme cards; the selected one is marked. */
class ThemeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<PageCard>()
    var onItemClick: ((View, PageCard) -> Unit)? = null

    /**
     * Returns the first card flagged as selected, or null when none is. If several are flagged,
     * the earliest wins.
     */
    fun selectedItem() = items.firstOrNull { it.selected }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the text.
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            // setPadding takes pixels, so the spacing varies with screen density.
            setPadding(40, 30, 40, 30)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = items[position]
        val row = holder.itemView as TextView
        row.text = card.item.theme.name
        // Resource 0 clears the background, so a recycled row that was selected loses the tint.
        row.setBackgroundResource(if (card.selected) R.color.new_theme_selected else 0)
        // onItemClick is read at click time, so setting it after binding still works.
        row.setOnClickListener { onItemClick?.invoke(it, card) }
    }
}
