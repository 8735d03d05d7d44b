/*
 * Static helpers, callable from Java, that hide a view without keeping its space, or show it.
 */
package util

import android.view.View

object Views {
    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }
}
