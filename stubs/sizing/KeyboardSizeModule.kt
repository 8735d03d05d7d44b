// Stand-in for the keyboard host's size module: keeps the panel height until reset.
package sizing

class KeyboardSizeModule(val key: String?) {
    var height: Int? = null

    fun getData(): Any? = height

    fun sendAction(action: String, arg: String?) {
        if (action == "reset_size_pipeline") height = null
    }

    fun release() {
        height = null
    }
}
