/*
 * Builds the DIY theme editing screen: it inflates the layout, checks each required child view by
 * id and wraps the found views in a binding. It reads a theme from a view model shared with the
 * host activity and seeds the blur, border-opacity, font-color and font-alpha panels from it. It
 * then redraws the keyboard preview as LiveData events arrive. The view model's edit type picks
 * which panel is visible. Every method that uses binding!! throws if called while the binding is
 * null, so each must run only while the view exists.
 */
package app.theme.preview

import ads.AdManagerHolder
import analytics.ThemeAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.black.red.tech.R
import com.quaberia.diy.theme.preview.KeyboardViewLayout
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.quaberia.diy.theme.preview.layout.DiySoundLayout
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.plugin.ad.AdCoverManager
import databinding.DiyPreviewBinding
import util.Views
import viewmodel.DiyThemeViewModel
import viewmodel.ViewModelFactories

class DiyPreviewFragment : BaseViewBindingFragment<DiyPreviewBinding>() {

    /**
     * Scoped to the activity, so every fragment in the same activity that uses activityViewModels
     * sees the same theme and edit state.
     */
    val viewModel: DiyThemeViewModel by activityViewModels { ViewModelFactories.create(this) }
    /**
     * One listener instance is shared by the three control views wired in bindViewModel.
     */
    val controlClickListener = ControlClickListener.INSTANCE

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): DiyPreviewBinding {
        val view = inflater.inflate(R.layout.fragment_diy_preview, group, false)
        // missingId is moved to each view's id just before that view is looked up, so when a
        // lookup fails it still names the first view that was not found.
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = R.id.diyAlphaLayout
            val diyAlphaLayout = ViewBindings.findChildViewById<DiyButtonAlphaLayout>(view, R.id.diyAlphaLayout)
            if (diyAlphaLayout != null) {
                missingId = R.id.diyBlurLayout
                val diyBlurLayout = ViewBindings.findChildViewById<DiyBgBlurLayout>(view, R.id.diyBlurLayout)
                if (diyBlurLayout != null) {
                    missingId = R.id.diyFontAlphaLayout
                    val diyFontAlphaLayout =
                        ViewBindings.findChildViewById<DiyFontAlphaLayout>(view, R.id.diyFontAlphaLayout)
                    if (diyFontAlphaLayout != null) {
                        missingId = R.id.diyFontLayout
                        val diyFontLayout = ViewBindings.findChildViewById<DiyFontColorLayout>(view, R.id.diyFontLayout)
                        if (diyFontLayout != null) {
                            missingId = R.id.diySoundLayout
                            val diySoundLayout = ViewBindings.findChildViewById<DiySoundLayout>(view, R.id.diySoundLayout)
                            if (diySoundLayout != null) {
                                missingId = R.id.flKbControl
                                val flKbControl = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flKbControl)
                                if (flKbControl != null) {
                                    missingId = R.id.flKbControl2
                                    val flKbControl2 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flKbControl2)
                                    if (flKbControl2 != null) {
                                        missingId = R.id.ivClose
                                        // ivClose and llAction must exist in the layout, but they
                                        // are not passed to the binding.
                                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose) != null) {
                                            missingId = R.id.ivPreview
                                            val ivPreview =
                                                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview)
                                            if (ivPreview != null) {
                                                missingId = R.id.kbLayout
                                                val kbLayout =
                                                    ViewBindings.findChildViewById<KeyboardViewLayout>(view, R.id.kbLayout)
                                                if (kbLayout != null) {
                                                    missingId = R.id.llAction
                                                    if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llAction) != null) {
                                                        missingId = R.id.llNext
                                                        val llNext =
                                                            ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llNext)
                                                        if (llNext != null) {
                                                            // The cast throws ClassCastException if the layout
                                                            // root is not a ConstraintLayout.
                                                            val root = view as ConstraintLayout
                                                            return DiyPreviewBinding(
                                                                root, adContainer, diyAlphaLayout, diyBlurLayout,
                                                                diyFontAlphaLayout, diyFontLayout, diySoundLayout,
                                                                flKbControl, flKbControl2, ivPreview, kbLayout, llNext
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every lookup succeeds up to flKbControl but flKbControl2 is absent,
        // missingId is still flKbControl2 and the error names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViewModel() {
        val theme = viewModel.theme
        // Sets the preview's starting effect from the theme before any buttonEffectChanged event
        // arrives.
        binding!!.kbLayout.setCurrentButtonEffect(theme.buttonEffect)
        binding!!.ivPreview.setOnClickListener(PreviewClickListener(this))
        binding!!.llNext.setOnClickListener(NextClickListener(this))
        // flKbControl, flKbControl2 and diyFontAlphaLayout all route clicks to the same shared
        // listener.
        val controls = arrayOf<ViewGroup>(binding!!.flKbControl, binding!!.flKbControl2, binding!!.diyFontAlphaLayout)
        for (control in controls) {
            control.setOnClickListener(controlClickListener)
        }
        // Observers are tied to viewLifecycleOwner, so they are removed when the fragment's view
        // is destroyed.
        viewModel.keyboardBackground.observe(viewLifecycleOwner) { bitmap ->
            binding!!.kbLayout.setKbBackground(bitmap)
        }
        // Uses the theme read when the observers were set up.
        viewModel.keyBorderOpacityChanged.observe(viewLifecycleOwner) {
            binding!!.kbLayout.setKeyBorderStyle(theme)
            binding!!.diyAlphaLayout.setAlphaValue(theme.keyBorderOpacity)
        }
        // Text colour and text alpha changes both rerun setKbTextColor, and each reads the current
        // viewModel.theme at the time of the event.
        viewModel.textColorChanged.observe(viewLifecycleOwner) {
            binding!!.kbLayout.setKbTextColor(viewModel.theme)
        }
        viewModel.textAlphaChanged.observe(viewLifecycleOwner) {
            binding!!.kbLayout.setKbTextColor(viewModel.theme)
        }
        viewModel.keyBorderStyleChanged.observe(viewLifecycleOwner) {
            binding!!.kbLayout.setKeyBorderStyle(viewModel.theme)
        }
        viewModel.textFontChanged.observe(viewLifecycleOwner) {
            binding!!.kbLayout.setKbTextFont(viewModel.theme)
        }
        viewModel.buttonEffectChanged.observe(viewLifecycleOwner) {
            // Unlike the keyBorderOpacityChanged observer, this reads viewModel.theme fresh on
            // every event.
            val buttonEffect = viewModel.theme.buttonEffect
            val keyboardLayout = binding!!.kbLayout
            keyboardLayout.buttonEffect = buttonEffect
            // The effect animation restarts unless the effect is non-null with effectType 0. For
            // example, a null effect or effectType 2 restarts it, while effectType 0 leaves it
            // idle.
            if (!(buttonEffect != null && buttonEffect.effectType == 0)) {
                if (keyboardLayout.binding.root.visibility != View.VISIBLE) {
                    keyboardLayout.visibility = View.VISIBLE
                }
                keyboardLayout.effectStep = 0
                // Pending effect messages are cleared first, so steps from an earlier run cannot
                // interleave with the new run from step 0. Message 0 is then queued 200 ms later.
                keyboardLayout.effectHandler.removeCallbacksAndMessages(null)
                keyboardLayout.effectHandler.sendEmptyMessageDelayed(0, 200L)
            }
        }
        // Applies the panel layout for the current edit type once all observers are attached.
        updateViewVisibility()
    }

    override fun setupPreview() {
        val theme = viewModel.theme
        val blurLayout = binding!!.diyBlurLayout
        // The blur listener is attached before the starting blur value is set on the panel.
        blurLayout.onBlurChangeListener = BlurChangeListener(this)
        blurLayout.setBlur(theme.blur)
        blurLayout.refresh(false)
        // Each panel starts from the theme's current value and gets a change listener that holds
        // this fragment.
        binding!!.diyAlphaLayout.bind(theme.keyBorderOpacity, ButtonAlphaChangeListener(this))
        binding!!.diyFontLayout.bind(theme.textColor, FontColorChangeListener(this))
        binding!!.diyFontAlphaLayout.bind(theme.textAlpha, FontAlphaChangeListener(this))
        // Registered with this fragment, the listener hides the ad container while a cover is
        // shown and shows it again when the cover is hidden.
        AdCoverManager.register(this, object : AdCoverManager.CoverListener {
            override fun onCoverShown() {
                // A safe call is used here, not !!, so a cover event that arrives while binding is
                // null changes nothing instead of throwing.
                val adContainer = binding?.adContainer
                if (adContainer != null) {
                    Views.gone(adContainer)
                }
            }

            override fun onCoverHidden() {
                val adContainer = binding?.adContainer
                if (adContainer != null) {
                    Views.visible(adContainer)
                }
            }
        })
    }

    // Shows the panel that belongs to the current edit type and hides the others.
    fun updateViewVisibility() {
        // The preview ad is shown into adContainer on every call, not only the first.
        AdManagerHolder.previewAd.show(binding!!.adContainer, requireActivity())
        // editType is read once, so all five visibility changes in the branch below agree on one
        // value.
        val editType = viewModel.editType
        // Mapping: 1 uses diyAlphaLayout, 2 diySoundLayout, 3 diyFontLayout with flKbControl2, and
        // 4 hides every panel. Any other value, including 0, falls through to
        // diyBlurLayout.
        if (editType == 1) {
            Views.visible(binding!!.diyAlphaLayout)
            Views.gone(binding!!.diyBlurLayout)
            Views.gone(binding!!.diyFontLayout)
            Views.gone(binding!!.diySoundLayout)
            Views.gone(binding!!.flKbControl2)
        } else if (editType == 2) {
            Views.visible(binding!!.diySoundLayout)
            Views.gone(binding!!.diyBlurLayout)
            Views.gone(binding!!.diyAlphaLayout)
            Views.gone(binding!!.diyFontLayout)
            Views.gone(binding!!.flKbControl2)
        } else if (editType == 3) {
            Views.visible(binding!!.diyFontLayout)
            Views.visible(binding!!.flKbControl2)
            Views.gone(binding!!.diyBlurLayout)
            Views.gone(binding!!.diyAlphaLayout)
            Views.gone(binding!!.diySoundLayout)
        } else if (editType == 4) {
            Views.gone(binding!!.diyBlurLayout)
            Views.gone(binding!!.diyAlphaLayout)
            Views.gone(binding!!.diyFontLayout)
            Views.gone(binding!!.diySoundLayout)
            Views.gone(binding!!.flKbControl2)
        } else {
            Views.visible(binding!!.diyBlurLayout)
            Views.gone(binding!!.diyAlphaLayout)
            Views.gone(binding!!.diyFontLayout)
            Views.gone(binding!!.diySoundLayout)
            Views.gone(binding!!.flKbControl2)
        }
        // After the panels switch, blur, border opacity and key borders are synced again from the
        // theme, so a newly visible panel shows the current values.
        val theme = viewModel.theme
        binding!!.diyBlurLayout.setBlur(theme.blur)
        binding!!.diyAlphaLayout.setAlphaValue(theme.keyBorderOpacity)
        binding!!.kbLayout.setKeyBorderStyle(viewModel.theme)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume with the host activity, not just when the fragment is first shown.
        ThemeAnalytics.load(requireActivity())
        // Queued on kbLayout's message queue, so the redraw runs after the current UI work. If
        // binding is null, nothing is posted.
        binding?.kbLayout?.post(PreviewRedrawTask(this))
    }

    /**
     * These lifecycle overrides only delegate to super and add no behaviour of their own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object
}
