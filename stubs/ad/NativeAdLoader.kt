// Stand-in for the native-ad network's loader: every request is filled, on the main thread, with a plain EmbeddedAd.
package ad

import android.os.Handler
import android.os.Looper

object NativeAdLoader {
    private var served = 0

    fun load(onLoaded: (EmbeddedAd) -> Unit) {
        val ad = EmbeddedAd("Ad ${++served}")
        Handler(Looper.getMainLooper()).post { onLoaded(ad) }
    }
}
