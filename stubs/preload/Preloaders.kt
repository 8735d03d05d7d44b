// Stand-in for the ad SDK's preloaders of the pack detail and apply ads: no ads, nothing to preload.
package preload

import androidx.fragment.app.FragmentActivity

object DetailPreloader {
    fun preload(activity: FragmentActivity) {}
}

object ApplyPreloader {
    fun preload(activity: FragmentActivity) {}
}
