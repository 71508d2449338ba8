/*
 * Starts the stub server and MainActivity under Robolectric with native graphics. It then prints
 * every visible, non-blank text in the view tree, depth first, and tries to render the decor view
 * into a PNG file.
 */
package com.garrilix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.testutil.TestEnv
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test: surefire's default pattern skips it): starts the stub
 * server, launches MainActivity, prints the texts on screen and saves target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        println("stub server: ${TestEnv.server.url}")
        val root = TestEnv.launchMain().get().window.decorView
        println("On screen:")
        printTexts(root)
        try {
            // Any failure here is printed instead of failing the run; for example, a decor view of
            // zero width or height makes createBitmap throw.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved target/home.png")
        } catch (e: Throwable) {
            println("no picture: $e")
        }
    }

    private fun printTexts(view: View) {
        // isShown is false when any ancestor is hidden, so a hidden view ends the recursion for
        // its whole subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
