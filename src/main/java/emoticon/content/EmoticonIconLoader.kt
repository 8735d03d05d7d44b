/*
 * A callback that loads an icon URL into the content activity's icon view with Glide. The image is
 * center-cropped with corners rounded by 2dp converted to pixels, and the placeholder shows while
 * loading and on error.
 */
package emoticon.content

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ikeyboard.theme.black.red.tech.R
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import common.CommonUtils
import transform.RoundCornerTransformation

class EmoticonIconLoader(
        private val activity: EmoticonContentActivity
): Function1<String?, Unit> {
    /**
     * Loads the icon from the given URL with Glide when the URL is not blank.
     */
    override fun invoke(url: String?) {
        // Null, empty and whitespace-only URLs leave the current image untouched.
        if (url.isNullOrBlank().not()) {
            Glide.with(activity)
                    .load(url)
                    .placeholder(R.drawable.placeholder_icon)
                    .error(R.drawable.placeholder_icon)
                    .apply(RequestOptions().centerCrop().transform(RoundCornerTransformation(CommonUtils.dp2px(activity, 2f))))
                    .into(activity.binding.ivIcon)
        }
    }
}
