/*
 * Calls close on the module for any click, whatever view was tapped.
 */
package listener

import android.view.View
import module.BaseModule

/** Closes the module (its back button). */
class CloseClickListener(private val module: BaseModule) : View.OnClickListener {
    override fun onClick(v: View?) = module.close()
}
