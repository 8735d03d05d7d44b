// Stand-in for the ad SDK's preloading of the pack detail and apply ads: no ads here, so nothing is preloaded.
package preload

import androidx.fragment.app.FragmentActivity

object DetailPreloader {
    fun preload(activity: FragmentActivity) {}
}

object ApplyPreloader {
    fun preload(activity: FragmentActivity) {}
}
