/*
 * Wraps an inflated text-art row and looks up its one TextView once, when the binding is built, so
 * each bind reuses it instead of searching the view tree again.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ikeyboard.theme.black.red.tech.R

class TextArtItemBinding(private val rootView: View) : ViewBinding {
    val tvContent: TextView = rootView.findViewById(R.id.tvContent)

    override fun getRoot() = rootView

    companion object {
        /**
         * With attach false, the caller, usually a RecyclerView, adds the row to the parent
         * itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            TextArtItemBinding(inflater.inflate(R.layout.item_recommend_text_art, parent, attach))
    }
}
