/*
 * Hosts DiyPreviewFragment full screen and closes from the layout's close button.
 */
package com.quaberia.diy.theme

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.theme.preview.DiyPreviewFragment

/** The DIY theme screen; the intent's data may be the background picture. */
class DiyThemeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, DiyPreviewFragment()).commit()
        }
    }

    /** ivClose's android:onClick. */
    fun onCloseClick(view: View) = finish()
}
