/*
 * Parses the remote config defaults XML by pairing each key element's text with the next value
 * element's text. It then checks that DefaultsLoader's config container holds exactly those three
 * entries as strings.
 */
package app

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser
import com.ikeyboard.theme.black.red.tech.R
import remoteconfig.DefaultsLoader

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun defaultsCacheHoldsEveryEntryOfTheDefaultsXml() {
        val parser = RuntimeEnvironment.getApplication().resources.getXml(R.xml.remote_config_defaults)
        val expected = HashMap<String, String>()
        var key = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // key carries over between tags, so each value is stored under the most recent key,
            // and a repeated key keeps its last value.
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "key") key = parser.nextText()
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "value") expected[key] = parser.nextText()
        }

        val configs = DefaultsLoader().f.container!!.configs

        assertEquals(3, expected.size)
        assertEquals(expected, configs.keys().asSequence().associateWith { configs.getString(it) })
    }
}
