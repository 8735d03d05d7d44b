// Stand-in for the keyboard host's module state service: modules by "group/name".
package state

import sizing.KeyboardSizeModule

class ModuleService(private val modules: Map<String, KeyboardSizeModule>) {
    fun getModule(group: String, name: String) = modules["$group/$name"]
}
