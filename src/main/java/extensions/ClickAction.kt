/*
 * Like throttleClick, this routes clicks through SingleClick.Listener before running the action.
 */
package extensions

import android.view.View
import common.SingleClick

fun View.setOnClickAction(action: () -> Unit) = setOnClickListener(SingleClick.Listener { action() })
