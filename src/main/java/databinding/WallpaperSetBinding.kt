/*
 * Holds the views of the wallpaper_set layout: three choices for where a wallpaper goes, a
 * progress bar and an ad container. Each view is found once, when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bralerix.plugin.ad.AdContainerView
import com.ikeyboard.theme.black.red.tech.R

class WallpaperSetBinding(private val rootView: View) : ViewBinding {
    /**
     * The three choices and the progress bar are typed as plain View. Only the ad container is
     * used through its own class.
     */
    val setAsWallpaperTV: View = rootView.findViewById(R.id.setAsWallpaperTV)
    val setAsLockscreenTV: View = rootView.findViewById(R.id.setAsLockscreenTV)
    val setAsBothTV: View = rootView.findViewById(R.id.setAsBothTV)
    val progressBar: View = rootView.findViewById(R.id.progressBar)
    val adContainer: AdContainerView = rootView.findViewById(R.id.adContainer)

    override fun getRoot() = rootView

    companion object {
        /**
         * With attach false, the inflated view is not added to parent, so the caller decides where
         * it goes.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            WallpaperSetBinding(inflater.inflate(R.layout.wallpaper_set, parent, attach))
    }
}
