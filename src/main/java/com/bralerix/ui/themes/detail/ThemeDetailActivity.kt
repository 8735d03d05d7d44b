/*
 * Shows one theme, passed as a serialized extra, and a list of other server themes with one native
 * ad. onCreate binds the name and preview and sends the download button to ThemeDownloadActivity
 * with the same extra. It then fetches a first page of themes in lifecycleScope. Tapping a listed
 * theme opens another ThemeDetailActivity through createIntent. The adapter's items list is filled
 * first, and the ad is inserted into it afterwards.
 */
package com.bralerix.ui.themes.detail

import ad.NativeAdLoader
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.Theme
import com.bralerix.data.model.ThemePageItem
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import com.bumptech.glide.Glide
import com.ikeyboard.theme.black.red.tech.R
import kotlinx.coroutines.launch
import ui.themepage.ThemePageAdapter
import java.io.Serializable

/** One theme's name and preview, its download button, and more themes from the server below. */
class ThemeDetailActivity : AppCompatActivity() {
    private val adapter = ThemePageAdapter()

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_detail)
        // The extra must be present and be a Theme, or this cast throws; ThemeDownloadActivity
        // reads the same EXTRA_THEME key.
        val theme = intent.getSerializableExtra(EXTRA_THEME) as Theme
        findViewById<TextView>(R.id.tvName).text = theme.name
        Glide.with(this).load(theme.previewUrl).into(findViewById<ImageView>(R.id.ivPreview))
        findViewById<TextView>(R.id.btnDownload).setOnClickListener {
            startActivity(Intent(this, ThemeDownloadActivity::class.java).putExtra(EXTRA_THEME, theme))
        }
        adapter.onItemClick = { startActivity(createIntent(this, it.theme, "theme_detail")) }
        findViewById<RecyclerView>(R.id.rvMore).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        lifecycleScope.launch {
            // Requests MORE_SIZE (8) themes from offset 0. A failed request, or a reply without a
            // "themes" array, ends the coroutine and leaves the list empty. Otherwise the theme
            // shown here is removed by key, so a full reply of 8 leaves 7 or 8 rows.
            val themes = runCatching { ApiClient.getJson("/themes?offset=0&size=$MORE_SIZE") }.getOrNull()
                ?.optJSONArray("themes") ?: return@launch
            (0 until themes.length()).map { Theme.fromJson(themes.getJSONObject(it)) }
                .filter { it.key != theme.key }.mapTo(adapter.items, ::ThemePageItem)
            adapter.notifyDataSetChanged()
            NativeAdLoader.load {
                // The ad goes at AD_POSITION unless there are fewer rows. With 7 themes it lands
                // at index 2, with 1 theme at index 1, and with none at 0, so add never goes past
                // the end.
                val at = minOf(AD_POSITION, adapter.items.size)
                adapter.items.add(at, NativeAdItem(it))
                adapter.notifyItemInserted(at)
            }
        }
    }

    companion object {
        const val EXTRA_THEME = "theme"
        private const val MORE_SIZE = 8
        private const val AD_POSITION = 2

        fun createIntent(context: Context, theme: Theme, source: String): Intent =
            Intent(context, ThemeDetailActivity::class.java)
                .putExtra(EXTRA_THEME, theme as Serializable)
                .putExtra("source", source)
    }
}
