/*
 * Cool-font pack group model that keeps the pack's font as a CoolFontResource.
 */
package coolfont

import com.bralerix.data.model.pack.CoolFontResource
import com.bralerix.data.model.pack.PackItem
import com.bralerix.data.model.pack.toCoolFontResource
import pack.PackGroupViewModel
import resource.ResType

class CoolFontViewModel : PackGroupViewModel(ResType.COOL_FONT.key) {
    var coolFontResource: CoolFontResource? = null

    override fun load(pack: PackItem) {
        // Set before super.load runs; null when the pack has no fontContent.
        coolFontResource = pack.fontContent?.toCoolFontResource()
        super.load(pack)
    }
}
