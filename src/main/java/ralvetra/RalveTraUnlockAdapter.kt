/*
 * Feeds a RecyclerView with three kinds of unlock cards (wallpaper, keyboard and cool font) held
 * in one shared list, where each item's runtime type picks both its layout and its binding branch.
 * getItemViewType returns a layout resource id, onCreateViewHolder maps that id back to the
 * matching binding-backed holder, and onBindViewHolder checks the holder and item types together
 * before drawing. Each card shows either its selected or its unselected variant, and unlockState
 * decides which one of three control panels is visible and which background the control row gets.
 * setList swaps in a whole new list and redraws, while clicks go out through onItemClickListener.
 */
package ralvetra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.data.model.pack.RalveTraUnlockCoolFont
import com.bralerix.data.model.pack.RalveTraUnlockItem
import com.bralerix.data.model.pack.RalveTraUnlockKeyboard
import com.bralerix.data.model.pack.RalveTraUnlockWallpaper
import coolfont.CoolFontConverter
import databinding.ItemThemePackUnlockCoolfontBinding
import databinding.ItemThemePackUnlockKeyboardBinding
import databinding.ItemThemePackUnlockWallpaperBinding
import extensions.setOnClickAction
import util.Views

/**
 * The base ViewHolder type is used as the generic parameter so the three unrelated holder classes
 * below can live in one adapter.
 */
class RalveTraUnlockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; index equals adapter position. Editing it directly sends no change
     * notification, so the caller must notify the adapter itself, or go through setList.
     */
    val items = ArrayList<RalveTraUnlockItem>()
    /**
     * Read when a click happens, not when a row is bound, so a listener assigned after binding
     * still receives clicks; while it is null, clicks are dropped.
     */
    var onItemClickListener : ((RalveTraUnlockItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // getOrNull turns an out-of-range position into null, which lands in the else branch. Any
        // item that is neither a wallpaper nor a keyboard also gets the cool font layout. Layout
        // ids serve as view types because they are distinct ints that onCreateViewHolder can
        // switch on directly.
        return when (items.getOrNull(position)) {
            is RalveTraUnlockWallpaper -> R.layout.item_theme_pack_unlock_wallpaper
            is RalveTraUnlockKeyboard -> R.layout.item_theme_pack_unlock_keyboard
            else -> R.layout.item_theme_pack_unlock_coolfont
        }
    }

    /**
     * Each holder is inflated once per view type and then reused across positions, which is why
     * every bind below resets visibility before showing anything.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Must mirror getItemViewType: an unknown type falls into else and gets a cool font
        // holder. attachToRoot is false because RecyclerView attaches the row itself.
        return when(viewType) {
            R.layout.item_theme_pack_unlock_wallpaper -> WallpaperViewHolder(ItemThemePackUnlockWallpaperBinding.inflate(inflater, parent, false))
            R.layout.item_theme_pack_unlock_keyboard -> KeyboardViewHolder(ItemThemePackUnlockKeyboardBinding.inflate(inflater, parent, false))
            else -> CoolFontViewHolder(ItemThemePackUnlockCoolfontBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        // Both the holder and the item must match. If they disagree, for example after items
        // changed without a notify, no branch runs and the holder keeps whatever it showed before.
        if(holder is WallpaperViewHolder && item is RalveTraUnlockWallpaper) {
            val binding = holder.binding
            val resources = binding.root.resources
            // isSelect picks one of the two cards, and the other is set gone, so exactly one card
            // is visible.
            if(item.isSelect) {
                binding.cardSelect.visibility = View.VISIBLE
                Views.gone(binding.cardUnSelect)

                // Each entry goes to the lock or home image by isLockWallpaper. Glide replaces an
                // earlier request on the same view, so with two non-lock entries the later one is
                // what the home image shows. A null list issues no loads.
                item.list?.forEach {
                    if(it.isLockWallpaper) {
                        Glide.with(binding.ivSelectLockWall).load(it.imageUri).into(binding.ivSelectLockWall)
                    } else {
                        Glide.with(binding.ivSelectHomeWall).load(it.imageUri).into(binding.ivSelectHomeWall)
                    }
                }

                // All three panels are hidden first because holders are recycled; the when below
                // then makes exactly one visible. Without this, a card reused from another state
                // could show two panels at once.
                Views.gone(binding.llSelectUnlock)
                Views.gone(binding.llSelectLoading)
                Views.gone(binding.llSelectApply)
                // null and 1 give the lock background plus the unlock panel; 4 gives the unlock
                // background plus the loading panel with the downloading text; 2 gives the lock
                // background plus the loading panel with the loading text; any other value, such
                // as 3, gives the unlock background plus the apply panel.
                when(item.unlockState) {
                    null,
                    1 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectUnlock.visibility = View.VISIBLE
                    }
                    4 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = resources.getString(R.string.keyboards_downloading)
                    }
                    2 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = resources.getString(R.string.loading)
                    }
                    else -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectApply.visibility = View.VISIBLE
                    }
                }
            } else {
                // The unselected card repeats the selected logic with its own views and the
                // unselect drawables, so changes to one side usually need the same change on the
                // other.
                Views.gone(binding.cardSelect)
                binding.cardUnSelect.visibility = View.VISIBLE

                item.list?.forEach {
                    if(it.isLockWallpaper) {
                        Glide.with(binding.ivUnSelectLockWall).load(it.imageUri).into(binding.ivUnSelectLockWall)
                    } else {
                        Glide.with(binding.ivUnSelectHomeWall).load(it.imageUri).into(binding.ivUnSelectHomeWall)
                    }
                }

                Views.gone(binding.llUnSelectUnlock)
                Views.gone(binding.llUnSelectLoading)
                Views.gone(binding.llUnSelectApply)
                // Same mapping as on the selected card, with the unselected backgrounds: for
                // example, null shows llUnSelectUnlock on bg_ralvetra_lock_unselect.
                when(item.unlockState) {
                    null,
                    1 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectUnlock.visibility = View.VISIBLE
                    }
                    4 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = resources.getString(R.string.keyboards_downloading)
                    }
                    2 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = resources.getString(R.string.loading)
                    }
                    else -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectApply.visibility = View.VISIBLE
                    }
                }
            }

            // The title is set on both variants, outside the select branch.
            binding.tvTitle.text = resources.getText(R.string.wallpaper)

            // The lambda captures this bind's item, so a later rebind of the holder installs a new
            // action for the new item.
            holder.itemView.setOnClickAction {
                onItemClickListener?.invoke(item)
            }
        } else if(holder is KeyboardViewHolder && item is RalveTraUnlockKeyboard) {
            val binding = holder.binding
            val resources = binding.root.resources
            // Keyboard cards follow the same selected/unselected and panel logic as wallpaper
            // cards; only the preview differs.
            if(item.isSelect) {
                binding.cardSelect.visibility = View.VISIBLE
                Views.gone(binding.cardUnSelect)

                // A null theme or an empty previewImg issues no load; the earlier load is cleared
                // first, so the preview never keeps the image from the holder's previous use.
                Glide.with(binding.imgSelectThemePreview).clear(binding.imgSelectThemePreview)
                item.theme?.let { theme ->
                    if(theme.previewImg.isNotEmpty()) {
                        Glide.with(binding.imgSelectThemePreview)
                            .load(theme.previewImg)
                            .placeholder(R.drawable.placeholder_pop_theme_detail_select_preview)
                            .into(binding.imgSelectThemePreview)
                    }
                }

                Views.gone(binding.llSelectUnlock)
                Views.gone(binding.llSelectLoading)
                Views.gone(binding.llSelectApply)
                // State mapping matches the wallpaper card: null or 1 shows unlock, 4 shows
                // downloading, 2 shows loading, and anything else shows apply.
                when(item.unlockState) {
                    null,
                    1 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectUnlock.visibility = View.VISIBLE
                    }
                    4 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = resources.getString(R.string.keyboards_downloading)
                    }
                    2 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = resources.getString(R.string.loading)
                    }
                    else -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectApply.visibility = View.VISIBLE
                    }
                }
            } else {
                Views.gone(binding.cardSelect)
                binding.cardUnSelect.visibility = View.VISIBLE

                // Cleared for the same reason as the selected preview, so a recycled unselected
                // card does not keep an old theme image.
                Glide.with(binding.imgUnSelectThemePreview).clear(binding.imgUnSelectThemePreview)
                item.theme?.let { theme ->
                    if(theme.previewImg.isNotEmpty()) {
                        Glide.with(binding.imgUnSelectThemePreview)
                            .load(theme.previewImg)
                            .placeholder(R.drawable.placeholder_pop_theme_detail_unselect_preview)
                            .into(binding.imgUnSelectThemePreview)
                    }
                }

                Views.gone(binding.llUnSelectUnlock)
                Views.gone(binding.llUnSelectLoading)
                Views.gone(binding.llUnSelectApply)
                // Same state mapping as the selected keyboard card, using the unselected views and
                // backgrounds.
                when(item.unlockState) {
                    null,
                    1 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectUnlock.visibility = View.VISIBLE
                    }
                    4 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = resources.getString(R.string.keyboards_downloading)
                    }
                    2 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = resources.getString(R.string.loading)
                    }
                    else -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectApply.visibility = View.VISIBLE
                    }
                }
            }

            // Same placement as the wallpaper title: set once after either variant is drawn.
            binding.tvTitle.text = resources.getText(R.string.keyboard)

            // Passes the keyboard item bound here to the listener current at click time.
            holder.itemView.setOnClickAction {
                onItemClickListener?.invoke(item)
            }
        } else if(holder is CoolFontViewHolder && item is RalveTraUnlockCoolFont) {
            val binding = holder.binding
            val resources = binding.root.resources
            if(item.isSelect) {
                binding.cardSelect.visibility = View.VISIBLE
                Views.gone(binding.cardUnSelect)

                // The shown text comes from converting preText with the item's coolFontResource
                // through the shared converter instance; with a null resource the text view is not
                // written during this bind.
                item.coolFontResource?.let {
                    binding.tvSelectCoolFont.text = CoolFontConverter.getInstance().convert(item.preText, it)
                }

                Views.gone(binding.llSelectUnlock)
                Views.gone(binding.llSelectLoading)
                Views.gone(binding.llSelectApply)
                // The cool font cards also have a case for 8. It shows the downloading text on the
                // unlock background, like 4.
                when(item.unlockState) {
                    null,
                    1 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectUnlock.visibility = View.VISIBLE
                    }
                    4 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = resources.getString(R.string.keyboards_downloading)
                    }
                    8 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = resources.getString(R.string.keyboards_downloading)
                    }
                    2 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = resources.getString(R.string.loading)
                    }
                    else -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectApply.visibility = View.VISIBLE
                    }
                }
            } else {
                Views.gone(binding.cardSelect)
                binding.cardUnSelect.visibility = View.VISIBLE

                // Same conversion as the selected card, written to the unselected text view.
                item.coolFontResource?.let {
                    binding.tvUnSelectCoolFont.text = CoolFontConverter.getInstance().convert(item.preText, it)
                }

                Views.gone(binding.llUnSelectUnlock)
                Views.gone(binding.llUnSelectLoading)
                Views.gone(binding.llUnSelectApply)
                when(item.unlockState) {
                    null,
                    1 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectUnlock.visibility = View.VISIBLE
                    }
                    // Here 4 and 8 share one branch, giving the same result the selected card
                    // reaches through its two separate branches.
                    4, 8 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = resources.getString(R.string.keyboards_downloading)
                    }
                    2 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = resources.getString(R.string.loading)
                    }
                    else -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectApply.visibility = View.VISIBLE
                    }
                }
            }

            // Cool font cards get their own title string; the rest of the row setup matches the
            // other two types.
            binding.tvTitle.text = resources.getText(R.string.coolfont)

            // Same click wiring as the other two card types.
            holder.itemView.setOnClickAction {
                onItemClickListener?.invoke(item)
            }
        }
    }

    /**
     * Counts every entry, including any that would fall back to the cool font layout.
     */
    override fun getItemCount() = items.size

    /**
     * addAll copies the element references into items, so later changes to the passed list itself
     * do not reach the adapter. notifyDataSetChanged rebinds every visible row without item
     * animations; an empty list leaves zero rows.
     */
    fun setList(list: List<RalveTraUnlockItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Each holder keeps its generated binding so bind code reaches views by field rather than by
     * lookup; the binding root becomes itemView.
     */
    class WallpaperViewHolder(val binding : ItemThemePackUnlockWallpaperBinding) : RecyclerView.ViewHolder(binding.root)
    class KeyboardViewHolder(val binding : ItemThemePackUnlockKeyboardBinding) : RecyclerView.ViewHolder(binding.root)
    class CoolFontViewHolder(val binding : ItemThemePackUnlockCoolfontBinding) : RecyclerView.ViewHolder(binding.root)
}
