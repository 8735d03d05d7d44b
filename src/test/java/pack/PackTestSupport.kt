/*
 * Helpers for the pack tests. openPack starts the stub server and builds a resumed
 * ThemePackActivity for one pack key. The other helpers work on that activity: they reach its
 * detail fragment, wait until one of that fragment's buttons is on screen, or gather all the text
 * shown under a view.
 */
package pack

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import common.KEY_PAGE_FROM
import org.robolectric.Robolectric
import testsupport.StubServer
import testsupport.waitFor

fun openPack(key: String): ThemePackActivity {
    StubServer.start()
    val intent = Intent(RuntimeEnvironment.getApplication(), ThemePackActivity::class.java)
        .putExtra(ThemePackActivity.EXTRA_KEY, key).putExtra(KEY_PAGE_FROM, "test")
    return Robolectric.buildActivity(ThemePackActivity::class.java, intent).setup().get()
}

/**
 * first() throws while no RalveTraKeyboardDetailFragment is attached, which is why awaitButton
 * checks for fragments before using this.
 */
val ThemePackActivity.detail
    get() = supportFragmentManager.fragments.filterIsInstance<RalveTraKeyboardDetailFragment>().first()

/** Waits until the detail shows [button] (status reached). */
fun ThemePackActivity.awaitButton(button: (com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment) -> View) =
    waitFor { supportFragmentManager.fragments.isNotEmpty() && detail.binding?.let { button(detail).isShown } == true }

/**
 * Walks the tree depth-first in child order. TextViews give their text and other leaf views give
 * nothing, and visibility is never checked, so hidden TextViews count too.
 */
fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
    else listOfNotNull((this as? TextView)?.text?.toString())
