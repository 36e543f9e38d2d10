package com.telrorio.fireeye

import com.telrorio.models.api.account.AccountManager
import com.telrorio.models.base.ModelManager
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Runs the main looper (and its clock, for layout and animations) until [done] holds: the io-thread
 * replies land there. 20 s at most, as replies are slow on a loaded machine.
 */
fun waitUntil(what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (true) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        if (done()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** The 4-digit code the stub server prints for [phone] while [send] runs (how a person reads it). */
fun captcha(phone: String, send: () -> Unit): String {
    val out = System.out
    val buffer = ByteArrayOutputStream()
    System.setOut(PrintStream(buffer, true))
    val pattern = Regex("captcha \\((login|bind)\\) for $phone: (\\d{4})")
    try {
        send()
        waitUntil("captcha for $phone") { pattern.containsMatchIn(buffer.toString()) }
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
