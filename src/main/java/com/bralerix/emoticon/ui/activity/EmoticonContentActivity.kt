/*
 * Inflates the layout and wires five LiveData streams of the view model to their handlers. Each is
 * observed with this activity as the lifecycle owner, so updates stop when it is destroyed. The
 * view model starts loading when it is created, and a new observer receives the latest value
 * already set.
 */
package com.bralerix.emoticon.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityEmoticonContentBinding
import emoticon.content.ConnectionErrorHandler
import emoticon.content.EmoticonIconLoader
import emoticon.content.EmoticonListBinder
import emoticon.content.EmoticonResourceLoader
import emoticon.content.EmoticonStateHandler

/** Shows one emoticon pack; started with the pack's key in the "key" extra. */
class EmoticonContentActivity : AppCompatActivity() {

    lateinit var binding: ActivityEmoticonContentBinding

    /**
     * viewModels() hands the view model a SavedStateHandle filled from the intent extras, which is
     * where the key is read.
     */
    private val viewModel: EmoticonContentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmoticonContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.state.observe(this, EmoticonStateHandler(this))
        viewModel.iconUrl.observe(this, EmoticonIconLoader(this))
        viewModel.iconRes.observe(this, EmoticonResourceLoader(this))
        viewModel.emoticons.observe(this, EmoticonListBinder(this))
        // A single shared handler object, unlike the others, which each take the activity.
        viewModel.networkError.observe(this, ConnectionErrorHandler)
    }
}
