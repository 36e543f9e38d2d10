package com.telrorio.fireeye.team

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrorio.models.api.account.AccountManager
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/** Lets the main looper run (frames included) until [check] holds: Rx io work lands there, a few seconds at most. */
fun waitUntil(check: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (check()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting")
}

/** The bound rows of a list, in order. */
fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }.sortedBy { getChildAdapterPosition(it) }

fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

fun View.text(id: Int): String = find<TextView>(id).text.toString()

/** Logs in through the app's own account calls, reading the code where the stub server prints it. */
fun login(phone: String = "13800000000") {
    val out = System.out
    val printed = ByteArrayOutputStream()
    System.setOut(PrintStream(printed, true))
    try { AccountManager.getVerification(phone).blockingGet() } finally { System.setOut(out) }
    AccountManager.login(phone, Regex("$phone: (\\d{4})").find(printed.toString())!!.groupValues[1]).blockingGet()
}
