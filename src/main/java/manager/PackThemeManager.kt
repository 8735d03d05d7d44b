/*
 * Keeps each pack's unlock and download flags in the pack_theme SharedPreferences and runs pack
 * downloads on an IO coroutine. download marks a key as in progress, broadcasts its progress and
 * final status, and remembers a finished key. onPackDownloaded later saves that key and clears the
 * in-progress mark, and state reads all of these flags.
 */
package manager

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.AppHolder
import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.pack.KeyboardDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.ResType
import java.io.File

/** The packs' unlock and download records, kept across launches. */
class PackThemeManager private constructor() {
    /**
     * Created on first access to Holder, once per process.
     */
    object Holder {
        val INSTANCE = PackThemeManager()
    }

    private val context get() = AppHolder.getInstance().getContext()
    /**
     * The prefs are fetched on each use. The unlock_ and download_ prefixes keep one pack's two
     * flags apart.
     */
    private val prefs get() = context.getSharedPreferences("pack_theme", Context.MODE_PRIVATE)
    /**
     * Both fields are volatile because the IO coroutine writes them while other threads read them.
     */
    @Volatile private var downloading: String? = null
    @Volatile private var downloaded: String? = null

    fun isUnlocked(key: String) = prefs.getBoolean("unlock_$key", false)

    fun unlock(key: String) = prefs.edit().putBoolean("unlock_$key", true).apply()

    fun chooseFont(name: String) = prefs.edit().putString("cool_font", name).apply()

    /** 1 locked; the keyboard 4 downloading, 6 downloaded, else 3; other parts 3 (ready). */
    fun state(key: String, lock: String?, type: String) = when {
        // The order decides ties: a locked keyboard that is also downloading gives 1.
        lock != null && !isUnlocked(key) -> 1
        type != ResType.KEYBOARD.key -> 3
        downloading == key -> 4
        prefs.getBoolean("download_$key", false) -> 6
        else -> 3
    }

    /** Broadcasts the progress, then status 1 (done) or 3 (failed). */
    fun download(detail: KeyboardDetail) {
        // Set before the coroutine starts, so a state call made right after returns 4.
        downloading = detail.key
        fun send(action: String, name: String, value: Int) = LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.kikatech.action.PACK_THEME_DOWNLOAD_$action").putExtra("url", detail.downloadUrl)
                .putExtra(name, value).putExtra("show_tip", true))
        CoroutineScope(Dispatchers.IO).launch {
            // Saves the file as files/pack_<key>.zip, and each progress value becomes a broadcast.
            val done = ApiClient.download(detail.downloadUrl, File(context.filesDir, "pack_${detail.key}.zip")) {
                send("PROGRESS_CHANGED", "progress", it)
            }
            // A finished download stays "downloading" until its status broadcast is handled (onPackDownloaded).
            if (done) downloaded = detail.key else downloading = null
            // Sent after the flags change, so a receiver sees them already updated.
            send("STATUS_CHANGED", "status", if (done) 1 else 3)
        }
    }

    fun onPackDownloaded() {
        downloaded?.let { prefs.edit().putBoolean("download_$it", true).apply() }
        downloading = null
    }
}
