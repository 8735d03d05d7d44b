/*
 * Boolean callback for theme downloads: true shows a short download-failed snackbar on the
 * activity's root view, and false does nothing.
 */
package app.theme.download

import com.google.android.material.snackbar.Snackbar
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.ui.themes.download.ThemeDownloadActivity

class ThemeDownloadFailureHandler(val activity: ThemeDownloadActivity) : (Boolean) -> Unit {

    override fun invoke(failed: Boolean) {
        if (failed) {
            Snackbar.make(activity.binding!!.root, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
        }
    }
}
