/*
 * Binds the new-theme board module. bind takes an already inflated view and looks up its children,
 * including the RatioCardView kept at 2:1 and the RatioFrameLayout kept at 8:1.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bralerix.widget.RatioCardView
import com.bralerix.widget.RatioFrameLayout
import com.ikeyboard.theme.black.red.tech.R

/**
 * The constructor is private, so bind is the only way to create one.
 */
class BoardNewThemeModuleBinding private constructor(
    private val rootView: RelativeLayout, val backBtn: AppCompatImageView, val cardKeyboard: RatioCardView,
    val divider: View, val divider2: View, val flAction: RatioFrameLayout, val flContent: View,
    val ivKeyboard: ImageView, val loadingBar: ProgressBar, val recyclerView: RecyclerView, val title: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * with(v) makes each findViewById search inside v; v itself must be a RelativeLayout, or
         * the cast throws ClassCastException.
         */
        fun bind(v: View) = with(v) {
            BoardNewThemeModuleBinding(
                v as RelativeLayout, findViewById(R.id.backBtn), findViewById(R.id.cardKeyboard),
                findViewById(R.id.divider), findViewById(R.id.divider2), findViewById(R.id.flAction),
                findViewById(R.id.flContent), findViewById(R.id.ivKeyboard), findViewById(R.id.loadingBar),
                findViewById(R.id.recyclerView), findViewById(R.id.title)
            )
        }
    }
}
