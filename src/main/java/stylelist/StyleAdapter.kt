package stylelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ikeyboard.theme.black.red.tech.R
import com.quaberia.diy.theme.ai.data.AiStyle

class StyleAdapter : RecyclerView.Adapter<StyleAdapter.Holder>() {
    var listener: ((AiStyle) -> Unit)? = null
    val items = mutableListOf<AiStyle>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.ivStyleCover)
        val name: TextView = view.findViewById(R.id.tvStyleName)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_style, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val style = items[position]
        holder.name.text = style.name
        Glide.with(holder.cover).load(style.cover).into(holder.cover)
        holder.itemView.setOnClickListener { listener?.invoke(style) }
    }
}
