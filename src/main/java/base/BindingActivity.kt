/*
 * onSetup runs before any binding exists. The binding is then inflated and set as the content
 * view, initViews runs, and observeData runs only if the activity is not already finishing.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BindingActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
        private set

    abstract fun inflateBinding(): ViewBinding

    open fun onSetup() {}

    open fun initViews() {}

    open fun observeData() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onSetup()
        // inflateBinding returns a plain ViewBinding, and the cast to VB is not checked at run
        // time.
        binding = inflateBinding() as VB
        setContentView(binding.root)
        initViews()
        // This lets initViews call finish() and skip observing.
        if (!isFinishing) observeData()
    }
}
