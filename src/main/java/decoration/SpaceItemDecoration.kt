/*
 * Gives a RecyclerView's items outer spacing by their position, copying one of three fixed Rects
 * into each item's offsets.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Offsets the first item by [first], the last by [last], the others by [middle]. */
class SpaceItemDecoration(private val first: Rect, private val middle: Rect, private val last: Rect) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            when (parent.getChildAdapterPosition(view)) {
                // In a one-item list, position 0 matches here first, so its only item gets first,
                // not last.
                0 -> first
                // The count comes from the layout state, not the adapter.
                state.itemCount - 1 -> last
                else -> middle
            }
        )
    }
}
