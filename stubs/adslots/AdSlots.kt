// Stand-in for the ad SDK's slot holder of the AI style screen.
package adslots

import com.bralerix.plugin.ad.AdSlot

object AdSlots {
    val styleChooseAd = AdSlot()
}
