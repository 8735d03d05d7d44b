// Stand-in for the ad SDK's resource-ad preloader: no ads here, so nothing is preloaded.
package extra

import androidx.fragment.app.FragmentActivity

object ResourcePreloader {
    fun preload(activity: FragmentActivity) {}
}
