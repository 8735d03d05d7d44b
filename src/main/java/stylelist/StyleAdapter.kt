/*
 * Lists AI styles as full-width, 80 dp text rows built in code, with a light background and dark
 * text. Callers fill items and notify the adapter themselves. A click passes the row's style to
 * listener, if one is set.
 */
package stylelist

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.black.red.tech.R
import com.quaberia.diy.theme.ai.data.AiStyle
import ext.dp

class StyleAdapter : RecyclerView.Adapter<StyleAdapter.Holder>() {
    var listener: ((AiStyle) -> Unit)? = null
    val items = mutableListOf<AiStyle>()

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80.dp)
        gravity = Gravity.CENTER
        setBackgroundResource(R.color.diy_light)
        setTextColor(context.getColor(R.color.diy_dark))
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val style = items[position]
        holder.name.text = style.name
        // listener is read when the click happens, so a listener set after binding still gets it.
        holder.name.setOnClickListener { listener?.invoke(style) }
    }
}
