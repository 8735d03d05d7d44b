package packdetail

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bralerix.data.model.pack.TryoutEvent
import com.bralerix.ui.themes.group.keyboard.DetailViewModel
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import config.ThemeConfig
import manager.PackThemeManager
import pack.ThemePackActivity

private val RalveTraKeyboardDetailFragment.detailViewModel
    get() = ViewModelProvider(requireActivity()).get(DetailViewModel::class.java)

class UnlockClick(private val fragment: RalveTraKeyboardDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.activity as? ThemePackActivity)?.showUnlockPanel()
    }
}

class DownloadClick(private val fragment: RalveTraKeyboardDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.detailViewModel
        val detail = viewModel.keyboardDetail ?: return
        PackThemeManager.Holder.INSTANCE.download(detail)
        viewModel.statusData.value = 4
    }
}

class ApplyClick(private val fragment: RalveTraKeyboardDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.detailViewModel
        val detail = viewModel.keyboardDetail ?: return
        ThemeConfig.Holder.INSTANCE.apply(detail.key)
        viewModel.tryoutEvent.value = TryoutEvent(detail.key, detail)
    }
}

class RetryClick(private val fragment: RalveTraKeyboardDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding?.viewDetailStatus?.setErrorVisible(false)
        fragment.prepareDetail()
    }
}

/** Shows the error state when the preview fails to load. */
class PreviewListener(private val fragment: RalveTraKeyboardDetailFragment) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        fragment.binding?.viewDetailStatus?.setErrorVisible(true)
        return false
    }

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ) = false
}
