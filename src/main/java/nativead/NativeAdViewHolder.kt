/*
 * Builds two RecyclerView rows from layout files: an ad row that shows an ad's title in its root
 * TextView, and an empty placeholder row. Both inflate through a shared helper that never attaches
 * them to the parent.
 */
package nativead

import ad.EmbeddedAd
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.NativeAdItem
import com.ikeyboard.theme.black.red.tech.R

/**
 * With attachToRoot false, the parent only supplies the layout params.
 */
private fun ViewGroup.row(inflater: LayoutInflater, layout: Int) = inflater.inflate(layout, this, false)

/** A native-ad slot; it shows the ad's title once an ad has arrived. */
class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    // A null ad clears the text, so a recycled row shows no stale title.
    fun bind(ad: EmbeddedAd?) {
        (itemView as TextView).text = ad?.title
    }

    fun bind(item: NativeAdItem) = bind(item.ad)

    companion object {
        // Takes the inflater from the parent's context when the caller has none.
        fun create(parent: ViewGroup) = create(LayoutInflater.from(parent.context), parent)

        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            NativeAdViewHolder(parent.row(inflater, R.layout.native_ad_item))
    }
}

/** The empty row shown for an item no other holder takes. */
class AdPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup) = create(LayoutInflater.from(parent.context), parent)

        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            AdPlaceholderViewHolder(parent.row(inflater, R.layout.ad_placeholder_item))
    }
}
