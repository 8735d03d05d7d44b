/*
 * Builds the config object, applies its settings, then reads string defaults from the
 * remote_config_defaults XML resource and hands them to the config. The object is itself a
 * no-argument function, so it can be passed wherever a factory is expected. Parsing is one forward
 * pass over pull events, expecting entry elements that each hold a key tag and a value tag. Parse
 * or IO errors end the pass early, but entries already read are still applied. The same config
 * instance is returned on every path.
 */
package remoteconfig

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Log
import b9.j_2
import com.google.android.gms.tasks.Tasks
import com.ikeyboard.theme.black.red.tech.R
import java.io.IOException
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import x7.m_2

object DefaultsLoader : () -> b9.e_2 {
    override fun invoke(): b9.e_2 {
        val config = b9.e_2.b()

        // apply the remote config settings
        val settingsBuilder = j_2.a_2()
        // The builder is filled before it is wrapped, so the settings passed on include everything
        // ConfigSettingsInit set.
        ConfigSettingsInit.invoke(settingsBuilder)
        // Tasks.call runs on the given executor and its Task is not awaited, so parsing below
        // starts without waiting for the settings.
        Tasks.call(config.c, b9.d_2(config, j_2(settingsBuilder)))

        val context: Context = config.a
        val defaultsMap = HashMap<String, String>()
        // read the key/value entries of the defaults XML resource
        var parser: XmlResourceParser? = null
        try {
            val resources: Resources? = context.resources

            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                parser = resources.getXml(R.xml.remote_config_defaults)
                // currentTag tracks the open tag and is cleared on every end tag; key and value
                // hold the current entry's text until its closing tag.
                var currentTag: String? = null
                var key: String? = null
                var value: String? = null

                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> currentTag = parser.name
                        XmlPullParser.END_TAG -> {
                            val name = parser.name
                            // Example: entry(key "a", value "1") stores a=1; an entry missing
                            // either tag only logs a warning. A repeated key overwrites the
                            // earlier value.
                            if (name == "entry") {
                                if (key != null && value != null) {
                                    defaultsMap[key] = value
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.")
                                }
                                key = null
                                value = null
                            }
                            // Because this is cleared, text after a closing key or value tag
                            // arrives with no current tag and is ignored.
                            currentTag = null
                        }
                        XmlPullParser.TEXT -> {
                            if (currentTag == null) {
                                // There is no current tag so do nothing.
                            } else if ("key" == currentTag) {
                                key = parser.text
                            } else if ("value" == currentTag) {
                                value = parser.text
                            } else {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.")
                            }
                        }
                    }

                    eventType = parser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            // Parsing stops here, but the map keeps the entries collected so far.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } finally {
            // Runs on success and on both caught errors, so the parser is closed either way.
            parser?.close()
        }

        try {
            // The map, possibly empty, is wrapped in a JSONObject and passed on together with an
            // empty JSONArray, an empty JSONObject and 0.
            config.f.c(c9.e_2(JSONObject(defaultsMap), c9.e_2.g, JSONArray(), JSONObject(), 0)).onSuccessTask(m_2.INSTANCE) { Tasks.forResult<Void>(null) }
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult<Void>(null)
            // Returns the same config as the normal path; only the defaults step is skipped.
            return config
        }

        return config
    }
}
