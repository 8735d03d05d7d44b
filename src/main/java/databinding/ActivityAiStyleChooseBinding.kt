/*
 * Binds the AI style chooser screen's views by id, once, at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.widget.StatusView
import com.ikeyboard.theme.black.red.tech.R

/**
 * Only inflate can build one, so the root is always the inflated activity_ai_style_choose layout.
 */
class ActivityAiStyleChooseBinding private constructor(private val rootView: View) : ViewBinding {
    val rvStyle: RecyclerView = rootView.findViewById(R.id.rvStyle)
    val ivBack: View = rootView.findViewById(R.id.ivBack)
    val statusView: StatusView = rootView.findViewById(R.id.statusView)
    val adContainer: AdContainerView = rootView.findViewById(R.id.adContainer)
    val groupContent: View = rootView.findViewById(R.id.groupContent)
    val ivPreview: ImageView = rootView.findViewById(R.id.ivPreview)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with no parent, so the root's layout_ parameters apply only once it is placed,
         * for example by setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityAiStyleChooseBinding(inflater.inflate(R.layout.activity_ai_style_choose, null, false))
    }
}
