// Stand-in for the keyboard host's navigator: starts an app screen.
package navigation

import android.content.Intent
import options.NavOptions
import util.ContextProvider

object Navigator {
    fun start(intent: Intent, options: NavOptions, newTask: Boolean) {
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextProvider.context().startActivity(intent)
    }
}
