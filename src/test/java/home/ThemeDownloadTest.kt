/*
 * Runs ThemeDownloadActivity and ThemeDetailActivity against the stub server with a Theme t9 whose
 * preview is red.png and whose file each test picks. A valid zip must make the theme current and
 * open the apply dialog with dark Later text. A missing file must show the download failed
 * snackbar. The detail screen's more list must start with the server's first theme, include an ad
 * and open another detail on a row click.
 */
package home

import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.exchange.AppExchangeDialogFragment
import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.Theme
import com.bralerix.ui.dialog.appexchange.AppExchangeApply
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import com.ikeyboard.theme.black.red.tech.R
import config.ThemeConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ThemeDownloadTest {
    @Before
    fun server() = StubServer.start()

    /**
     * The fourth argument is the file URL, built from the name each test passes.
     */
    private fun theme(file: String) = Theme("t9", "Test Theme", ApiClient.url("/files/red.png"), ApiClient.url("/files/$file"))

    private fun download(file: String) = Robolectric.buildActivity(
        ThemeDownloadActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ThemeDownloadActivity::class.java).putExtra("theme", theme(file))
    ).setup().get()

    @Test
    fun downloadMakesThemeCurrentAndShowsApplyDialog() {
        val activity = download("theme1.zip")
        lateinit var dialog: AppExchangeDialogFragment
        waitFor { (activity.supportFragmentManager.findFragmentByTag("app_exchange") as? AppExchangeDialogFragment)?.also { dialog = it }?.isResumed == true }
        assertEquals(AppExchangeApply, dialog.type)
        // Luminance below 0.5 requires a dark text colour.
        assertTrue(Color.luminance((dialog.binding.tvLater as TextView).currentTextColor) < 0.5f)
        assertEquals("Test Theme", ThemeConfig.Holder.INSTANCE.currentTheme?.name)
    }

    @Test
    fun missingFileShowsDownloadFailedSnackbar() {
        val activity = download("missing.zip")
        val text = activity.getString(R.string.download_failed)
        waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == text }
    }

    @Test
    fun detailListsMoreThemesWithAdAndRowOpensItsDetail() {
        val intent = ThemeDetailActivity.createIntent(RuntimeEnvironment.getApplication(), theme("theme1.zip"), "test")
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMore)
        // Fetches the first page of themes directly, so the expected name and ad position follow
        // the stub data instead of fixed strings.
        val themes = runBlocking { ApiClient.getJson("/themes?offset=0") }!!.getJSONArray("themes")
        // The ad is expected at position 2, or straight after the last theme when the page has
        // fewer than two.
        waitFor { (list.findViewHolderForAdapterPosition(minOf(2, themes.length()))?.itemView as? TextView)?.text?.startsWith("Ad") == true }
        val first = themes.getJSONObject(0).getString("name")
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(first, row.findViewById<TextView>(R.id.tvName).text)
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeDetailActivity::class.java.name, next.component?.className)
        // The row's Theme must travel as a Serializable extra named theme.
        assertEquals(first, (next.getSerializableExtra("theme") as Theme).name)
    }
}
