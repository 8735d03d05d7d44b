/*
 * Downloads the theme passed under ThemeDetailActivity.EXTRA_THEME into app storage, shows
 * progress on a bar, and on success applies the theme and may offer another app. A failure is
 * signalled through the failed LiveData, which ThemeDownloadFailureHandler observes. The coroutine
 * then stops before anything is applied.
 */
package com.bralerix.ui.themes.download

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.exchange.showAppExchange
import app.theme.download.ThemeDownloadFailureHandler
import com.bralerix.data.api.ApiClient
import com.bralerix.data.model.Theme
import com.bralerix.ui.dialog.appexchange.AppContent
import com.bralerix.ui.dialog.appexchange.AppExchangeApply
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import config.ThemeConfig
import databinding.ActivityThemeDownloadBinding
import kotlinx.coroutines.launch
import java.io.File

/** Downloads a theme's file with a visible progress, then makes it the keyboard's theme. */
class ThemeDownloadActivity : AppCompatActivity() {
    var binding: ActivityThemeDownloadBinding? = null
    val failed = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = intent.getSerializableExtra(ThemeDetailActivity.EXTRA_THEME) as Theme
        val binding = ActivityThemeDownloadBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        failed.observe(this, ThemeDownloadFailureHandler(this))
        lifecycleScope.launch {
            // The file is named after the theme key, so key "neon" gives filesDir/neon.zip, and
            // downloading the same theme again uses the same path.
            val file = File(filesDir, "${theme.key}.zip")
            // post moves each progress update onto the bar's UI thread, whatever thread the
            // callback runs on.
            val ok = ApiClient.download(theme.downloadUrl, file) { p -> binding.progress.post { binding.progress.progress = p } }
            if (!ok) {
                failed.value = true
                return@launch
            }
            ThemeConfig.Holder.INSTANCE.apply(theme.name)
            // The dialog appears only when the server returned exchange content; it is tagged with
            // AppExchangeApply and the source "theme_download".
            AppContent.load()?.let { showAppExchange(supportFragmentManager, it, AppExchangeApply, "theme_download") }
        }
    }
}
