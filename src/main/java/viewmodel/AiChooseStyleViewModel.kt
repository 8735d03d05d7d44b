/*
 * Keeps the AI style picker's state in LiveData set on the main thread. reset stores the picture
 * URL as both the item and the preview. load fills the style list from the server. applyStyle
 * downloads the picture, posts its bytes for styling and points the preview at the styled cache
 * file. applyStyle does nothing until reset has set aiItem. loading covers both network jobs, and
 * error is set only by a failed style fetch.
 */
package viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.data.api.ApiClient
import com.quaberia.diy.theme.ai.data.AiStyle
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class AiChooseStyleViewModel(app: Application) : AndroidViewModel(app) {
    val aiItem = MutableLiveData<DiyBgAiItem?>()
    val loading = MutableLiveData(false)
    val error = MutableLiveData(false)
    val styles = MutableLiveData<List<AiStyle>>()
    val previewUri = MutableLiveData<Uri?>()

    fun reset(url: String) {
        aiItem.value = DiyBgAiItem(url)
        previewUri.value = Uri.parse(url)
    }

    fun load() {
        viewModelScope.launch {
            loading.value = true
            error.value = false
            try {
                // A null response becomes an IOException, so it reaches the catch below like a
                // network failure.
                val list = ApiClient.getJson("/ai/styles")?.getJSONArray("styles") ?: throw IOException("no styles")
                styles.value = (0 until list.length()).map { AiStyle(list.getJSONObject(it)) }
            } catch (e: IOException) {
                error.value = true
            }
            loading.value = false
        }
    }

    /** Has the server style the picture; the result is written over one file. */
    fun applyStyle(style: AiStyle) {
        val item = aiItem.value ?: return
        viewModelScope.launch {
            loading.value = true
            // Every call uses the same cache file name, so the download and the styled result
            // share one file and each new style overwrites the last preview.
            val file = File(getApplication<Application>().cacheDir, "ai_preview")
            val styled = if (ApiClient.download(item.url, file)) {
                ApiClient.post("/ai/style?style=" + Uri.encode(style.id), withContext(Dispatchers.IO) { file.readBytes() })
            } else null
            if (styled != null) {
                withContext(Dispatchers.IO) { file.writeBytes(styled) }
                previewUri.value = Uri.fromFile(file)
            }
            // The copy keeps the item's original URL, so each later style starts again from a
            // fresh download and not from the previous result.
            aiItem.value = item.copy(status = if (styled != null) DiyBgAiItem.STYLED else DiyBgAiItem.FAILED, style = style.id)
            loading.value = false
        }
    }
}
