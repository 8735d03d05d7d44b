// Stand-in for Firebase Remote Config's config container and its defaults cache.
package c9

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class e_2(val configs: JSONObject, val fetchTime: Date, val abt: JSONArray, val personalization: JSONObject, val templateVersion: Long) {
    companion object {
        @JvmField
        val g = Date(0)
    }
}

/** Keeps the last container put into it. */
class DefaultsCache {
    @Volatile
    var container: e_2? = null
        private set

    fun c(container: e_2): Task<e_2> {
        this.container = container
        return Tasks.forResult(container)
    }
}
