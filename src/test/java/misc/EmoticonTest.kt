/*
 * Opens EmoticonContentActivity for a pack key and checks which state becomes visible. A known
 * pack shows eight emoticons with the info view and bottom layout hidden. An unknown key shows the
 * no data layout. A stopped server shows the no network layout and the network error toast.
 */
package misc

import android.content.Intent
import android.view.View
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import com.ikeyboard.theme.black.red.tech.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class EmoticonTest {

    /**
     * Sends the key as the key extra and returns the activity's view binding after setup.
     */
    private fun open(key: String) = Robolectric.buildActivity(
        EmoticonContentActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), EmoticonContentActivity::class.java).putExtra("key", key)
    ).setup().get().binding

    @Test
    fun knownPackShowsItsEmoticons() {
        StubServer.start()
        val binding = open("smileys")
        waitFor { binding.rvEmoticons.visibility == View.VISIBLE }
        assertEquals(8, binding.rvEmoticons.adapter!!.itemCount)
        assertEquals(View.GONE, binding.infoView.visibility)
        assertEquals(View.GONE, binding.layoutBottom.visibility)
    }

    @Test
    fun unknownPackShowsNoData() {
        StubServer.start()
        val binding = open("nothing-here")
        waitFor { binding.layoutNoData.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.rvEmoticons.visibility)
    }

    @Test
    fun unreachableServerShowsNoNetworkAndToast() {
        StubServer.stopped()
        // start() in finally brings the server back even if the wait or an assertion fails.
        try {
            val binding = open("smileys")
            waitFor { binding.layoutNoNetwork.visibility == View.VISIBLE }
            val context = RuntimeEnvironment.getApplication()
            assertEquals(context.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast())
        } finally {
            StubServer.start()
        }
    }
}
