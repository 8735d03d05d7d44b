package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a plain list, whose subclasses create and bind the holders. Every
 * row reports the layout id as its view type, so a single holder kind serves all rows.
 */
abstract class BaseListAdapter<T>(private val layoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Subclasses fill this list and must notify the adapter themselves, because getItemCount reads
     * it directly.
     */
    val itemList = ArrayList<T>()

    abstract fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int)

    override fun getItemCount() = itemList.size

    override fun getItemViewType(position: Int) = layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreateItemViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindItemViewHolder(holder, position)
}
