// Stand-in for the keyboard host program: an input method that shows the "new themes" module as its input view.
package ime

import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.inputmethod.EditorInfo
import keyboard.newtheme.BoardNewThemeModule
import service.ServiceLocator
import service.ServiceType
import sizing.KeyboardSizeModule
import state.ModuleService

class StandInKeyboardService : InputMethodService() {
    private val sizeModule = KeyboardSizeModule("KeyboardSize")
    private val module = BoardNewThemeModule()
    private var panel: View? = null

    override fun onCreate() {
        super.onCreate()
        val modules = mapOf("BoardLayoutModule/KeyboardSize" to sizeModule)
        ServiceLocator.services[ServiceType.SERVICE_STATE] = ModuleService(modules)
        module.onClose = {
            panel?.visibility = View.GONE
            requestHideSelf(0)
        }
        module.onCreate(null)
    }

    override fun onCreateInputView() = module.onCreateView(null).also { panel = it }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        panel?.visibility = View.VISIBLE
        sizeModule.height = panel?.height?.takeIf { it > 0 }
        module.onResume()
    }

    override fun onFinishInputView(finishingInput: Boolean) = module.onPause()

    override fun onDestroy() {
        module.onDestroy()
        super.onDestroy()
    }
}
