/*
 * Shows the keyboard part of a theme pack's detail page, driven by two activity-scoped view models
 * that other fragments of the same activity can also read and change. Observers turn the detail
 * state into loading, preview or error views, and turn a numeric status into one visible control:
 * unlock, download, apply or a progress bar. A local broadcast receiver, registered in
 * setupListeners and unregistered in onDestroy, passes download progress and status for this
 * detail's URL back into the view model, and the observers then redraw the screen. Tryout events
 * either open the tryout activity with tracking data or switch an open tryout to the keyboard
 * type.
 */
package com.bralerix.ui.themes.group.keyboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.AppContextProvider
import base.BaseViewBindingFragment
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import common.SingleClick
import common.getPageFrom
import common.readTrackSpec
import constant.OpenType
import databinding.FragmentThemePackKeyboardDetailBinding
import event.BusEvents
import extra.ResourcePreloader
import manager.PackThemeManager
import org.greenrobot.eventbus.EventBus
import pack.PackViewModel
import packdetail.ApplyClick
import packdetail.DownloadClick
import packdetail.PreviewListener
import packdetail.RetryClick
import packdetail.UnlockClick
import preload.ApplyPreloader
import preload.DetailPreloader
import resource.ResType
import resource.toUnlockList
import util.ActivityStarter

