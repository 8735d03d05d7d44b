/*
 * Publishes the pack's remote wallpaper list at once. It then downloads each wallpaper to a cache
 * file named by pack key and index, and publishes the list again with local paths.
 */
package wallpapers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppHolder
import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.pack.PackItem
import com.bralerix.data.model.pack.PackWallpaper
import kotlinx.coroutines.launch
import pack.PackGroupViewModel
import resource.ResType
import java.io.File

/** Fetches the wallpapers into the cache (state 2 meanwhile); imageUri becomes the file. */
class WallpaperGroupViewModel : PackGroupViewModel(ResType.WALLPAPER.key) {
    val wallpaperList = MutableLiveData<List<PackWallpaper>?>()
    val wallpaperListState: LiveData<List<PackWallpaper>?> get() = wallpaperList

    override fun load(pack: PackItem) {
        this.pack = pack
        unlockState.value = 2
        wallpaperList.value = pack.wallpapers
        viewModelScope.launch {
            val dir = AppHolder.getInstance().getContext().cacheDir
            wallpaperList.value = pack.wallpapers.mapIndexed { i, w ->
                val file = File(dir, "wallpaper_${pack.key}_$i")
                // A failed download keeps the remote imageUri, so that entry still points at the
                // server.
                if (ApiClient.download(w.imageUri, file)) w.copy(imageUri = file.path) else w
            }
            refresh()
        }
    }
}
