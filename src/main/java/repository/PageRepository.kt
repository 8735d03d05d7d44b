/*
 * Wraps each theme object in a PageItem; a null response gives an empty list.
 */
package repository

import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.dataset.PageItem
import java.io.IOException

object PageRepository {
    /** The catalogue's themes from offset [slot]; empty when the server can't be reached. */
    suspend fun loadPages(slot: Int, size: Int): List<PageItem> = try {
        val themes = ApiClient.getJson("/themes?offset=$slot&size=$size")?.getJSONArray("themes")
        // The !! holds because the size is 0 whenever themes is null.
        List(themes?.length() ?: 0) { PageItem(themes!!.getJSONObject(it)) }
    } catch (e: IOException) {
        emptyList()
    }
}
