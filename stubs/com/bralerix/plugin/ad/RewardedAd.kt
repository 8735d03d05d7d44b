// Stand-in for the rewarded video ad service: it shows no ad and reports the ad as watched.
package com.bralerix.plugin.ad

import android.app.Activity

object RewardedAd {
    fun show(activity: Activity, onRewarded: () -> Unit) = onRewarded()
}
