/*
 * Gives each Me test the Robolectric runner and a TestServer started before the test class runs.
 * Every UI helper ends with idle, so work posted to the main looper during a step, such as toasts
 * or view updates, has run before the next assertion.
 */
package com.telrorio.fireeye.me

import android.app.Activity
import android.os.Looper
import android.view.View
import com.telrorio.fireeye.TestServer
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The Me area's tests: one stub server, helpers to run the main looper, click, type and start screens. */
@RunWith(RobolectricTestRunner::class)
abstract class MeTestBase {
    companion object {
        @BeforeClass @JvmStatic
        fun server() { TestServer.start() }
    }

    /**
     * Runs main-looper tasks that are due within the next 50 ms of simulated time.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun click(view: View) { view.performClick(); idle() }

    fun Activity.type(id: Int, text: String) { findViewById<android.widget.EditText>(id).setText(text); idle() }

    /**
     * setup() takes the activity through create, start and resume before control returns; a null
     * intent builds it with no extras.
     */
    inline fun <reified T : Activity> start(intent: android.content.Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(T::class.java, intent).setup().also { idle() }
}
