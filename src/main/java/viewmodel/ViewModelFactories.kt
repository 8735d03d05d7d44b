/*
 * Builds a factory that ignores the requested class and always returns a DiyThemeViewModel. It
 * takes the picture from the data Uri of the fragment's activity intent, so the fragment must be
 * attached.
 */
package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelFactories {
    fun create(fragment: Fragment): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val activity = fragment.requireActivity()
            return DiyThemeViewModel(activity.application, activity.intent?.data) as T
        }
    }
}