class RalveTraKeyboardDetailFragment(
) : BaseViewBindingFragment<FragmentThemePackKeyboardDetailBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentThemePackKeyboardDetailBinding {
        // The layout is inflated with a null parent, so the root's layout_* attributes are not
        // resolved against the container, and the result is then bound.
        return FragmentThemePackKeyboardDetailBinding.bind(inflater.inflate(R.layout.fragment_theme_pack_keyboard_detail, null))
    }

    /**
     * Both view models are scoped to the host activity, so their LiveData and fields are shared
     * with sibling fragments and outlive this fragment's view.
     */
    private val packViewModel by activityViewModels<PackViewModel>()
    private val detailViewModel by activityViewModels<DetailViewModel>()
    /**
     * Compared by key with the selected type in observePreference, and passed as the subtype for
     * tracking, unlock refresh and tryout switching.
     */
    private val resType = ResType.KEYBOARD

    /**
     * observeViewModels also calls prepareDetail, so loading starts once the detail and status
     * observers are attached; the progress observer still gets the latest value when it attaches.
     */
    override fun initObservers() {
        observeViewModels()
        observeProgress()

        observeTryout()
        observePreference()
    }

    override fun setupListeners() {
        arguments?.also { bundle ->
            bundle.readTrackSpec()
            bundle.getString("key_request_theme")
        }

        // These two actions are the only ones the receiver's when block handles.
        val downloadFilter = IntentFilter()
        downloadFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        downloadFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        // Reusing one instance means onDestroy unregisters the same object that was registered
        // here.
        if (downloadReceiver == null) {
            downloadReceiver = DownloadPackThemeReceiver()
        }
        downloadReceiver?.also { localReceiver ->
            LocalBroadcastManager.getInstance(AppContextProvider.getInstance().getContext()).
                    registerReceiver(localReceiver, downloadFilter)
        }

        // Every click handler gets this fragment; binding must already be set when this runs, or
        // the !! throws.
        binding!!.also { detailBinding ->
            detailBinding.btnUnlock.setOnClickListener(
                SingleClick.Listener(UnlockClick(this))
            )
            detailBinding.btnDownload.setOnClickListener(
                SingleClick.Listener(DownloadClick(this))
            )
            detailBinding.btnApply.setOnClickListener(
                SingleClick.Listener(ApplyClick(this))
            )
            detailBinding.viewDetailStatus.setRetryListener(
                RetryClick(this)
            )
        }
    }

    private fun observePreference() {
        // When the user selects a different resource type and shouldResetStatus allows it,
        // statusData goes back to 1.
        packViewModel.selectedResType.observe(this) { type ->
            if (type.key != resType.key) {
                if (detailViewModel.shouldResetStatus()) {
                    detailViewModel.statusData.value = 1
                }
            }
        }
    }

    override fun observeViewModels() {
        // State 1 means loading and 2 means loaded; any other value shows the error view.
        detailViewModel.detailState.observe(this, Observer {
            when (it.state) {
                1 -> {
                    binding!!.apply {
                        viewDetailStatus.setLoadingVisible(true)
                    }
                }
                2 -> {
                    val keyboardDetail = it.data
                    binding!!.apply {
                        flContentLayout.visibility = View.VISIBLE
                        viewDetailStatus.setLoadingVisible(false)
                        // If the detail is null or has an empty previewImg, the content still
                        // becomes visible but no image is requested.
                        if (null != keyboardDetail && keyboardDetail.previewImg.isNotEmpty()) {
                            Glide.with(this@RalveTraKeyboardDetailFragment)
                                .load(keyboardDetail.previewImg)
                                .placeholder(R.drawable.placeholder_theme_detail_preview)
                                .listener(PreviewListener(this@RalveTraKeyboardDetailFragment))
                                .into(imgThemePreview)
                        }
                    }
                }
                else -> {
                    binding!!.apply {
                        viewDetailStatus.setLoadingVisible(false)
                        viewDetailStatus.setErrorVisible(true)
                    }
                }
            }
        })

        // Runs after the detailState observer is registered, so the first state the load posts is
        // rendered.
        prepareDetail()
        setupDownloadObserver()
    }

    private fun setupDownloadObserver() {
        // Each branch except 5 first hides all four controls and then shows one of them; 5 only
        // shows a snackbar and leaves the controls as they were.
        detailViewModel.status.observe(this, Observer { status ->
            binding!!.also { binding ->
                when (status) {
                    1 -> {
                        hideActionViews()
                        binding.btnUnlock.isEnabled = true
                        binding.btnUnlock.visibility = View.VISIBLE
                    }
                    2 -> {
                        hideActionViews()
                        binding.progressBar.root.visibility = View.VISIBLE
                        binding.progressBar.tvProgress.text =
                            getString(R.string.loading)
                    }
                    3 -> {
                        hideActionViews()
                        binding.btnDownload.visibility = View.VISIBLE

                        // Status 3 (download button) checks unlock through packViewModel, while
                        // status 6 (apply button) checks it through detailViewModel.
                        if (packViewModel.needsUnlockCheck()) {
                            packViewModel.checkUnlock()
                        }
                    }
                    4 -> {
                        hideActionViews()
                        binding.progressBar.root.visibility = View.VISIBLE
                        binding.progressBar.tvProgress.text =
                            getString(R.string.keyboards_downloading)
                    }
                    6 -> {
                        hideActionViews()
                        binding.btnApply.visibility = View.VISIBLE

                        if (packViewModel.needsUnlockCheck()) {
                            detailViewModel.checkUnlock()
                        }
                    }
                    5 -> {
                        Snackbar.make(binding.root, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
                    }
                    else -> {
                        hideActionViews()
                        binding.btnApply.visibility = View.VISIBLE
                    }
                }
            }

            // This reads statusData, not the value this observer received. For example, statusData
            // 6 triggers refreshUnlockState, while null, 1 or 2 skip it.
            val currentStatus = detailViewModel.statusData.value
            if (currentStatus != null && currentStatus != 1 && currentStatus != 2) {
                packViewModel.refreshUnlockState(resType.key)
            }
        })
    }

    private fun observeProgress() {
        // The emitted integer is written straight to the bar, so the receiver's -1 fallback also
        // reaches it.
        detailViewModel.progress.observe(this, Observer {
            binding!!.apply {
                progressBar.progressBar.progress = it
            }
        })
    }

    private fun observeTryout() {
        detailViewModel.tryoutEvent.observe(this, Observer { value ->
            if (value.key != null && value.data != null) {
                context?.also { context ->
                    if (!packViewModel.isTryoutShowing) {
                        // Without a packItem, the spec is an empty TrackSpec that only gets the
                        // page name below.
                        val spec = packViewModel.packItem?.let { packData ->
                            TrackSpec().run {
                                putExtra("open_type", OpenType.TRY_OUT)
                                setType("supertheme")
                                putExtra("subtype", resType.key)
                                setTitle(packData.title ?: "")
                                setKey(packData.key ?: "")
                                setUnlockList(packData.lock.toUnlockList())
                                this
                            }
                        } ?: TrackSpec()
                        // The page name and the from argument both come from the activity's
                        // intent, or an empty string if there is none.
                        spec.setPageName(activity?.intent?.getPageFrom() ?: "")
                        val intent = TryoutKeyboardActivity.newIntent(context, value.key!!,
                            reqTheme = null,
                            from = activity?.intent?.getPageFrom() ?: "",
                            trackSpec = spec
                        )
                        ActivityStarter.start(context, intent)
                    } else {
                        packViewModel.switchTryout(resType)
                    }

                    detailViewModel.trackTryout(
                        activity?.intent
                    )
                }
            }
        })
    }

    /**
     * Does nothing when packItem is null, and then no detail state is produced.
     */
    fun prepareDetail() {
        packViewModel.packItem?.also { packData ->
            detailViewModel.loadDetail(packData)
        }
    }

    /**
     * Hides all four controls so that each status branch can show exactly one.
     */
    fun hideActionViews() {
        binding!!.apply {
            btnUnlock.visibility = View.GONE
            btnDownload.visibility = View.GONE
            btnApply.visibility = View.GONE
            progressBar.root.visibility = View.GONE
        }
    }

    /**
     * Stays null until setupListeners creates it, so onDestroy only unregisters when a receiver
     * was made.
     */
    private var downloadReceiver: DownloadPackThemeReceiver? = null

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so the receiver stops touching the shared view
        // model once the fragment is gone.
        downloadReceiver?.let { localReceiver ->
            LocalBroadcastManager.getInstance(AppContextProvider.getInstance().getContext()).
                unregisterReceiver(localReceiver)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The three preloaders run on every resume while the fragment is attached to an activity.
        activity?.let { activity ->
            DetailPreloader.preload(activity)
            ApplyPreloader.preload(activity)
            ResourcePreloader.preload(activity)
        }
    }

    /**
     * Inner class so that it can read isAdded and detailViewModel from the fragment.
     */
    private inner class DownloadPackThemeReceiver: BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts that arrive while the fragment is detached are dropped.
            if (!isAdded) {
                return
            }

            detailViewModel.apply {
                // Both an intent and a loaded keyboardDetail are needed; without the detail there
                // is no download URL to match.
                if (intent != null && keyboardDetail != null) {
                    val detail = keyboardDetail!!
                    val action = intent.action
                    val url: String? = intent.getStringExtra("url")
                    // Only broadcasts for this detail's download url are handled
                    if (TextUtils.equals(url, getDownloadUrl())) {
                        when (action) {
                            "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED" -> {
                                // A missing extra gives -1, which is forwarded as is.
                                val progress = intent.getIntExtra("progress", -1)
                                progressData.value = progress
                            }
                            "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED" -> {
                                val status = intent.getIntExtra("status", -1)
                                val showTip = intent.getBooleanExtra("show_tip", false)
                                // Status 1 notifies PackThemeManager and posts bus event 46.
                                // Status 3 with show_tip sets statusData to 5, which shows the
                                // failure snackbar, and status 3 without show_tip changes nothing
                                // here. In every case updateStatus then recomputes the status from
                                // the detail.
                                if (status == 1) {
                                    PackThemeManager.Holder.INSTANCE.onPackDownloaded()
                                    BusEvents.post(46, null, EventBus.getDefault())
                                } else if (status == 3 && showTip) {
                                    statusData.value = 5
                                }
                                updateStatus(detail)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
