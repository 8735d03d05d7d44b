// Stand-in for the ad SDK's resource-ad preloader: no ads, nothing to preload.
package extra

import androidx.fragment.app.FragmentActivity

object ResourcePreloader {
    fun preload(activity: FragmentActivity) {}
}
