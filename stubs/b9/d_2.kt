// Stand-in for Firebase Remote Config's set-settings task body: it stores the settings on the instance.
package b9

import java.util.concurrent.Callable

class d_2(private val config: e_2, private val settings: j_2) : Callable<Void?> {
    override fun call(): Void? {
        config.settings = settings
        return null
    }
}
