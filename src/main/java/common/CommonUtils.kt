/*
 * Converts dp to pixels with rounding: 10 dp at density 2.75 gives 28.
 */
package common

import android.content.Context

object CommonUtils {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
