package keyboard.newtheme

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import adapter.ThemeListAdapter
import com.bumptech.glide.Glide
import com.ikeyboard.theme.black.red.tech.R
import model.PageCard

/** Selects the clicked card and shows its picture in the module's header. */
class PageSelectListener(module: BoardNewThemeModule) : (View, PageCard) -> Unit {
    override fun invoke(row: View, card: PageCard) {
        val list = row.parent as RecyclerView
        (list.adapter as ThemeListAdapter).run {
            items.forEach { it.selected = it === card }
            notifyDataSetChanged()
        }
        val header = list.rootView.findViewById<ImageView>(R.id.ivKeyboard)
        val url = if (card.item.thumbUrlGif.isNullOrEmpty()) card.item.thumbUrl else card.item.thumbUrlGif
        Glide.with(header.context).load(url).placeholder(R.color.new_theme_place_holder).into(header)
    }
}
