/*
 * Feeds a RecyclerView from a list of any element type. It draws each element's toString() in a
 * plain TextView built in code, with no layout file.
 */
package emoticonlist

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Shows each emoticon of a pack as a centred text cell. */
class EmoticonAdapter(private val context: Context, private val list: ArrayList<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = list.size

    /**
     * One anonymous holder type serves every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        TextView(context).apply {
            gravity = Gravity.CENTER
            // This is 48 dp in pixels. At density 2.0 it gives 96, with any fraction dropped by
            // toInt().
            minHeight = (48 * resources.displayMetrics.density).toInt()
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = list[position].toString()
    }
}
