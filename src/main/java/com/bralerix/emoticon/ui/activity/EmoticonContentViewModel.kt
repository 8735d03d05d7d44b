/*
 * Fetches the pack once when the view model is created, moving state from LOADING to NO_INTERNET,
 * NO_DATA or HAVE_DATA. It sets either the icon URL or a placeholder resource before the list.
 */
package com.bralerix.emoticon.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.data.api.ApiClient
import com.ikeyboard.theme.black.red.tech.R
import kotlinx.coroutines.launch
import state.EmoticonState
import java.io.IOException

/** Loads the emoticon pack named by the "key" extra from the server. */
class EmoticonContentViewModel(handle: SavedStateHandle) : ViewModel() {
    val state = MutableLiveData<EmoticonState?>()
    val iconUrl = MutableLiveData<String?>()
    val iconRes = MutableLiveData<Int?>()
    val emoticons = MutableLiveData<ArrayList<*>?>()
    val networkError = MutableLiveData<Boolean?>()

    init {
        viewModelScope.launch {
            state.value = EmoticonState.LOADING
            val pack = try {
                ApiClient.getJson("/emoticons/" + handle.get<String>("key"))
            } catch (e: IOException) {
                networkError.value = true
                state.value = EmoticonState.NO_INTERNET
                return@launch
            }
            val icon = pack?.optString("icon").orEmpty()
            // An empty or absent icon field selects the placeholder drawable.
            if (icon.isEmpty()) iconRes.value = R.drawable.placeholder_icon else iconUrl.value = icon
            val array = pack?.optJSONArray("emoticons")
            val list = ArrayList<String>()
            // A 404 or a missing array leaves the list empty, which ends as NO_DATA.
            for (i in 0 until (array?.length() ?: 0)) list.add(array!!.getString(i))
            // The list is set before the state, so observers of state find the data already in
            // place.
            emoticons.value = list
            state.value = if (list.isEmpty()) EmoticonState.NO_DATA else EmoticonState.HAVE_DATA
        }
    }
}
