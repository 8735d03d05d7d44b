package actions

import androidx.lifecycle.ViewModelProvider
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.ai.data.AiStyle
import viewmodel.AiChooseStyleViewModel

/** A style's click: has the activity's view model style the picture with it. */
class StyleClickListener(private val activity: AiChooseStyleActivity) : (AiStyle) -> Unit {
    override fun invoke(style: AiStyle) =
        ViewModelProvider(activity).get(AiChooseStyleViewModel::class.java).applyStyle(style)
}
