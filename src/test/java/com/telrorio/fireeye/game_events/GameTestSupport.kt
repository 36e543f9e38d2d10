package com.telrorio.fireeye.game_events

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.telrorio.fireeye.R
import com.telrorio.fireeye.TestServer
import com.telrorio.fireeye.game_events.adapter.ChatRoomTalkAdapter
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity
import com.telrorio.fireeye.game_events.ui.fragment.ChatRoomTalkFragment
import com.telrorio.fireeye.game_events.ui.fragment.GameEventsFragment
import com.telrorio.fireeye.game_events.ui.fragment.LOLGameEventsFragment
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.api.account.Account
import com.telrorio.models.base.ModelManager
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

fun startServer() = TestServer.start()

/** Signs in as the seed's user 1 (phone 13800000000), as the login screen leaves the account. */
fun logIn() = ModelManager.shared.storeAccount(Account(1, "火眼玩家", "13800000000", "", "男", null, true, false, true), "t")

/** Tab 1 as MainActivity shows it; it starts the IM login. */
fun openTab1(): ActivityController<AppCompatActivity> {
    val c = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    c.get().supportFragmentManager.beginTransaction().add(android.R.id.content, GameEventsFragment()).commitNow()
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    return c
}

/** Tab 1's match list, a page of the tab's own pager. */
fun ActivityController<AppCompatActivity>.matchPage() = get().supportFragmentManager.fragments.filterIsInstance<GameEventsFragment>().single()
    .childFragmentManager.fragments.filterIsInstance<LOLGameEventsFragment>().single()

/** Signs in, then lets tab 1 log in to the IM server. */
fun imLogIn() {
    logIn()
    openTab1().use { waitUntil { NIMClient.getStatus() == StatusCode.LOGINED } }
}

inline fun <reified A : Activity> open(vararg extras: Pair<String, Any>): ActivityController<A> {
    val i = Intent(org.robolectric.RuntimeEnvironment.getApplication(), A::class.java)
    for ((k, v) in extras) when (v) {
        is Long -> i.putExtra(k, v)
        is Int -> i.putExtra(k, v)
        else -> i.putExtra(k, v.toString())
    }
    // Laid out before onResume sends the first request, as on a device where the first frame comes before the reply.
    val c = Robolectric.buildActivity(A::class.java, i).create().start().postCreate(null).visible()
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    return c.resume().postResume()
}

/** The room screen's chat tab view, once the screen has added it. */
fun ChatRoomActivity.talkView(): View {
    waitUntil { supportFragmentManager.fragments.any { it is ChatRoomTalkFragment } }
    return supportFragmentManager.fragments.filterIsInstance<ChatRoomTalkFragment>().single().requireView()
}

/** Waits until the IM thread has run every call made so far: it runs them in order. */
fun awaitImCalls() = CountDownLatch(1).also { l -> NIMClient.runInBackground { l.countDown() } }.await(20, TimeUnit.SECONDS)

/** Sends [text] from the chat tab [talk] and, once it came back, says how many rows show it. */
fun sendAndCount(talk: View, text: String): Int {
    val data = (talk.findViewById<RecyclerView>(R.id.rv_talk)!!.adapter as ChatRoomTalkAdapter).data
    talk.findViewById<EditText>(R.id.et_msg)!!.setText(text)
    talk.findViewById<View>(R.id.btn_send_msg)!!.performClick()
    waitUntil { data.any { it.content == text } }
    ShadowLooper.idleMainLooper()
    return data.count { it.content == text }
}

fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

fun Activity.tabs(): List<String> = findViewById<TabLayout>(R.id.tl_chatroom_layout)!!.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }
