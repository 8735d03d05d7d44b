/*
 * Sets a click listener that runs the block through SingleClick.Listener rather than directly.
 */
package ext

import android.view.View
import common.SingleClick

fun View.throttleClick(block: () -> Unit) = setOnClickListener(SingleClick.Listener { block() })
