/*
 * Checks the home feed of MainActivity against the stub server. The first page and an ad fill
 * seven rows, scrolling appends a second page of three with matching range events, and a theme row
 * click shows the unpaid subscription toast. The second test covers the exchange dialog shown on
 * back, its coloured title span, its refusal of the back key and its Get button opening the
 * market.
 */
package home

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.exchange.AppExchangeDialogFragment
import app.home.MainActivity
import com.ikeyboard.theme.black.red.tech.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    /**
     * Starts the server before the lazy activity is first built inside a test.
     */
    @Before
    fun server() = StubServer.start()

    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * Relies on the feed RecyclerView being the content view's first child.
     */
    private val list get() = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView

    /**
     * With id 0, the row view itself is read as a TextView; otherwise its child with that id is
     * read. Returns null while the row is not bound.
     */
    private fun text(position: Int, id: Int = 0): CharSequence? =
        list.findViewHolderForAdapterPosition(position)?.itemView?.let { if (id == 0) it else it.findViewById(id) }
            ?.let { (it as TextView).text }

    @Test
    fun feedBindsFirstPageAndAdsThenLoadMoreAppendsSecond() {
        waitFor { activity.adapter.itemCount == 7 }
        assertEquals(ImageView.ScaleType.CENTER_CROP, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.ivTop).scaleType)
        assertEquals("Hot themes", text(2))
        assertEquals("Neon Red", text(3, R.id.tvName))
        waitFor { text(4)?.startsWith("Ad") == true }
        // Starts from the seven rows already present and adds or subtracts each range event. A
        // final count of 10 proves the second page was reported as inserted ranges, not only as a
        // full data change.
        var notified = 7
        activity.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { notified += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { notified -= count }
        })
        // Scrolling to the last row must bring in the next page.
        list.scrollToPosition(6)
        waitFor { activity.adapter.itemCount == 10 }
        assertEquals(10, notified)
        list.scrollToPosition(8)
        waitFor { text(8, R.id.tvName) == "Forest" }
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertEquals(activity.getString(R.string.subscribe_unpaid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backShowsStayDialogOnceWithColouredTitleAndGetOpensMarket() {
        waitFor { activity.exchange != null }
        activity.onBackPressed()
        lateinit var dialog: AppExchangeDialogFragment
        waitFor { (activity.supportFragmentManager.findFragmentByTag("app_exchange") as? AppExchangeDialogFragment)?.also { dialog = it }?.isResumed == true }
        val title = dialog.binding.tvTitle1.text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("Cool Fonts", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString())
        assertEquals(0xFFFF5722.toInt(), span.foregroundColor)
        // true means the dialog consumed the back key, and it must stay showing.
        assertTrue(dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(dialog.dialog!!.isShowing)
        dialog.binding.tvGet.performClick()
        val market = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.example.coolfonts", market.dataString)
        // Once the dialog is gone, a second back press must finish the activity, so the dialog is
        // offered only once.
        waitFor { !dialog.isAdded }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
