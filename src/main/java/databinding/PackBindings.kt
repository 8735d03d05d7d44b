package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bralerix.widget.StatusView
import com.ikeyboard.theme.black.red.tech.R

/** Hand-written view bindings of the theme pack screens. */
abstract class PackBinding(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView
    protected fun <T : View> find(id: Int): T = rootView.findViewById(id)
}

/** layout pack_progress; each screen reads it under its own names. */
class PackProgressBinding(root: View) : PackBinding(root) {
    val tvProgress: TextView = find(R.id.packProgressText)
    val progressText = tvProgress
    val progressBar: ProgressBar = find(R.id.packProgress)
    val progressDownload = progressBar
}

class FragmentThemePackKeyboardDetailBinding(root: View) : PackBinding(root) {
    val btnUnlock: View = find(R.id.btnUnlock)
    val btnDownload: View = find(R.id.btnDownload)
    val btnApply: View = find(R.id.btnApply)
    val viewDetailStatus: StatusView = find(R.id.viewDetailStatus)
    val flContentLayout: View = find(R.id.flContentLayout)
    val imgThemePreview: ImageView = find(R.id.imgThemePreview)
    val progressBar = PackProgressBinding(find(R.id.progressBar))

    companion object {
        fun bind(view: View) = FragmentThemePackKeyboardDetailBinding(view)
    }
}

class FragmentThemepackUnlockBinding(root: View) : PackBinding(root) {
    val rvPack: RecyclerView = find(R.id.rvPack)
    val viewDismiss: View = find(R.id.viewDismiss)
    val viewDismissFinish: View = find(R.id.viewDismissFinish)
    val flUnlock: View = find(R.id.flUnlock)
    val tvFindMore: View = find(R.id.tvFindMore)
    val tvApply: View = find(R.id.tvApply)
    val ivArrowDown: View = find(R.id.ivArrowDown)
    val ivArrowDownFinish: View = find(R.id.ivArrowDownFinish)
    val contentLayout: View = find(R.id.contentLayout)
    val unlockGroup: View = find(R.id.unlockGroup)
    val lockGroup: View = find(R.id.lockGroup)
    val btnUnlock: View = find(R.id.btnUnlock)
    val applyProgressBar = PackProgressBinding(find(R.id.applyProgressBar))
    val progressBar = PackProgressBinding(find(R.id.progressBar))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentThemepackUnlockBinding(inflater.inflate(R.layout.fragment_themepack_unlock, parent, attach))
    }
}

/** The views every unlock item has: a selected and an unselected card, each with its state panels. */
abstract class UnlockItemBinding(root: View) : PackBinding(root) {
    val tvTitle: TextView = find(R.id.tvTitle)
    val cardSelect: View = find(R.id.cardSelect)
    val cardUnSelect: View = find(R.id.cardUnSelect)
    val llSelectControl: View = find(R.id.llSelectControl)
    val llSelectUnlock: View = find(R.id.llSelectUnlock)
    val llSelectLoading: View = find(R.id.llSelectLoading)
    val llSelectApply: View = find(R.id.llSelectApply)
    val progressSelectText: TextView = find(R.id.progressSelectText)
    val llUnSelectControl: View = find(R.id.llUnSelectControl)
    val llUnSelectUnlock: View = find(R.id.llUnSelectUnlock)
    val llUnSelectLoading: View = find(R.id.llUnSelectLoading)
    val llUnSelectApply: View = find(R.id.llUnSelectApply)
    val progressUnSelectText: TextView = find(R.id.progressUnSelectText)
}

class ItemThemePackUnlockWallpaperBinding(root: View) : UnlockItemBinding(root) {
    val ivSelectLockWall: ImageView = find(R.id.ivSelectLockWall)
    val ivSelectHomeWall: ImageView = find(R.id.ivSelectHomeWall)
    val ivUnSelectLockWall: ImageView = find(R.id.ivUnSelectLockWall)
    val ivUnSelectHomeWall: ImageView = find(R.id.ivUnSelectHomeWall)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) = ItemThemePackUnlockWallpaperBinding(
            inflater.inflate(R.layout.item_theme_pack_unlock_wallpaper, parent, attach))
    }
}

class ItemThemePackUnlockKeyboardBinding(root: View) : UnlockItemBinding(root) {
    val imgSelectThemePreview: ImageView = find(R.id.imgSelectThemePreview)
    val imgUnSelectThemePreview: ImageView = find(R.id.imgUnSelectThemePreview)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) = ItemThemePackUnlockKeyboardBinding(
            inflater.inflate(R.layout.item_theme_pack_unlock_keyboard, parent, attach))
    }
}

class ItemThemePackUnlockCoolfontBinding(root: View) : UnlockItemBinding(root) {
    val tvSelectCoolFont: TextView = find(R.id.tvSelectCoolFont)
    val tvUnSelectCoolFont: TextView = find(R.id.tvUnSelectCoolFont)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) = ItemThemePackUnlockCoolfontBinding(
            inflater.inflate(R.layout.item_theme_pack_unlock_coolfont, parent, attach))
    }
}
