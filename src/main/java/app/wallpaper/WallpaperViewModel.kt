/*
 * Writes a picture to the system wallpaper on an IO thread and reports through LiveData. applying
 * is true while the work runs, and each outcome is posted once as an Event, with the flag attached
 * on success.
 */
package app.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tools.ErrorLogger

class WallpaperViewModel : ViewModel() {
    val applying = MutableLiveData(false)
    val setSuccessEvent = MutableLiveData<Event<Int?>>()
    val setErrorEvent = MutableLiveData<Event<Unit>>()

    /** Sets the picture at [uri] as wallpaper for [flag]; null sets home and lock screen. */
    fun setWallpaper(context: Context, uri: Uri?, flag: Int?) {
        applying.value = true
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // A null Uri, or a stream that can't be opened, throws here and ends as the
                    // error event.
                    context.contentResolver.openInputStream(uri!!)!!.use {
                        val manager = WallpaperManager.getInstance(context)
                        // setStream takes a target flag only from N onward, so on older versions
                        // the flag is not applied.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            manager.setStream(it, null, true, flag ?: (WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK))
                        } else {
                            manager.setStream(it)
                        }
                    }
                }
                // withContext has returned to the main thread, so value can be set directly.
                setSuccessEvent.value = Event(flag)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                setErrorEvent.value = Event(Unit)
            }
            // Runs after either outcome, so the busy state clears on success and on error.
            applying.value = false
        }
    }
}
