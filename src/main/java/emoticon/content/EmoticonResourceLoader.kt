/*
 * A callback that loads a drawable resource id into the activity's icon view with Glide. It uses
 * center crop, corners rounded by 2dp, and the placeholder drawable while loading and on errors.
 */
package emoticon.content

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import common.CommonUtils
import transform.RoundCornerTransformation

class EmoticonResourceLoader(
    private val activity: EmoticonContentActivity
) : Function1<Int?, Unit> {
    /**
     * Loads the icon from the given drawable resource id with Glide unless the id is null or 0.
     */
    override fun invoke(resId: Int?) {
        // Zero is never a valid resource id, so a zero or null id leaves the icon as it was.
        if (resId != null && resId != 0) {
            Glide.with(activity)
                    .load(resId)
                    .placeholder(R.drawable.placeholder_icon)
                    .error(R.drawable.placeholder_icon)
                    .apply(RequestOptions().centerCrop().transform(RoundCornerTransformation(CommonUtils.dp2px(activity, 2f))))
                    .into(activity.binding.ivIcon)
        }
    }
}
