package listener

import android.view.View
import module.BaseModule

/** Closes the module (its back button). */
class IndexedClickListener(private val module: BaseModule, index: Int) : View.OnClickListener {
    override fun onClick(v: View?) = module.close()
}
