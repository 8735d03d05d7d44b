/*
 * Converts whole dp to pixels through SizeUtils; for example, 80.dp at density 2.0 gives 160.
 */
package ext

import util.SizeUtils

val Int.dp: Int
    get() = SizeUtils.dpToPx(this)
