// Stand-in for the ad SDK's loader of the wallpaper dialog's banner.
package ads

import com.bralerix.plugin.ad.AdSlot

object AdLoaders {
    val adLoader = AdSlot()
}
