/*
 * Loads a pack's keyboard detail and tracks its status through PackThemeManager. loadDetail
 * publishes detailState and stores keyboardDetail, which every later call reads. Before a
 * successful load, those calls do nothing or return null.
 */
package com.bralerix.ui.themes.group.keyboard

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.pack.DataState
import com.bralerix.data.model.pack.KeyboardDetail
import com.bralerix.data.model.pack.PackItem
import com.bralerix.data.model.pack.TryoutEvent
import common.getPageFrom
import kotlinx.coroutines.launch
import manager.PackThemeManager
import resource.ResType

/** The pack keyboard and its status: 1 locked, 3 to download, 4 downloading, 5 failed, 6 downloaded. */
class DetailViewModel : ViewModel() {
    val statusData = MutableLiveData<Int>()
    val status: LiveData<Int> get() = statusData
    val progressData = MutableLiveData<Int>()
    val progress: LiveData<Int> get() = progressData
    val detailState = MutableLiveData<DataState<KeyboardDetail>>()
    val tryoutEvent = MutableLiveData<TryoutEvent>()
    var keyboardDetail: KeyboardDetail? = null

    fun loadDetail(pack: PackItem) {
        // DataState 1 is published before the request. Afterwards it becomes 2 with the detail or
        // 3 with null, and a failed load also clears keyboardDetail.
        detailState.value = DataState(1, null)
        viewModelScope.launch {
            val detail = runCatching { ApiClient.getJson("/packs/${pack.key}")?.let(PackItem::fromJson) }
                .getOrNull()?.keyboard
            keyboardDetail = detail
            detailState.value = DataState(if (detail == null) 3 else 2, detail)
            detail?.let(::updateStatus)
        }
    }

    /**
     * The status always comes from PackThemeManager for the keyboard resource type, using the
     * detail's key and lock.
     */
    private fun stateOf(d: KeyboardDetail) = PackThemeManager.Holder.INSTANCE.state(d.key, d.lock, ResType.KEYBOARD.key)

    fun updateStatus(detail: KeyboardDetail) {
        statusData.value = stateOf(detail)
    }

    /** Sets the status only when it changed (an unlock in the panel). */
    fun checkUnlock() {
        keyboardDetail?.let { if (stateOf(it) != statusData.value) updateStatus(it) }
    }

    /**
     * True when the manager reports locked (1) while the LiveData shows another status, such as 6.
     * It is false with no detail, since == true turns null into false.
     */
    fun shouldResetStatus() = keyboardDetail?.let { stateOf(it) == 1 && statusData.value != 1 } == true

    fun getDownloadUrl() = keyboardDetail?.downloadUrl

    fun trackTryout(intent: Intent?) {
        Log.i("PackTrack", "tryout ${keyboardDetail?.key} from ${intent?.getPageFrom()}")
    }
}
