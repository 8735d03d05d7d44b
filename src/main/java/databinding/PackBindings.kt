/*
 * Defines view bindings for the theme pack screens on one base class. PackBinding keeps the root
 * and offers f, a typed lookup by id within that root, and subclasses resolve every field once at
 * construction. Progress widgets are wrapped in a PackProgressBinding built on a sub-view. The
 * three unlock list rows share the selected and unselected controls of UnlockItemBinding.
 */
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
    /**
     * The type comes from the target field, as in val x: TextView = f(id). A view of another class
     * throws ClassCastException when the field is set.
     */
    protected fun <T : View> f(id: Int): T = rootView.findViewById(id)
}

/** pack_progress under the names each screen uses. */
class PackProgressBinding(root: View) : PackBinding(root) {
    val tvProgress: TextView = f(R.id.packProgressText)
    /**
     * progressText and progressDownload are aliases of the same two views, so either name controls
     * the same widget.
     */
    val progressText = tvProgress
    val progressBar: ProgressBar = f(R.id.packProgress)
    val progressDownload = progressBar
}

class FragmentThemePackKeyboardDetailBinding(root: View) : PackBinding(root) {
    val btnUnlock: View = f(R.id.btnUnlock)
    val btnDownload: View = f(R.id.btnDownload)
    val btnApply: View = f(R.id.btnApply)
    val viewDetailStatus: StatusView = f(R.id.viewDetailStatus)
    val flContentLayout: View = f(R.id.flContentLayout)
    val imgThemePreview: ImageView = f(R.id.imgThemePreview)
    /**
     * Built from the sub-view with id progressBar, so the inner ids are looked up only inside it.
     */
    val progressBar = PackProgressBinding(f(R.id.progressBar))

    companion object {
        fun bind(view: View) = FragmentThemePackKeyboardDetailBinding(view)
    }
}

class FragmentThemepackUnlockBinding(root: View) : PackBinding(root) {
    val rvPack: RecyclerView = f(R.id.rvPack)
    val viewDismiss: View = f(R.id.viewDismiss)
    val viewDismissFinish: View = f(R.id.viewDismissFinish)
    val flUnlock: View = f(R.id.flUnlock)
    val tvFindMore: View = f(R.id.tvFindMore)
    val tvApply: View = f(R.id.tvApply)
    val ivArrowDown: View = f(R.id.ivArrowDown)
    val ivArrowDownFinish: View = f(R.id.ivArrowDownFinish)
    val contentLayout: View = f(R.id.contentLayout)
    val unlockGroup: View = f(R.id.unlockGroup)
    val lockGroup: View = f(R.id.lockGroup)
    val btnUnlock: View = f(R.id.btnUnlock)
    /**
     * Two progress bindings on one screen can share inner ids, since each searches only its own
     * sub-view.
     */
    val applyProgressBar = PackProgressBinding(f(R.id.applyProgressBar))
    val progressBar = PackProgressBinding(f(R.id.progressBar))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentThemepackUnlockBinding(inflater.inflate(R.layout.fragment_themepack_unlock, parent, attach))
    }
}

/**
 * Each row layout must contain every id below, with matching control, unlock, loading, apply and
 * progress views for both cardSelect and cardUnSelect.
 */
abstract class UnlockItemBinding(root: View) : PackBinding(root) {
    val tvTitle: TextView = f(R.id.tvTitle)
    val cardSelect: View = f(R.id.cardSelect)
    val cardUnSelect: View = f(R.id.cardUnSelect)
    val llSelectControl: View = f(R.id.llSelectControl)
    val llSelectUnlock: View = f(R.id.llSelectUnlock)
    val llSelectLoading: View = f(R.id.llSelectLoading)
    val llSelectApply: View = f(R.id.llSelectApply)
    val progressSelectText: TextView = f(R.id.progressSelectText)
    val llUnSelectControl: View = f(R.id.llUnSelectControl)
    val llUnSelectUnlock: View = f(R.id.llUnSelectUnlock)
    val llUnSelectLoading: View = f(R.id.llUnSelectLoading)
    val llUnSelectApply: View = f(R.id.llUnSelectApply)
    val progressUnSelectText: TextView = f(R.id.progressUnSelectText)
}

/**
 * Adds lock-screen and home-screen wallpaper previews for both cards.
 */
class ItemThemePackUnlockWallpaperBinding(root: View) : UnlockItemBinding(root) {
    val ivSelectLockWall: ImageView = f(R.id.ivSelectLockWall)
    val ivSelectHomeWall: ImageView = f(R.id.ivSelectHomeWall)
    val ivUnSelectLockWall: ImageView = f(R.id.ivUnSelectLockWall)
    val ivUnSelectHomeWall: ImageView = f(R.id.ivUnSelectHomeWall)

    companion object {
        // Unlike the fragment binding, these rows require a non-null parent.
        fun inflate(i: LayoutInflater, p: ViewGroup, a: Boolean) =
            ItemThemePackUnlockWallpaperBinding(i.inflate(R.layout.item_theme_pack_unlock_wallpaper, p, a))
    }
}

/**
 * Adds keyboard theme previews for both cards.
 */
class ItemThemePackUnlockKeyboardBinding(root: View) : UnlockItemBinding(root) {
    val imgSelectThemePreview: ImageView = f(R.id.imgSelectThemePreview)
    val imgUnSelectThemePreview: ImageView = f(R.id.imgUnSelectThemePreview)

    companion object {
        fun inflate(i: LayoutInflater, p: ViewGroup, a: Boolean) =
            ItemThemePackUnlockKeyboardBinding(i.inflate(R.layout.item_theme_pack_unlock_keyboard, p, a))
    }
}

/**
 * Adds cool-font sample text for both cards.
 */
class ItemThemePackUnlockCoolfontBinding(root: View) : UnlockItemBinding(root) {
    val tvSelectCoolFont: TextView = f(R.id.tvSelectCoolFont)
    val tvUnSelectCoolFont: TextView = f(R.id.tvUnSelectCoolFont)

    companion object {
        fun inflate(i: LayoutInflater, p: ViewGroup, a: Boolean) =
            ItemThemePackUnlockCoolfontBinding(i.inflate(R.layout.item_theme_pack_unlock_coolfont, p, a))
    }
}
