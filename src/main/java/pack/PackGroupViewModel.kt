/*
 * Holds one pack part's state code in LiveData. load stores the pack, and refresh asks
 * PackThemeManager for the part's code again, for example after an unlock or a download.
 */
package pack

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.data.model.pack.PackItem
import manager.PackThemeManager

/** A part of a pack (type: a ResType key); unlockState as PackThemeManager.state. */
abstract class PackGroupViewModel(val type: String) : ViewModel() {
    val unlockState = MutableLiveData<Int?>()
    val initUnlockState: LiveData<Int?> get() = unlockState
    protected var pack: PackItem? = null

    /**
     * state never returns 2, so this is true only when some other code sets 2.
     */
    fun isLoading() = unlockState.value == 2

    open fun load(pack: PackItem) {
        this.pack = pack
        refresh()
    }

    fun refresh() {
        // Does nothing before load. Setting value needs the main thread.
        pack?.let { unlockState.value = PackThemeManager.Holder.INSTANCE.state(it.key, it.lock, type) }
    }
}
