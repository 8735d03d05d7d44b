/*
 * Opens the list screen against the stub API server, waits until the first seven rows are bound,
 * and checks them: the first row shows the server's "(^_^)" text, the row backgrounds repeat so
 * that row 6 matches row 0 while row 1 differs, and a click copies the row's text to the clipboard
 * and shows a toast.
 */
package misc

import android.content.ClipboardManager
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.britenix.list.BritenixListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class TextArtTest {

    @Test
    fun rowsShowServerTextsCycleBackgroundsAndCopyOnClick() {
        StubServer.start()
        val activity = Robolectric.buildActivity(BritenixListActivity::class.java).setup().get()
        // The content view's first child must be the RecyclerView itself, or the cast throws.
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // Position 6 is the last row read below, so once its holder exists rows 0 to 6 are all
        // bound; the adapter holds 8 items, but only these seven are checked.
        waitFor { list.findViewHolderForAdapterPosition(6) != null }
        val rows = (0..6).map { list.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals("(^_^)", rows[0].text.toString())
        fun color(i: Int) = (rows[i].background as ColorDrawable).color
        assertEquals(color(0), color(6))
        assertNotEquals(color(0), color(1))

        // The clipboard and the toast are read straight after the click with no idling, so the
        // copy must happen on the click itself.
        rows[2].performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(rows[2].text.toString(), clip.getItemAt(0).text.toString())
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast())
    }
}
