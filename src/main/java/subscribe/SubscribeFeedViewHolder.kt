/*
 * Inflates the subscribe feed row, whose root must be a TextView, and fills it on bind with the
 * fixed subscribe_feed string. It holds no data of its own.
 */
package subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.black.red.tech.R

/** The feed's subscription offer. */
class SubscribeFeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind() {
        (itemView as TextView).setText(R.string.subscribe_feed)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            SubscribeFeedViewHolder(inflater.inflate(R.layout.item_subscribe_feed_action, parent, false))
    }
}
