/*
 * Checks that the content view's first child is a RecyclerView with a HomeItemAdapter. It waits
 * until the list has items and drawn rows before rendering the decor view into an ARGB bitmap
 * saved as PNG.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeItemAdapter
import app.home.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testsupport.StubServer
import testsupport.waitFor
import java.io.File

/** Starts the launcher against the stub server and writes a screenshot of its window to target/launcher.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherTest {
    @Test
    fun launcherShowsTheHomeFeed() {
        StubServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        assertTrue(list.adapter is HomeItemAdapter)
        // Both counts are needed, because the adapter can hold items before any row is laid out,
        // which would give an empty picture.
        waitFor { list.adapter!!.itemCount > 0 && list.childCount > 0 }

        val decor = activity.window.decorView
        // The decor size is nonzero only because visible() attached and laid out the window;
        // createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
