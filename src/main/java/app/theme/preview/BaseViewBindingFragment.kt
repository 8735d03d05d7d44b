/*
 * A fragment base that inflates its view through createBinding and stores the binding for
 * subclasses. Once the view exists, it runs bindViewModel and then setupPreview, in that order.
 * binding is non-null only between onCreateView and onDestroyView, so a callback that runs after
 * the view is gone has to check it.
 */
package app.theme.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {
    var binding: VB? = null

    abstract fun createBinding(inflater: LayoutInflater, group: ViewGroup?): VB

    open fun bindViewModel() {}

    open fun setupPreview() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        setupPreview()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
