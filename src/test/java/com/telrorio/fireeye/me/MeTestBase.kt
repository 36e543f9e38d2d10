package com.telrorio.fireeye.me

import android.app.Activity
import android.os.Looper
import android.view.View
import com.telrorio.fireeye.TestServer
import com.telrorio.models.api.account.AccountManager
import com.telrorio.models.base.ModelManager
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlin.random.Random

/** The Me area's tests: one stub server, helpers to wait for Rx work, read captchas off the server's console and sign in. */
@RunWith(RobolectricTestRunner::class)
abstract class MeTestBase {
    companion object {
        @BeforeClass @JvmStatic
        fun server() { TestServer.start() }
    }

    /** Runs the main looper until [done] holds (20 s at most: replies are slow on a loaded machine). */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun click(view: View) { view.performClick(); idle() }

    fun Activity.type(id: Int, text: String) { findViewById<android.widget.EditText>(id).setText(text); idle() }

    inline fun <reified T : Activity> start(intent: android.content.Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(T::class.java, intent).setup().also { idle() }

    /** The 4-digit code the stub server prints for [phone] while [send] runs (how a person reads it). */
    fun captcha(phone: String, send: () -> Unit): String {
        val out = System.out
        val buffer = ByteArrayOutputStream()
        System.setOut(PrintStream(buffer, true))
        val pattern = Regex("captcha \\((login|bind)\\) for $phone: (\\d{4})")
        try {
            send()
            waitFor("captcha for $phone") { pattern.containsMatchIn(buffer.toString()) }
        } finally {
            System.setOut(out)
        }
        return pattern.find(buffer.toString())!!.groupValues[2]
    }

    fun newPhone() = "137" + Random.nextInt(10_000_000, 99_999_999)

    /** Signs in through AccountManager as the app does, registering a new phone when the server answers 202. */
    fun signIn(phone: String = newPhone()): String {
        val code = captcha(phone) { AccountManager.getVerification(phone).blockingGet() }
        try {
            AccountManager.login(phone, code).blockingGet()
        } catch (e: RuntimeException) { // 202: terms not agreed yet
            AccountManager.agreeProtocol(phone, code).blockingGet()
        }
        assertTrue(ModelManager.shared.isLogin)
        return phone
    }
}
