/*
 * Finds the launcher activity from the package manager and starts it under Robolectric. It lets
 * the activity run for eight seconds of wall time, then lists the visible texts and draws the
 * window into a PNG.
 */
package com.telrorio.fireeye

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the app as Android would start it: the manifest's launcher activity, then saves a screenshot
 * and prints the texts it shows. Not a test (surefire skips the name); Launcher starts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // The !! stops the run at once if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume; use closes the controller
        // when the block ends, also on failure.
        Robolectric.buildActivity(launcher, intent).setup().use { controller ->
            val deadline = System.currentTimeMillis() + 8000
            while (System.currentTimeMillis() < deadline) {
                // Real sleeps give background threads time to answer, and idling the main looper
                // then runs what they posted.
                Thread.sleep(200)
                ShadowLooper.idleMainLooper()
            }
            val decor = controller.get().window.decorView
            val texts = ArrayList<String>()
            collectTexts(decor, texts)
            println("FireEye started: " + launcher.simpleName)
            texts.forEach { println("  shows: $it") }
            // The decor view must have been laid out, as a bitmap cannot have zero width or
            // height.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // The fireeye.screenshot property overrides the path; the default path is relative to
            // the working directory.
            val out = File(System.getProperty("fireeye.screenshot", "target/app-screenshot.png"))
            out.absoluteFile.parentFile.mkdirs()
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: " + out.absolutePath)
        }
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
