package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** binding lives from onCreateView to onDestroyView; the hooks run in onViewCreated. */
abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {
    var binding: VB? = null
        private set

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun setupViews() {}
    open fun observeViewModels() {}
    open fun initObservers() = observeViewModels()
    open fun setupListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initObservers()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
