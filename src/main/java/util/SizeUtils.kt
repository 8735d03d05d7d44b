/*
 * Rounds dp times the system density; for example, 10 dp at 1.5 gives 15.5, then 15.
 */
package util

import android.content.res.Resources

object SizeUtils {
    fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
