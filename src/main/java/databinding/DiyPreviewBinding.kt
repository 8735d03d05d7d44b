/*
 * Groups the DIY preview screen's views: the keyboard preview; the blur, key-alpha, text-alpha,
 * text-colour and sound panels; the controls; and the ad container.
 */
package databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bralerix.plugin.ad.AdContainerView
import com.quaberia.diy.theme.preview.KeyboardViewLayout
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.quaberia.diy.theme.preview.layout.DiySoundLayout

/**
 * There is no inflate or bind, so whoever builds it must pass every view; getRoot returns the
 * ConstraintLayout passed first.
 */
class DiyPreviewBinding(
    private val rootView: ConstraintLayout,
    val adContainer: AdContainerView,
    val diyAlphaLayout: DiyButtonAlphaLayout,
    val diyBlurLayout: DiyBgBlurLayout,
    val diyFontAlphaLayout: DiyFontAlphaLayout,
    val diyFontLayout: DiyFontColorLayout,
    val diySoundLayout: DiySoundLayout,
    val flKbControl: FrameLayout,
    val flKbControl2: FrameLayout,
    val ivPreview: AppCompatImageView,
    val kbLayout: KeyboardViewLayout,
    val llNext: LinearLayoutCompat
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
