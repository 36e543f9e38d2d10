/*
 * Robolectric tests of rules that hold across screens: the offline retry and pull-down on the
 * match list, which tabs and input a match status allows, how the gold lead chart is coloured, and
 * how the chat tab accepts, labels and filters messages. The chat tab tests host
 * ChatRoomTalkFragment alone in a bare activity. Messages reach it by posting ChatMsg on the
 * default EventBus, so no IM connection is needed.
 */
package com.telrorio.fireeye.game_events

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.game_events.adapter.ChatRoomTalkAdapter
import com.telrorio.fireeye.game_events.adapter.GameEventsAdapter
import com.telrorio.fireeye.game_events.event.ChatMsg
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity
import com.telrorio.fireeye.game_events.ui.activity.GamingActivity
import com.telrorio.fireeye.game_events.ui.fragment.ChatRoomTalkFragment
import com.telrorio.fireeye.game_events.ui.fragment.GameInfoFragment
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.base.ModelManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Runs with the default screen, unlike the tall one used by the other match tests.
 */
@RunWith(RobolectricTestRunner::class)
class GameRulesTest {
    companion object {
        /**
         * Starts the test server once, before any test of the class.
         */
        @BeforeClass @JvmStatic fun server() { startServer() }
    }

    /** Tab 1 opened with no network, once its retry view shows; the network is back on return. */
    @Suppress("DEPRECATION")
    private fun openTab1Offline(): ActivityController<AppCompatActivity> {
        // The caller owns the returned controller and must close it, as each test does with use.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the current network so it can be restored once the failed first load has shown.
        val network = manager.activeNetworkInfo
        val cm = shadowOf(manager)
        cm.setActiveNetworkInfo(null)
        val c = openTab1()
        val rv = c.matchPage().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The retry button is a view inside the RecyclerView, so its presence marks the failed
        // load.
        waitUntil { rv.findViewById<View>(R.id.btn_try_again) != null }
        // The network is restored before returning, so a retry or pull-down succeeds.
        cm.setActiveNetworkInfo(network)
        return c
    }

    @Test
    fun noNetworkShowsTheRetryViewAndRetryLoads() {
        openTab1Offline().use { c ->
            val rv = c.matchPage().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            rv.findViewById<View>(R.id.btn_try_again)!!.performClick()
            // Retry shows a loading dialog while the request runs.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            waitUntil { (rv.adapter as GameEventsAdapter).data.isNotEmpty() }
            // The dialog is dismissed once the data arrives.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun pullingDownAfterAFailedLoadListsTheDaysInOrder() {
        openTab1Offline().use { c ->
            val lol = c.matchPage().requireView()
            val rv = lol.findViewById<RecyclerView>(R.id.recyclerView)!!
            val refresh = lol.findViewById<SmartRefreshLayout>(com.fejj.hyjj.R.id.refreshLayout)!!
            refresh.autoRefresh()
            waitUntil { (rv.adapter as GameEventsAdapter).data.isNotEmpty() && !refresh.isRefreshing }
            // After a failed first load, a pull-down must give the same day and start-time order
            // as a normal first load.
            assertEquals(listOf(5003L, 5002, 5004, 5005, 5006, 5007, 5008, 5009, 5010), (rv.adapter as GameEventsAdapter).data.map { it.matchId })
        }
    }

    @Test
    fun tabsFollowTheMatchStatus() {
        // Match 5011 has not started, so there is no situation tab and the header shows the
        // waiting text and VS.
        open<ChatRoomActivity>("MatchID" to 5011L).use { c ->
            val a = c.get()
            waitUntil { a.tabs().isNotEmpty() }
            assertEquals(listOf("聊天室", "实力对比"), a.tabs())
            assertEquals(listOf("比赛尚未开赛，请等待···", "VS"), listOf(R.id.tv_game_no_start, R.id.tv_vs).map { a.text(it) })
            // the room opens three hours before the match
            val talk = a.talkView()
            assertEquals("比赛开始前三个小时开放聊天室", talk.text(R.id.et_msg))
            // The input holds the notice as text and cannot take focus, so nothing can be typed
            // before the room opens.
            assertFalse(talk.findViewById<View>(R.id.et_msg)!!.isFocusable)
            assertTrue(talk.text(R.id.tv_will_start).startsWith("比赛将于"))
        }
        // Ended match 5001 has the situation tab back and its final score.
        open<ChatRoomActivity>("MatchID" to 5001L).use { c ->
            val a = c.get()
            waitUntil { a.tabs().isNotEmpty() }
            assertEquals(listOf("赛况", "聊天室", "实力对比"), a.tabs())
            assertEquals(listOf("已结束", "2 - 0"), listOf(R.id.tv_game_no_start, R.id.tv_vs).map { a.text(it) })
        }
    }

    @Test
    fun goldChartIsColouredBySignAcrossTheLeadChange() {
        // state 1 opens the ended-battle layout with the gold chart.
        open<GamingActivity>("battleId" to 9004L, "state" to 1).use { c ->
            val info = c.get().supportFragmentManager.fragments.filterIsInstance<GameInfoFragment>().single().requireView()
            val chart = info.findViewById<LineChart>(R.id.lineChart)!!
            waitUntil { info.text(R.id.tv_linxian_money).isNotEmpty() }
            assertEquals(listOf("雷霆电子竞技俱乐部领先星辰电子竞技俱乐部", "+2279"), listOf(R.id.tv_linxian_content, R.id.tv_linxian_money).map { info.text(it) })
            val line = chart.data.dataSets.single()
            // a point is put where the lead changes, so the segment after it takes the other colour
            assertEquals(listOf(0f, 607f, 1215f, 1823f), (0 until line.entryCount).map { line.getEntryForIndex(it).x }.filter { it % 1f == 0f })
            assertEquals(5, line.entryCount)
            val red = Color.parseColor("#FF5555")
            val blue = Color.parseColor("#4A90E2")
            // Colours are per entry, so the segments before and after the added point take
            // different colours.
            assertEquals(listOf(red, red, blue, blue, blue), (0 until line.entryCount).map { line.getColor(it) })
        }
    }

    /** The chat tab alone on a screen, in the given room. */
    private fun talk(room: String?) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also {
        // commitNow adds the fragment synchronously, so its view exists on return; a null room
        // leaves the tab with no room.
        it.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChatRoomTalkFragment.newInstance(room, "", 5005, null)).commitNow()
    }

