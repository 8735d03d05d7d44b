/*
 * Drives AiChooseStyleActivity and its ViewModel through four cases. An empty download_url
 * finishes the activity. Server styles fill the grid and restyle the preview. An unknown style
 * keeps the preview and shows a failure toast. A stopped server sets the error flag and leaves
 * loading off.
 */
package diy

import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bralerix.data.api.ApiClient
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.ai.data.AiStyle
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stylelist.StyleAdapter
import testsupport.StubServer
import testsupport.waitFor
import viewmodel.AiChooseStyleViewModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AiChooseStyleTest {
    /**
     * Sends the url as the download_url extra and returns the activity after setup.
     */
    private fun launch(url: String?): AiChooseStyleActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AiChooseStyleActivity::class.java)
        return Robolectric.buildActivity(AiChooseStyleActivity::class.java, intent.putExtra("download_url", url))
            .setup().get()
    }

    private val AiChooseStyleActivity.model
        get() = ViewModelProvider(this).get(AiChooseStyleViewModel::class.java)

    /**
     * Builds an AiStyle whose id and name are both the given string, for styles the server does
     * not list.
     */
    private fun style(id: String) = AiStyle(JSONObject().put("id", id).put("name", id))

    @Test
    fun noUrlFinishes() {
        assertTrue(launch("").isFinishing)
    }

    @Test
    fun serverStylesFillTheGridAndAStyleRestylesThePreview() {
        StubServer.start()
        val url = ApiClient.url("/files/red.png")
        val activity = launch(url)
        val adapter = activity.binding.rvStyle.adapter as StyleAdapter
        waitFor { adapter.itemCount > 0 }
        assertTrue(activity.binding.groupContent.isVisible)
        assertEquals(url, activity.model.previewUri.value.toString())
        // Calls the adapter's click listener directly with the first server style, so no view
        // click or layout is needed.
        adapter.listener!!(adapter.items[0])
        waitFor { activity.model.aiItem.value?.status == DiyBgAiItem.STYLED }
        val preview = File(activity.model.previewUri.value!!.path!!)
        // The preview must now be a local file whose bytes equal stubs/files/red.png.
        assertArrayEquals(File("stubs/files/red.png").readBytes(), preview.readBytes())
    }

    @Test
    fun unknownStyleReportsTheFailure() {
        StubServer.start()
        val activity = launch(ApiClient.url("/files/red.png"))
        val before = activity.model.previewUri.value
        activity.binding.rvStyle.adapter.let { it as StyleAdapter }.listener!!(style("no_such_style"))
        waitFor { activity.model.aiItem.value?.status == DiyBgAiItem.FAILED }
        // A failed style must leave previewUri as it was, since the ViewModel replaces it only
        // when styled bytes come back.
        assertEquals(before, activity.model.previewUri.value)
        assertEquals("Styling failed, try again", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unreachableServerShowsTheError() {
        // stopped() is paired with start() in finally, so a failing wait or assertion does not
        // leave the server down for later tests.
        StubServer.stopped()
        try {
            val activity = launch(ApiClient.url("/files/red.png"))
            waitFor { activity.model.error.value == true }
            assertFalse(activity.binding.groupContent.isVisible)
            // loading must be false again after the failed fetch, because the ViewModel resets it
            // after the catch.
            assertFalse(activity.model.loading.value!!)
        } finally {
            StubServer.start()
        }
    }
}
