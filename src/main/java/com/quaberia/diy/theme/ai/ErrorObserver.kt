/*
 * Shows a short toast, using ContextProvider's context, whenever an observed DiyBgAiItem has
 * status FAILED. Null items and other statuses are ignored. Being an object, one instance serves
 * every observer.
 */
package com.quaberia.diy.theme.ai

import android.widget.Toast
import androidx.lifecycle.Observer
import com.ikeyboard.theme.black.red.tech.R
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import util.ContextProvider

/** Tells the user when styling the picture failed. */
object ErrorObserver : Observer<DiyBgAiItem?> {
    override fun onChanged(item: DiyBgAiItem?) {
        if (item?.status == DiyBgAiItem.FAILED) {
            Toast.makeText(ContextProvider.context(), R.string.ai_style_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
