// Stand-in for the ad SDK's slot holder of the DIY preview screen.
package ads

import com.bralerix.plugin.ad.AdSlot

object AdManagerHolder {
    val previewAd = AdSlot()
}
