/*
 * Inflates through inflateBinding and keeps the binding nullable for the view's lifetime. Once the
 * view is created, it runs setupViews, initObservers and setupListeners in that order.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {
    var binding: VB? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun setupViews() {}
    open fun observeViewModels() {}
    /**
     * By default this calls observeViewModels. A subclass that overrides it without calling
     * observeViewModels skips that hook.
     */
    open fun initObservers() = observeViewModels()
    open fun setupListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        setupViews()
        initObservers()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the old views while it sits in the back stack.
        binding = null
    }
}
