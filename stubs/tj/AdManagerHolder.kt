// Stand-in for the ad SDK's slot holder of the DIY preview screen.
package tj

import com.bralerix.plugin.ad.AdSlot

object AdManagerHolder {
    val previewAd = AdSlot()
}
