/*
 * A callback that shows a short network-error toast through the app-wide context only when passed
 * true, while false and null are ignored.
 */
package emoticon.content

import android.widget.Toast
import app.AppHolder
import com.ikeyboard.theme.black.red.tech.R

object ConnectionErrorHandler : Function1<Boolean?, Unit> {
    override fun invoke(dataError: Boolean?) {
        if (dataError == true) {
            Toast.makeText(
                    AppHolder.getInstance().getContext(),
                    R.string.connection_error_network,
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