    /**
     * The content is itself a JSON string holding msg, and remoteExtension carries the sender's
     * uid and hot flag; uid "1" matches the id stored by logIn.
     */
    private fun message(text: String, uid: String, hot: Int) = ChatRoomMessage(JSONObject()
        .put("id", 1).put("content", JSONObject().put("msg", text).toString()).put("time", System.currentTimeMillis())
        .put("remoteExtension", JSONObject().put("name", "n").put("icon", "").put("uid", uid).put("hot", hot)))

    @Test
    fun ownMessagesTakeTheOwnRowAndHotOnesTheBadge() {
        logIn()
        talk("70005").use { c ->
            EventBus.getDefault().post(ChatMsg(listOf(message("我自己的话", "1", 1), message("别人的话", "2", 0))))
            val rv = c.get().findViewById<RecyclerView>(R.id.rv_talk)!!
            val data = (rv.adapter as ChatRoomTalkAdapter).data
            // The own message, uid 1, gets itemType 2 and the other gets itemType 1.
            assertEquals(listOf(2, 1), listOf("我自己的话", "别人的话").map { t -> data.last { it.content == t }.itemType })
            // Waiting for the last row to be laid out ensures the own row's holder exists.
            waitUntil { rv.findViewHolderForAdapterPosition(data.size - 1) != null }
            val own = rv.findViewHolderForAdapterPosition(data.indexOfLast { it.content == "我自己的话" })!!.itemView
            assertEquals(View.VISIBLE, own.findViewById<View>(R.id.tv_hot)!!.visibility)
        }
    }

    @Test
    fun sendNeedsALoginARoomAndText() {
        // Starts signed out so the first send hits the login check.
        ModelManager.shared.existLogin()
        talk(null).use { c ->
            val v = c.get().window.decorView
            val send = { text: String ->
                v.findViewById<EditText>(R.id.et_msg)!!.setText(text)
                v.findViewById<View>(R.id.btn_send_msg)!!.performClick()
                ShadowToast.getTextOfLatestToast()
            }
            // The send checks are ordered: login first, then room, then text; each assertion
            // reaches only the next one.
            assertEquals("请先登录！", send("你好"))
            logIn()
            assertEquals("房间ID为空！", send("你好"))
            // setRoomID supplies the room, so the empty text is what fails next.
            c.get().supportFragmentManager.fragments.filterIsInstance<ChatRoomTalkFragment>().single().setRoomID("70005", 0, 1)
            assertEquals("消息内容不能为空！", send(""))
        }
    }

    @Test
    fun aRebuiltViewStillReceivesMessages() {
        logIn()
        talk("70005").use { c ->
            val fm = c.get().supportFragmentManager
            val f = fm.fragments.filterIsInstance<ChatRoomTalkFragment>().single()
            fm.beginTransaction().detach(f).commitNow()
            // Detaching and attaching rebuilds the fragment's view while the fragment instance
            // stays the same.
            fm.beginTransaction().attach(f).commitNow()
            EventBus.getDefault().post(ChatMsg(listOf(message("视图重建之后", "2", 0))))
            val data = (c.get().findViewById<RecyclerView>(R.id.rv_talk)!!.adapter as ChatRoomTalkAdapter).data
            // Exactly one row shows the subscription survives the rebuild and was not registered
            // twice.
            assertEquals(1, data.count { it.content == "视图重建之后" })
        }
    }

    @Test
    fun aMessageWithoutTheExpectedContentIsSkipped() {
        logIn()
        talk("70005").use { c ->
            val raw = { content: String -> ChatRoomMessage(JSONObject().put("id", 2).put("content", content).put("time", System.currentTimeMillis())) }
            EventBus.getDefault().post(ChatMsg(listOf(raw(""), raw("不是JSON"), message("坏消息之后", "2", 0))))
            val data = (c.get().findViewById<RecyclerView>(R.id.rv_talk)!!.adapter as ChatRoomTalkAdapter).data
            assertEquals(1, data.count { it.content == "坏消息之后" })
            // A bad message must add no row and must not stop the valid message after it.
            assertTrue(data.none { it.content == null })
        }
    }
}
