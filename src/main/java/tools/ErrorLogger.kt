/*
 * Logs any throwable at error level, with its stack trace, under the ErrorLogger tag.
 */
package tools

import android.util.Log

object ErrorLogger {
    fun log(e: Throwable) {
        Log.e("ErrorLogger", e.toString(), e)
    }
}
