/*
 * Holds the emoticon content screen's views, looked up by id from the given root at construction.
 * It can be built by inflate or around an existing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ikeyboard.theme.black.red.tech.R

class ActivityEmoticonContentBinding(private val rootView: View) : ViewBinding {
    val ivIcon: ImageView = rootView.findViewById(R.id.ivIcon)
    val layoutContainer: View = rootView.findViewById(R.id.layoutContainer)
    val rvEmoticons: RecyclerView = rootView.findViewById(R.id.rvEmoticons)
    val infoView: View = rootView.findViewById(R.id.infoView)
    val layoutNoNetwork: View = rootView.findViewById(R.id.layoutNoNetwork)
    val layoutNoData: View = rootView.findViewById(R.id.layoutNoData)
    val layoutBottom: View = rootView.findViewById(R.id.layoutBottom)
    val viewSplitLine: View = rootView.findViewById(R.id.viewSplitLine)

    override fun getRoot() = rootView

    /** Shows the emoticon list only when there is data. */
    fun setHasData(hasData: Boolean) {
        // Only the list changes; infoView, layoutNoNetwork and layoutNoData keep whatever
        // visibility they had.
        rvEmoticons.visibility = if (hasData) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Inflates without a parent, so the layout's root parameters wait until the view is
         * attached.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityEmoticonContentBinding(inflater.inflate(R.layout.activity_emoticon_content, null, false))
    }
}
