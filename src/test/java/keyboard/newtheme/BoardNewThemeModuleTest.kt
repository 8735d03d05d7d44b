/*
 * Tests the new-theme module of the keyboard input view on a fixed Monday. The list must show
 * catalogue entries 10 to 19 with the first selected. A row click moves the selection and reloads
 * the header picture, the keyboard card opens ThemeDetailActivity, and back hides the panel.
 * PageRepository must return catalogue slices, return nothing when the server is down, and the
 * panel must still show its earlier cards.
 */
package keyboard.newtheme

import adapter.ThemeListAdapter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.ikeyboard.theme.black.red.tech.R
import ime.StandInKeyboardService
import java.io.File
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.PageRepository
import testsupport.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class BoardNewThemeModuleTest {
    private val zone = TimeZone.getDefault()
    private val themes = JSONObject(File("stubs/catalogue.json").readText()).getJSONArray("themes")
    /**
     * Expected keys are read from stubs/catalogue.json by index.
     */
    private fun keys(from: Int, size: Int) = (from until from + size).map { themes.getJSONObject(it).getString("key") }

    @Before
    fun monday() {
        // Shifts the local date by whole days so that today is a Monday (slot 1).
        val now = Calendar.getInstance()
        // Example: on a Thursday (5) this gives (2 − 5 + 7) % 7 = 4 days ahead, and on a Monday it
        // gives 0.
        val days = (Calendar.MONDAY - now.get(Calendar.DAY_OF_WEEK) + 7) % 7
        // Adds at most 6 × 86,400,000 ms (which fits in an Int) to the real offset, so the local
        // clock reads the same time on that Monday.
        val offset = now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET) + days * 86_400_000
        TimeZone.setDefault(SimpleTimeZone(offset, "monday"))
        StubServer.start()
    }

    @After
    fun restore() = TimeZone.setDefault(zone)

    private fun showKeyboard(): View {
        val service = Robolectric.setupService(StandInKeyboardService::class.java)
        val panel = service.onCreateInputView()!!.apply { lay() }
        service.onStartInputView(EditorInfo(), false)
        return panel
    }

    private fun View.lay() {
        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the panel takes its natural height.
        measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), 0)
        layout(0, 0, 720, measuredHeight)
    }

    private fun View.cards() = (findViewById<RecyclerView>(R.id.recyclerView).adapter as ThemeListAdapter).items

    @Test
    fun keyboardShowsTodaysThemesSelectsARowOpensItsDetailAndCloses() {
        val panel = showKeyboard()
        val header = panel.findViewById<ImageView>(R.id.ivKeyboard)
        waitFor { panel.cards().isNotEmpty() && header.drawable is BitmapDrawable }
        // Monday must give the ten entries starting at 10, with only the first card selected.
        assertEquals(keys(10, 10), panel.cards().map { it.item.theme.key })
        assertEquals(listOf(true, false), panel.cards().take(2).map { it.selected })

        panel.lay()
        // Clearing the header first means the wait below proves the click loaded a picture again.
        header.setImageDrawable(null)
        panel.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        assertEquals(listOf(false, true), panel.cards().take(2).map { it.selected })
        waitFor { header.drawable is BitmapDrawable }

        panel.findViewById<View>(R.id.cardKeyboard).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ThemeDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("keybaord_newtheme_recommend", intent.getStringExtra("source"))

        panel.findViewById<View>(R.id.backBtn).performClick()
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun repositoryServesTheCataloguePageAndNothingWhenUnreachable() {
        // loadPages(20, 5) must return catalogue entries 20 to 24 in order.
        assertEquals(keys(20, 5), runBlocking { PageRepository.loadPages(20, 5) }.map { it.theme.key })
        val loaded = showKeyboard()
        waitFor { loaded.cards().isNotEmpty() }

        StubServer.stopped()
        try {
            assertEquals(0, runBlocking { PageRepository.loadPages(0, 10) }.size)
            val again = showKeyboard()
            waitFor { again.cards().isNotEmpty() }
            // The new panel must show the same items the first one loaded, even though loadPages
            // now returns nothing.
            assertEquals(loaded.cards().map { it.item }, again.cards().map { it.item })
        } finally {
            StubServer.start()
        }
    }
}
