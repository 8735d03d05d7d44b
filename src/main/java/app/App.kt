/*
 * Sets AppHolder's context at application start, before DefaultsLoader is constructed.
 */
package app

import android.app.Application
import remoteconfig.DefaultsLoader

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHolder.getInstance().init(this)
        DefaultsLoader()
    }
}
