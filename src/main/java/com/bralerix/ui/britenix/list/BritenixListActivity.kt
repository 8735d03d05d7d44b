/*
 * Builds a list in code, fetches the text arts once and appends each string to the adapter. A
 * click puts the item's preview on the clipboard and confirms with a toast.
 */
package com.bralerix.ui.britenix.list

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.britenix.BritenixAdapter
import com.bralerix.data.api.ApiClient
import com.ikeyboard.theme.black.red.tech.R
import kotlinx.coroutines.launch
import java.io.IOException

/** Lists the server's text arts; a click copies one to the clipboard. */
class BritenixListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = BritenixAdapter { item ->
            getSystemService(ClipboardManager::class.java)
                .setPrimaryClip(ClipData.newPlainText("text_art", item.preview))
            Toast.makeText(this, R.string.text_art_copied, Toast.LENGTH_SHORT).show()
        }
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        lifecycleScope.launch {
            val items = try {
                // A 404, a missing items array or an IOException all end the load with the list
                // left empty.
                ApiClient.getJson("/textarts")?.optJSONArray("items")
            } catch (e: IOException) {
                null
            } ?: return@launch
            // Entries are read with optString, so a non-string entry becomes text instead of
            // throwing.
            for (i in 0 until items.length()) adapter.itemList.add(BritenixViewItem(items.optString(i)))
            // One full refresh after all rows are added, since adding to itemList does not notify
            // the adapter.
            adapter.notifyDataSetChanged()
        }
    }
}
