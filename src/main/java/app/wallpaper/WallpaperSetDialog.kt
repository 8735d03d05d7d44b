/*
 * Lets the user apply a wallpaper, given as a Uri argument, to the home screen, the lock screen or
 * both. setupAdViews fills adViews with the option views: all three from API 24, only the home
 * option below it. setupViews wires clicks over adViews, so those views get listeners only if
 * setupAdViews has already run. Taps call the view model's setWallpaper with a flag. Its applying
 * state swaps the options for a progress bar. Its success event dismisses the dialog, shows a
 * toast and posts a fragment result naming the target; its error event shows a toast and restores
 * the options.
 */
package app.wallpaper

import android.app.WallpaperManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import ads.AdLoaders
import base.BaseDialogFragment
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.plugin.ad.AdCoverManager
import databinding.WallpaperSetBinding
import event.EventObserver
import util.getParcelableCompat

class WallpaperSetDialog : BaseDialogFragment<WallpaperSetBinding>(), View.OnClickListener {

    /**
     * Read from the "key_wallpaper_uri" argument in setupViews and passed on as is; it stays null
     * if the argument is absent.
     */
    private var wallpaperUri: Uri? = null

    private val viewModel: WallpaperViewModel by viewModels()

    /**
     * Option views that are shown and hidden together; setupAdViews adds one or three, depending
     * on API level.
     */
    private val adViews = ArrayList<View>()

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?) =
        WallpaperSetBinding.inflate(inflater, root, false)

    override fun setupViews() {
        wallpaperUri = arguments?.getParcelableCompat("key_wallpaper_uri", Uri::class.java)

        // Only views already in adViews get the listener at this point.
        adViews.forEach {
            it.setOnClickListener(this)
        }

        // While applying, the options become INVISIBLE rather than GONE, so the layout keeps its
        // size as the progress bar appears.
        viewModel.applying.observe(viewLifecycleOwner) {
            adViews.forEach { v ->
                v.visibility = if (it) View.INVISIBLE else View.VISIBLE
            }
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.setSuccessEvent.observe(viewLifecycleOwner, EventObserver {
            dismissAllowingStateLoss()
            val applicationContext = requireContext().applicationContext
            Toast.makeText(
                applicationContext,
                R.string.wallpaper_set_success_msg,
                Toast.LENGTH_SHORT
            ).show()
            // Any value other than FLAG_SYSTEM or FLAG_LOCK, including null, is reported as
            // "both".
            val target = when (it) {
                WallpaperManager.FLAG_SYSTEM -> "wallpaper"
                WallpaperManager.FLAG_LOCK -> "screenlock"
                else -> "both"
            }
            // Sends the target name under the "puzzle_wallpaper_set" request key for whichever
            // fragment listens for that key.
            setFragmentResult(
                "puzzle_wallpaper_set", bundleOf(
                    "puzzle_target" to target
                )
            )
        })

        viewModel.setErrorEvent.observe(viewLifecycleOwner, EventObserver {
            val applicationContext = requireContext().applicationContext
            Toast.makeText(
                applicationContext,
                R.string.wallpaper_set_error_msg,
                Toast.LENGTH_SHORT
            ).show()
            // After a failure the options come back and the spinner hides, so the user can pick
            // again.
            adViews.forEach { v ->
                v.visibility = View.VISIBLE
            }
            binding.progressBar.visibility = View.GONE
        })

        // Paired with the unregister call in onDestroyView, once per view lifecycle.
        AdCoverManager.register()
    }

    override fun setupAdViews() {
        // Separate lock screen targets need the wallpaper flags of API 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            adViews.add(binding.setAsWallpaperTV)
            adViews.add(binding.setAsLockscreenTV)
            adViews.add(binding.setAsBothTV)
        } else {
            adViews.add(binding.setAsWallpaperTV)
        }
        adViews.forEach {
            it.visibility = View.VISIBLE
        }
        AdLoaders.adLoader.loadAd(binding.adContainer, requireActivity())
    }

    /**
     * Below API 24 every option passes a null flag, the same call the both option makes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.setAsWallpaperTV -> {
                val applicationContext = requireContext().applicationContext
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewModel.setWallpaper(applicationContext, wallpaperUri, WallpaperManager.FLAG_SYSTEM)
                } else {
                    viewModel.setWallpaper(applicationContext, wallpaperUri, null)
                }
            }
            R.id.setAsLockscreenTV -> {
                val applicationContext = requireContext().applicationContext
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewModel.setWallpaper(applicationContext, wallpaperUri, WallpaperManager.FLAG_LOCK)
                } else {
                    viewModel.setWallpaper(applicationContext, wallpaperUri, null)
                }
            }
            R.id.setAsBothTV -> {
                val applicationContext = requireContext().applicationContext
                viewModel.setWallpaper(applicationContext, wallpaperUri, null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AdCoverManager.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so that it runs after layout, when view.width is measured; the window then takes
        // that width and wraps its height.
        view.post {
            dialog?.window?.setLayout(view.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object
}
