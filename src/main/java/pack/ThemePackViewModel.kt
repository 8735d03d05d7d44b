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

/** The theme pack shown by ThemePackActivity, its parts (unlockStates) and the selected part. */
class ThemePackViewModel : ViewModel() {
    private val manager get() = PackThemeManager.Holder.INSTANCE
    var packItem: PackItem? = null
    val ralveTraItem get() = packItem
    var unlockStates: List<PackGroupViewModel> = emptyList()
    val selectedResType = MutableLiveData(ResType.KEYBOARD)
    var selectedType: String
        get() = selectedResType.value!!.key
        set(value) {
            selectedResType.value = ResType.values().first { it.key == value }
        }
    var isTryoutShowing = false
    val applying = MutableLiveData(false)
    val applyProgress = MutableLiveData(0)

    suspend fun load(key: String): PackItem? {
        packItem = try {
            ApiClient.getJson("/packs/$key")?.let(PackItem::fromJson)
        } catch (e: Exception) {
            null
        }
        return packItem
    }

    /** How the pack is unlocked while it is still locked; null once unlocked or free. */
    fun unlockInfo() = packItem?.let { pack -> pack.lock?.takeUnless { manager.isUnlocked(pack.key) } }

    fun needsUnlockCheck() = packItem?.lock != null

    fun checkUnlock() = unlockStates.forEach { it.refresh() }

    fun refreshUnlockState(key: String) = unlockStates.filter { it.type == key }.forEach { it.refresh() }

    fun switchTryout(type: ResType) {
        selectedResType.value = type
    }

    fun unlock() {
        packItem?.let { manager.unlock(it.key) }
        checkUnlock()
    }

    /** Applies the whole pack: keyboard theme, wallpapers (lock or home by their flag), cool font. */
    fun applyPack(wallpapers: List<PackWallpaper>?) {
        val pack = packItem ?: return
        applying.value = true
        applyProgress.value = 0
        viewModelScope.launch {
            ThemeConfig.Holder.INSTANCE.apply(pack.keyboard.key)
            applyProgress.value = 30
            val wallpaperManager = WallpaperManager.getInstance(AppHolder.getInstance().getContext())
            withContext(Dispatchers.IO) {
                wallpapers?.forEach { w ->
                    File(w.imageUri).takeIf { it.exists() }?.inputStream()?.use {
                        val which = if (w.isLockWallpaper) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
                        wallpaperManager.setStream(it, null, true, which)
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
