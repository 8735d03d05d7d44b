/*
 * Gathers small hand-written bindings for home list rows, the theme header, the app-exchange
 * dialog and the theme download screen. Each looks up its views by id when constructed from its
 * root and returns that root from getRoot. They differ only in how inflate treats the parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ikeyboard.theme.black.red.tech.R

class MoreAppsItemNoTitleBinding(private val rootView: View) : ViewBinding {
    val ivPreview: ImageView = rootView.findViewById(R.id.ivPreview)
    val tvName: TextView = rootView.findViewById(R.id.tvName)
    override fun getRoot() = rootView

    companion object {
        /**
         * Inflated against the parent but not attached, so the parent's layout parameters apply
         * and a RecyclerView can attach the row itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            MoreAppsItemNoTitleBinding(inflater.inflate(R.layout.more_apps_item_no_title, parent, false))
    }
}

class LoadMoreBinding(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            LoadMoreBinding(inflater.inflate(R.layout.load_more_view_item, parent, false))
    }
}

class ThemeTopBinding(private val rootView: View) : ViewBinding {
    val ivTop: ImageView = rootView.findViewById(R.id.ivTop)
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    override fun getRoot() = rootView

    companion object {
        /**
         * Always inflates detached, then adds the view itself when attach is true, so the
         * binding's root stays the inflated view. With a null parent, attach has no effect.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ThemeTopBinding(inflater.inflate(R.layout.item_theme_top, parent, false).also { if (attach) parent?.addView(it) })
    }
}

class AppExchangeDialogFragmentBinding(private val rootView: View) : ViewBinding {
    val tvTitle1: TextView = rootView.findViewById(R.id.tvTitle1)
    val tvTitle2: TextView = rootView.findViewById(R.id.tvTitle2)
    val ivPicture: ImageView = rootView.findViewById(R.id.ivPicture)
    val ivClose: View = rootView.findViewById(R.id.ivClose)
    val tvLater: View = rootView.findViewById(R.id.tvLater)
    val tvGet: View = rootView.findViewById(R.id.tvGet)
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppExchangeDialogFragmentBinding(inflater.inflate(R.layout.app_exchange_dialog_fragment, parent, false).also { if (attach) parent?.addView(it) })
    }
}

/**
 * Its progress bar is the one ThemeDownloadActivity updates during a download.
 */
class ActivityThemeDownloadBinding(private val rootView: View) : ViewBinding {
    val progress: ProgressBar = rootView.findViewById(R.id.progress)
    override fun getRoot() = rootView

    companion object {
        /**
         * No parent is given, so the root fits the activity once setContentView places it.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityThemeDownloadBinding(inflater.inflate(R.layout.activity_theme_download, null, false))
    }
}
