/*
 * Returns the context held by AppHolder's single instance.
 */
package util

import android.content.Context
import app.AppHolder

object ContextProvider {
    fun context(): Context = AppHolder.getInstance().context
}
