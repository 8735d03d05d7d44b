/*
 * Helpers for leaving to the store and for showing the app-exchange dialog. openMarket tries the
 * market scheme first and uses the web URL only when no app handles it. Given neither a package
 * nor a URL, it does nothing.
 */
package app.exchange

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.bralerix.ui.dialog.appexchange.AppContent
import com.bralerix.ui.dialog.appexchange.AppExchangeType

/** Opens the app's store page: the market app for the package, else the market URL in a browser. */
fun openMarket(ctx: Context, packageName: String?, marketUrl: String?) {
    // Without a package name the market scheme is skipped, and the URL is tried directly.
    if (packageName != null) {
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            // Returns here so the browser is not opened as well.
            return
        } catch (e: ActivityNotFoundException) {
            // No market app: the browser takes the market URL below.
        }
    }
    marketUrl?.let { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
}

/** Shows the app-exchange dialog of [type] offering [content]. */
fun showAppExchange(fm: FragmentManager, content: AppContent, type: AppExchangeType, enterType: String) =
    AppExchangeDialogFragment().apply {
        // Content, type and enter type travel as fragment arguments, so they survive the dialog
        // being recreated.
        arguments = bundleOf("data" to content, "app_exchange_type" to type, "enter_type" to enterType)
    }.show(fm, "app_exchange")
