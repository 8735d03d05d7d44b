/*
 * Turns the status bar's icons dark, for use on light backgrounds.
 */
package util

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {
    fun setLightMode(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }
}
