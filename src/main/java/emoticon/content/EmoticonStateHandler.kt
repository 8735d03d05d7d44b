/*
 * A callback that maps an EmoticonState onto the content activity's views. LOADING, NO_DATA and
 * NO_INTERNET each show their own panel, hide the other two and set the binding's hasData flag to
 * false. HAVE_DATA hides all three panels, sets the flag to true and restyles the list.
 */
package emoticon.content

import android.view.View
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import state.EmoticonState

class EmoticonStateHandler(private val activity: EmoticonContentActivity): Function1<EmoticonState?, Unit> {
    /**
     * This method handles changes to the emoticon content's state.
     * It updates the visibility of different views in the content view depending on the current state.
     */
    override fun invoke(state: EmoticonState?) {
        // A null state returns early and changes nothing.
        when (state ?: return) {
            EmoticonState.LOADING -> {
                activity.binding.infoView.visibility = View.VISIBLE
                activity.binding.layoutNoNetwork.visibility = View.GONE
                activity.binding.layoutNoData.visibility = View.GONE
                activity.binding.setHasData(false)
            }

            EmoticonState.NO_DATA -> {
                activity.binding.layoutNoData.visibility = View.VISIBLE
                activity.binding.layoutNoNetwork.visibility = View.GONE
                activity.binding.infoView.visibility = View.GONE
                activity.binding.setHasData(false)
            }

            EmoticonState.NO_INTERNET -> {
                activity.binding.layoutNoNetwork.visibility = View.VISIBLE
                activity.binding.infoView.visibility = View.GONE
                activity.binding.layoutNoData.visibility = View.GONE
                activity.binding.setHasData(false)
            }

            EmoticonState.HAVE_DATA -> {
                activity.binding.setHasData(true)
                activity.binding.layoutNoNetwork.visibility = View.GONE
                activity.binding.layoutNoData.visibility = View.GONE
                activity.binding.infoView.visibility = View.GONE
                // Only HAVE_DATA touches the bottom layout, icon and split line, and this handler
                // never makes them visible again, so they stay hidden through any later state.
                activity.binding.layoutBottom.visibility = View.GONE
                activity.binding.rvEmoticons.setBackgroundResource(
                        R.drawable.bg_gray_border_corners_12dp
                )
                // INVISIBLE rather than GONE keeps the space of the icon and split line, so the
                // surrounding layout does not shift.
                activity.binding.ivIcon.visibility = View.INVISIBLE
                activity.binding.viewSplitLine.visibility = View.INVISIBLE
            }
        }
    }
}
