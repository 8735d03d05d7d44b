// Stand-in for the ad SDK plug-in: no ads are fetched; an ad slot shows a plain "Ad" label.
package com.bralerix.plugin.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

class AdContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** An ad slot: showing or loading it puts the stand-in ad label into the container. */
class AdSlot {
    fun show(container: ViewGroup, activity: Activity) {
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            text = "Ad"
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
        })
    }

    fun loadAd(container: ViewGroup, activity: Activity) = show(container, activity)
}

/** Full-screen ad covers never show here, so registered listeners are never called. */
object AdCoverManager {
    interface CoverListener {
        fun onCoverShown()
        fun onCoverHidden()
    }

    fun register(owner: LifecycleOwner, listener: CoverListener) {}

    fun register() {}

    fun unregister() {}
}
