/*
 * A shared listener with an empty body. Setting it on a view makes the view take the click.
 */
package click

import android.view.View

/** Swallows clicks so they don't reach what lies under the view. */
object ClickBlocker : View.OnClickListener {
    override fun onClick(v: View?) {}
}
