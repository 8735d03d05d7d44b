/*
 * Opens a screen holding only a text field, with the soft keyboard forced visible, so a keyboard
 * theme can be tried.
 */
package com.bralerix.ui.tryout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.bralerix.plugin.track.TrackSpec
import common.KEY_PAGE_FROM
import common.KEY_TRACK_SPEC

class TryoutKeyboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        setContentView(EditText(this))
    }

    companion object {
        /**
         * Extras are "key", "req_theme", the page_from string read by getPageFrom, and the
         * TrackSpec's extras bundle, which readTrackSpec copies back.
         */
        fun newIntent(context: Context, key: String, reqTheme: String?, from: String, trackSpec: TrackSpec) =
            Intent(context, TryoutKeyboardActivity::class.java).putExtra("key", key).putExtra("req_theme", reqTheme)
                .putExtra(KEY_PAGE_FROM, from).putExtra(KEY_TRACK_SPEC, trackSpec.extras)
    }
}
