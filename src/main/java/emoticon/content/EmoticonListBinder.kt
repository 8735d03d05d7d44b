package emoticon.content

import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import emoticonlist.EmoticonAdapter

class EmoticonListBinder(
        private val activity: EmoticonContentActivity
) : Function1<ArrayList<*>?, Unit> {
    /**
     * This method is responsible for rendering the emoticon list in the content view.
     * It checks if the list of emoticons (list) is not null or empty,
     * then it changes the background of the container view to a specific style and assigns a new adapter to the "recycler view", which holds the emoticons.
     */
    override fun invoke(list: ArrayList<*>?) {
        // A null or empty list leaves the previous background and adapter untouched, so stale
        // content stays visible.
        if (!list.isNullOrEmpty()) {
            activity.binding.layoutContainer.setBackgroundResource(R.drawable.bg_gray_corners_12dp)
            // Each non-empty list gets a new adapter, which replaces the old one.
            activity.binding.rvEmoticons.adapter = EmoticonAdapter(activity, list)
        }
    }
}
