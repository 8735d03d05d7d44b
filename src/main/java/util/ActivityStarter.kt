/*
 * Starts the intent from the given context; a context that is not an activity needs
 * FLAG_ACTIVITY_NEW_TASK.
 */
package util

import android.content.Context
import android.content.Intent

object ActivityStarter {
    fun start(context: Context, intent: Intent) = context.startActivity(intent)
}
