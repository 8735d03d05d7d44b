package actions

import androidx.lifecycle.ViewModelProvider
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.ai.data.AiStyle
import viewmodel.AiChooseStyleViewModel

/**
 * Passes each chosen AiStyle to applyStyle on the activity's AiChooseStyleViewModel.
 */
class StyleClickListener(private val activity: AiChooseStyleActivity) : (AiStyle) -> Unit {
    override fun invoke(style: AiStyle) =
        ViewModelProvider(activity).get(AiChooseStyleViewModel::class.java).applyStyle(style)
}
