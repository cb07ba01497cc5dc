/*
 * Builds MainActivity to a resumed and visible state and walks its window's view tree depth first,
 * printing each visible TextView with text, indented two spaces per level. It then prints the
 * header's title and balance and renders the whole window into a PNG.
 */
package ru.zenberix.standoff2case

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The README's start command: starts the app as Android does (the manifest's application, then
 * its launcher activity), prints what the first screen shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val root = activity.window.decorView
        println("== ${activity.title}")
        fun walk(view: View, depth: Int) {
            // A view that is not visible ends the walk for its whole subtree, so texts inside
            // hidden containers are not printed.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty())
                println("  ".repeat(depth) + view.javaClass.simpleName + ": " + view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        val header = activity.findViewById<View>(R.id.header)
        println("header" + (if (header.visibility == View.VISIBLE) "" else " (hidden on this screen)") + ": '" +
            activity.findViewById<TextView>(R.id.headerTitle).text + "', balance " +
            activity.findViewById<TextView>(R.id.moneyBalance).text)
        // Width and height are raised to at least 1 because createBitmap rejects a zero size,
        // which an unmeasured window would have.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // FileOutputStream does not create directories, so the target directory must already
        // exist.
        FileOutputStream("target/start.png").use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== window ${root.width}x${root.height} saved to target/start.png")
    }
}
