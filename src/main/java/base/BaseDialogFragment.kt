/*
 * Inflates the dialog's view through createBinding and keeps it until onDestroyView. Reading
 * binding outside that span throws. After the view is created, the hooks run in a fixed order: ad
 * views, views, then initViews. BindingDialogFragment is just another name for this class.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** A dialog fragment over a view binding; its hooks run once the view exists. */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    private var _binding: VB? = null
    /**
     * Non-null access for subclasses, valid only while the view exists.
     */
    val binding: VB get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, root: ViewGroup?): VB

    open fun setupAdViews() {}

    open fun setupViews() {}

    open fun initViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdViews()
        setupViews()
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the view hierarchy after it is torn down.
        _binding = null
    }
}

typealias BindingDialogFragment<VB> = BaseDialogFragment<VB>
