package com.bralerix.ui.tryout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.bralerix.plugin.track.TrackSpec
import com.ikeyboard.theme.black.red.tech.R
import common.KEY_PAGE_FROM
import common.KEY_TRACK_SPEC

/** An input field to try the current keyboard theme on. */
class TryoutKeyboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        setContentView(EditText(this).apply { setHint(R.string.pack_try_hint) })
    }

    companion object {
        const val EXTRA_KEY = "key"

        fun newIntent(context: Context, key: String, reqTheme: String?, from: String, trackSpec: TrackSpec): Intent =
            Intent(context, TryoutKeyboardActivity::class.java).putExtra(EXTRA_KEY, key)
                .putExtra("req_theme", reqTheme).putExtra(KEY_PAGE_FROM, from).putExtra(KEY_TRACK_SPEC, trackSpec.extras)
    }
}
