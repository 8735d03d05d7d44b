/*
 * Pack group model for keyboards that also publishes the pack's keyboard as a loaded DataState.
 */
package com.bralerix.ui.themes.group.keyboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralerix.data.model.pack.DataState
import com.bralerix.data.model.pack.KeyboardDetail
import com.bralerix.data.model.pack.PackItem
import pack.PackGroupViewModel
import resource.ResType

class KeyboardGroupViewModel : PackGroupViewModel(ResType.KEYBOARD.key) {
    val keyboardDetail = MutableLiveData<DataState<KeyboardDetail>?>()
    val keyboardDetailState: LiveData<DataState<KeyboardDetail>?> get() = keyboardDetail

    override fun load(pack: PackItem) {
        // Set before super.load runs, so observers see the keyboard, possibly null, with state 2
        // first.
        keyboardDetail.value = DataState(2, pack.keyboard)
        super.load(pack)
    }
}
