/*
 * Holds the open pack and its parts' view models, tracks which part type is being tried out, and
 * applies the pack. unlock writes through PackThemeManager and then refreshes every part.
 * applyPack sets the keyboard, writes the wallpaper files and chooses the font. It reports
 * progress 30, 80 and 100 while applying is true.
 */
package pack

import android.app.WallpaperManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppHolder
import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.pack.PackItem
import com.bralerix.data.model.pack.PackWallpaper
import config.ThemeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manager.PackThemeManager
import resource.ResType
import java.io.File

typealias PackViewModel = ThemePackViewModel

interface UnlockPanelHost {
    fun onPanelDismissed()
}

class ThemePackViewModel : ViewModel() {
    private val manager = PackThemeManager.Holder.INSTANCE
    var packItem: PackItem? = null
    val ralveTraItem get() = packItem
    var unlockStates = listOf<PackGroupViewModel>()
    val selectedResType = MutableLiveData(ResType.KEYBOARD)
    /**
     * Maps to and from ResType by key. Setting a key that no ResType has throws
     * NoSuchElementException.
     */
    var selectedType
        get() = selectedResType.value!!.key
        set(value) {
            selectedResType.value = ResType.values().first { it.key == value }
        }
    var isTryoutShowing = false
    val applying = MutableLiveData<Boolean>()
    val applyProgress = MutableLiveData(0)

    suspend fun load(key: String) =
        runCatching { ApiClient.getJson("/packs/$key")?.let(PackItem::fromJson) }.getOrNull().also { packItem = it }

    /** How the pack unlocks while it is locked; null once unlocked, or free. */
    fun unlockInfo() = packItem?.run { lock?.takeUnless { manager.isUnlocked(key) } }

    fun needsUnlockCheck() = packItem?.lock != null

    fun checkUnlock() = unlockStates.forEach { it.refresh() }

    /**
     * key is a ResType key such as "wallpaper"; parts of other types stay untouched.
     */
    fun refreshUnlockState(key: String) = unlockStates.filter { it.type == key }.forEach { it.refresh() }

    fun switchTryout(type: ResType) {
        selectedResType.value = type
    }

    fun unlock() {
        packItem?.let { manager.unlock(it.key) }
        checkUnlock()
    }

    fun applyPack(wallpapers: List<PackWallpaper>?) {
        val pack = packItem ?: return
        applying.value = true
        viewModelScope.launch {
            // Runs on the main dispatcher; only the wallpaper writes move to IO.
            ThemeConfig.Holder.INSTANCE.apply(pack.keyboard.key)
            applyProgress.value = 30
            val wallpaperManager = WallpaperManager.getInstance(AppHolder.getInstance().getContext())
            withContext(Dispatchers.IO) {
                wallpapers?.forEach { w ->
                    File(w.imageUri).takeIf { it.exists() }?.inputStream()?.use {
                        val flag = if (w.isLockWallpaper) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
                        wallpaperManager.setStream(it, null, true, flag)
                    }
                }
            }
            applyProgress.value = 80
            pack.fontContent?.let { manager.chooseFont(it.name) }
            applyProgress.value = 100
            applying.value = false
        }
    }
}
