/*
 * Shows a dialog promoting another app, built from an AppContent and an AppExchangeType read
 * lazily from the fragment arguments. The type picks the title string, a frameless fullscreen
 * style for Apply, back-key blocking for Stay, and whether the second title shows. initViews
 * colours and bolds the app title inside the message, loads the picture with Glide, and wires
 * close, later and get to dismiss the dialog, with get first calling openMarket. It then reports a
 * show event with parameters from buildTrackParams.
 */
package app.exchange

import analytics.EventReporter
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import base.BindingDialogFragment
import com.bumptech.glide.Glide
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.ui.dialog.appexchange.AppContent
import com.bralerix.ui.dialog.appexchange.AppExchangeApply
import com.bralerix.ui.dialog.appexchange.AppExchangeStay
import com.bralerix.ui.dialog.appexchange.AppExchangeType
import databinding.AppExchangeDialogFragmentBinding
import ext.throttleClick
import tracking.TrackSpec

class AppExchangeDialogFragment :
    BindingDialogFragment<AppExchangeDialogFragmentBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AppExchangeDialogFragmentBinding =
        AppExchangeDialogFragmentBinding.inflate(
            inflater,
            container,
            false
        )

    override fun initViews() {
        // Any type other than Stay or Apply, including a missing one, gives an empty message.
        val message1 = when (type) {
            AppExchangeStay -> String.format(getString(R.string.app_exchange_title_stay), content?.title)
            AppExchangeApply -> String.format(getString(R.string.app_exchange_title_1), content?.title)
            else -> ""
        }
        val title = content?.title.orEmpty()
        // The search is case-sensitive: for message "Try Foo now" and title "Foo", start is 4 and
        // end is 7. If the title is absent, start is -1, setSpan throws, and runCatching leaves
        // the text unstyled.
        val start = message1.indexOf(title, 0, false)
        val end = start + (content?.title?.length ?: 0)
        val ssb = SpannableString(message1).apply {
            // runCatching also absorbs the exception from Color.parseColor on a null or malformed
            // colour, and a failure in the first span skips the bold span as well.
            kotlin.runCatching {
                setSpan(
                    ForegroundColorSpan(Color.parseColor(content?.color)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Bold runs from the title to the end of the message, while the colour stops at
                // the end of the title.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    message1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.tvTitle1.text = ssb

        binding.tvTitle2.isVisible = type == AppExchangeApply

        Glide.with(this)
            .load(content?.picUrl)
            .into(binding.ivPicture)

        binding.ivClose.throttleClick {
            dismissAllowingStateLoss()
        }
        binding.tvLater.throttleClick {
            dismissAllowingStateLoss()
        }
        binding.tvGet.throttleClick {
            openMarket(requireContext(), content?.packageName, content?.marketUrl)
            dismissAllowingStateLoss()
        }
        EventReporter.report("app_exchange", "show", buildTrackParams())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it runs here and
        // not in initViews.
        if (type == AppExchangeApply) {
            setStyle(STYLE_NO_FRAME, R.style.FullscreenTransparentDialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            if (type == AppExchangeStay) {
                // Returning true consumes the back key, so a Stay dialog cannot be dismissed with
                // back, while other keys still pass through.
                setOnKeyListener { dialog, keyCode, event ->
                    // Lock KEYCODE_BACK
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }
        }
    }

    /**
     * enter_type is always added, as an empty string when the argument is missing, and the title
     * and package name are added only when non-null.
     */
    fun buildTrackParams(): TrackSpec.Builder {
        return TrackSpec.Builder().apply {
            put("enter_type", enterType)
            content?.let {
                it.title?.let {
                    put("pop_title", it)
                }
                it.packageName?.let {
                    put("package_name", it)
                }
            }
        }
    }

    companion object

    /**
     * These lazy values read the arguments on first access and then keep that result, so the
     * arguments must be set before onCreate reads type.
     */
    private val enterType by lazy {
        arguments?.getString("enter_type").orEmpty()
    }

    val content by lazy {
        arguments?.getParcelable<AppContent>("data") as? AppContent
    }

    val type by lazy {
        arguments?.getParcelable<AppExchangeType>("app_exchange_type") as? AppExchangeType
    }
}
