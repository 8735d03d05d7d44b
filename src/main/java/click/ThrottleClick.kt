package click

import android.view.View
import common.SingleClick

/**
 * Wraps block in SingleClick.Listener and sets it on the view. The clicked view is not passed to
 * block.
 */
fun View.onThrottleClick(block: () -> Unit) = setOnClickListener(SingleClick.Listener { block() })
