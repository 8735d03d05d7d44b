/*
 * Logs the simple class name of the given activity at info level.
 */
package analytics

import android.util.Log
import androidx.fragment.app.FragmentActivity

object ThemeAnalytics {
    fun load(activity: FragmentActivity) {
        Log.i("ThemeAnalytics", "load ${activity.javaClass.simpleName}")
    }
}
