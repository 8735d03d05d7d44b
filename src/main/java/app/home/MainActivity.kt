/*
 * Builds the feed list in code and loads pages of items from the server as the user reaches the
 * bottom, turning each JSON object into a typed row by its kind. The first page replaces the
 * adapter's items and later pages append, with a load-more row shown while a later page is
 * fetched. The activity is also the adapter's click, ad and lifecycle source, and it loads the
 * app-exchange content that it offers once on back press.
 */
package app.home

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.NativeAdLoader
import app.exchange.showAppExchange
import billing.Billing
import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.Theme
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.ThemeTopItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.keyboard.PreviewItem
import com.bralerix.ui.dialog.appexchange.AppContent
import com.bralerix.ui.dialog.appexchange.AppExchangeStay
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.ikeyboard.theme.black.red.tech.R
import com.kk.subscribe.ui.model.SubscribeFeedItem
import kotlinx.coroutines.launch
import listener.AdRequestListener
import listener.ItemClickListener
import org.json.JSONObject
import theme.LifecycleOwnerProvider

/** The launcher: the home feed, paged from the server. */
class MainActivity : AppCompatActivity(), ItemClickListener<Item>, AdRequestListener, LifecycleOwnerProvider {
    val adapter by lazy { HomeItemAdapter(this) }
    /**
     * The next page to request. It advances only after a page arrives.
     */
    private var page = 0
    private var hasMore = true
    /**
     * loading stops repeated scroll events from starting overlapping requests. hasMore stops
     * requests after the server's last page.
     */
    private var loading = false

    /** The app-exchange content offered once when the user leaves. */
    var exchange: AppContent? = null
        private set
    private var exchangeShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.itemListener = this
        adapter.nativeAdListener = this
        adapter.lifecycleProvider = this
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // A false result means the end of the list is visible. loadPage's guards keep
                // repeated calls from sending duplicate requests.
                if (!rv.canScrollVertically(1)) loadPage()
            }
        })
        setContentView(list)
        // Page 0 is requested at start without waiting for a scroll.
        loadPage()
        // Fetched alongside the feed. Until it arrives, back simply leaves.
        lifecycleScope.launch { exchange = AppContent.load() }
    }

    private fun loadPage() {
        if (loading || !hasMore) return
        loading = true
        // Only later pages show the load-more row.
        if (page > 0) adapter.showLoadMore()
        lifecycleScope.launch {
            // A thrown IOException and a 404's null both end as null here.
            val json = runCatching { ApiClient.getJson("/home?page=$page") }.getOrNull()
            loading = false
            // On a failed or item-less response, page and hasMore stay as they were, so the next
            // bottom scroll asks for the same page again.
            val array = json?.optJSONArray("items") ?: return@launch
            // A missing hasMore reads as false and stops paging.
            hasMore = json.optBoolean("hasMore")
            val items = (0 until array.length()).mapNotNull { homeItem(array.getJSONObject(it)) }
            // The comparison happens before the increment. Page 0 replaces the list and page
            // becomes 1; page 1 appends and page becomes 2.
            if (page++ == 0) adapter.replaceItems(items) else adapter.appendItems(items)
        }
    }

    /**
     * Unknown kinds give null and are dropped by mapNotNull, so an unfamiliar server kind is
     * skipped rather than shown. Ad rows start without an ad; requestAd can place one later.
     */
    private fun homeItem(o: JSONObject): Item? = when (o.optString("kind")) {
        "top" -> ThemeTopItem(o.getString("title"), o.getString("image"))
        "preview" -> PreviewItem(o.getString("image"))
        "title" -> TitleItem(o.getString("title"))
        "theme" -> ThemePageItem(Theme.fromJson(o))
        "ad" -> NativeAdItem(null)
        "subscribe" -> SubscribeFeedItem()
        else -> null
    }

    /**
     * Clicks on other item kinds do nothing.
     */
    override fun onItemClick(item: Item) {
        if (item is ThemePageItem) {
            startActivity(ThemeDetailActivity.createIntent(this, item.theme, "home"))
        } else if (item is SubscribeFeedItem) {
            val answer = if (Billing.isPaid()) R.string.subscribe_paid else R.string.subscribe_unpaid
            Toast.makeText(this, answer, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The loader's callback puts the ad at the same position it was requested for.
     */
    override fun requestAd(position: Int) = NativeAdLoader.load { adapter.setNativeAdAt(position, it) }

    override fun lifecycleOwner() = this

    override fun onBackPressed() {
        val content = exchange
        // Back leaves normally while the content has not loaded yet, or once the dialog has been
        // shown.
        if (content == null || exchangeShown) return super.onBackPressed()
        // Set before the dialog is shown, so the next back press leaves.
        exchangeShown = true
        showAppExchange(supportFragmentManager, content, AppExchangeStay, "home_back")
    }
}
