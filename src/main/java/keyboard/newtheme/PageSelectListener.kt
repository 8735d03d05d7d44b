/*
 * Marks the clicked card as the selected one in the list's adapter, redraws the whole list, then
 * asks the module to reload its header picture.
 */
package keyboard.newtheme

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.ThemeListAdapter
import model.PageCard

/** Selects the clicked card and shows its picture in the module's header. */
class PageSelectListener(private val module: BoardNewThemeModule) : (View, PageCard) -> Unit {
    override fun invoke(row: View, card: PageCard) {
        ((row.parent as RecyclerView).adapter as ThemeListAdapter).run {
            // The card is matched by identity, not equality. A card not in the list leaves none
            // selected.
            items.forEach { it.selected = it === card }
            notifyDataSetChanged()
        }
        module.loadHeaderImage()
    }
}
