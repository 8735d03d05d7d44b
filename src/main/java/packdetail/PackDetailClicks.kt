/*
 * Click and image-load listeners for the keyboard detail fragment. Each reaches the
 * activity-scoped DetailViewModel through the viewModel extension. Unlock opens the activity's
 * panel, download starts the pack download and shows status 4 at once, apply sets the keyboard
 * theme and posts a tryout event, and retry hides the error and prepares the detail again.
 */
package packdetail

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bralerix.data.model.pack.TryoutEvent
import com.bralerix.ui.themes.group.keyboard.DetailViewModel
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment as Detail
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import config.ThemeConfig
import manager.PackThemeManager
import pack.ThemePackActivity

/**
 * Uses requireActivity, so it throws when the fragment is detached.
 */
private val Detail.viewModel get() = ViewModelProvider(requireActivity()).get(DetailViewModel::class.java)

class UnlockClick(private val fragment: Detail) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.activity as? ThemePackActivity)?.showUnlockPanel()
    }
}

class DownloadClick(private val fragment: Detail) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        // Returns without downloading or changing the status when no detail is loaded yet.
        PackThemeManager.Holder.INSTANCE.download(viewModel.keyboardDetail ?: return)
        // 4 matches the downloading code of PackThemeManager.state.
        viewModel.statusData.value = 4
    }
}

class ApplyClick(private val fragment: Detail) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        val detail = viewModel.keyboardDetail ?: return
        ThemeConfig.Holder.INSTANCE.apply(detail.key)
        viewModel.tryoutEvent.value = TryoutEvent(detail.key, detail)
    }
}

class RetryClick(private val fragment: Detail) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding?.viewDetailStatus?.setErrorVisible(false)
        fragment.prepareDetail()
    }
}

class PreviewListener(private val fragment: Detail) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, first: Boolean): Boolean {
        fragment.binding?.viewDetailStatus?.setErrorVisible(true)
        // Returning false lets Glide still pass the failure on to the target.
        return false
    }

    override fun onResourceReady(
        r: Drawable?, model: Any?, target: Target<Drawable>?, source: DataSource?, first: Boolean) = false
}
