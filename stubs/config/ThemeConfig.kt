// Stand-in for the keyboard host's theme settings: the current theme, kept in SharedPreferences.
package config

import android.content.Context
import org.json.JSONObject
import util.ContextProvider

class CurrentTheme(val name: String, val colors: Map<String, Int>, val background: String?)

class ThemeConfig {
    object Holder {
        val INSTANCE = ThemeConfig()
    }

    private val prefs get() = ContextProvider.context().getSharedPreferences("theme_config", Context.MODE_PRIVATE)

    val currentTheme: CurrentTheme?
        get() {
            val name = prefs.getString("name", null) ?: return null
            val json = JSONObject(prefs.getString("colors", "{}")!!)
            return CurrentTheme(name, json.keys().asSequence().associateWith { json.getInt(it) }, prefs.getString("background", null))
        }

    /** [background]: the path of the theme's background picture, if it has one. */
    fun apply(name: String, colors: Map<String, Int> = emptyMap(), background: String? = null) {
        prefs.edit().putString("name", name).putString("colors", JSONObject(colors).toString())
            .putString("background", background).apply()
    }

    /** A colour of the current theme, else of the keyboard's own default palette, else [default]. */
    fun getColor(name: String, default: Int): Int = currentTheme?.colors?.get(name) ?: DEFAULT_COLORS[name] ?: default

    private companion object {
        val DEFAULT_COLORS = mapOf("colorSuggested" to 0xFF212121.toInt())
    }
}
