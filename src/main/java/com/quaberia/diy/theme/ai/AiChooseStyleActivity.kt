/*
 * Shows a two-column grid of styles for an AI background item whose download URL comes from the
 * launching intent, plus a preview image, loading and error states with retry, and an ad slot.
 * initViews checks the URL, passes it to the view model with reset, reports a show event and wires
 * the views. observeData binds the view model's LiveData to those views and then starts the first
 * load. The activity owns the adapter, and each styles emission replaces the adapter's whole item
 * list.
 */
package com.quaberia.diy.theme.ai

import actions.StyleClickListener
import adslots.AdSlots
import aitrack.AiTrackHelper
import android.graphics.Rect
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import databinding.ActivityAiStyleChooseBinding
import decoration.SpaceItemDecoration
import ext.dp
import reporter.Reporter
import reporter.TrackSpecMapper
import stylelist.StyleAdapter
import util.StatusBarUtil
import viewmodel.AiChooseStyleViewModel

class AiChooseStyleActivity : BindingActivity<ActivityAiStyleChooseBinding>() {
    // 数据源
    private val adapter = StyleAdapter()

    private val viewModel by viewModels<AiChooseStyleViewModel>()

    override fun inflateBinding(): ViewBinding = ActivityAiStyleChooseBinding.inflate(layoutInflater)

    override fun onSetup() {
        StatusBarUtil.setLightMode(this)
    }

    override fun initViews() {
        val url = intent?.getStringExtra("download_url")
        // A null or empty extra closes the page before reset is called, so the view model is never
        // given a blank URL.
        if (url.isNullOrEmpty()) {
            // 链接为空的时候，直接关闭页面
            finish()
            return
        }
        viewModel.reset(url)
        // Read right after reset, so the status in the show event is whatever aiItem holds at that
        // moment, possibly null.
        val item: DiyBgAiItem? = viewModel.aiItem.value
        val spec = AiTrackHelper.createBaseEvent()
        spec.putExtra("status", AiTrackHelper.getStatus(item))
        Reporter.report(1, "ai_style_choose", "show", TrackSpecMapper.toExtras(spec))
        adapter.listener = StyleClickListener(this)
        binding.rvStyle.run {
            layoutManager = GridLayoutManager(this@AiChooseStyleActivity, 2)
            setHasFixedSize(true)
            val gap = 5.dp
            // Left and right get 5dp each, top 0 and bottom 10dp; the same Rect is passed for all
            // three decoration arguments.
            val spacing = Rect(gap, 0, gap, 10.dp)
            addItemDecoration(
                SpaceItemDecoration(spacing, spacing, spacing)
            )
            // Qualified with the activity because inside run a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@AiChooseStyleActivity.adapter
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.statusView.apply {
            setRetryListener {
                // Retry reloads using the URL already given to reset in initViews.
                viewModel.load()
            }
        }
        // 广告
        AdSlots.styleChooseAd.show(binding.adContainer, this)
    }

    override fun observeData() {
        viewModel.loading.observe(this) {
            binding.statusView.setLoadingVisible(it)
        }
        viewModel.error.observe(this) {
            binding.statusView.setErrorVisible(it)
        }
        viewModel.styles.observe(this) {
            // The content group is first shown when styles arrive and is not hidden again here.
            binding.groupContent.visibility = View.VISIBLE
            adapter.run {
                items.clear()
                items.addAll(it)
                // The full list is swapped, so every cell is rebound.
                notifyDataSetChanged()
            }
        }

        viewModel.aiItem.observe(this, ErrorObserver)

        viewModel.previewUri.observe(this) {
            // Memory and disk caches are bypassed, so a new emission is decoded again rather than
            // served from a cached copy.
            Glide.with(binding.ivPreview).load(it)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.ivPreview)
        }

        viewModel.load()
    }

    companion object
}
