/*
 * Robolectric tests that drive the match list tab, the match chat room screen, the live battle
 * screen and the chat tab against a test server started once for the class. Each test signs in, or
 * also logs in to IM, when it needs to. It then builds a screen through the shared helpers and
 * polls with waitUntil until the asynchronous loads have filled the views. Finally it reads views
 * by id and checks which activity and extras a click starts. IM state and the stored account are
 * process-wide, so a test that needs IM calls logIn before the tab that starts the IM login.
 */
package com.telrorio.fireeye.game_events

import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.waitUntil
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import android.widget.EditText
import android.widget.TextView
import com.telrorio.fireeye.game_events.adapter.ChatRoomTalkAdapter
import com.telrorio.fireeye.game_events.adapter.GameEventsAdapter
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity
import com.telrorio.fireeye.game_events.ui.activity.GamingActivity
import com.telrorio.fireeye.game_events.ui.activity.VideoWebViewActivity
import com.telrorio.fireeye.game_events.ui.fragment.ChatRoomStrength1Fragment
import com.telrorio.fireeye.game_events.ui.fragment.ChatroomGameSituationFragment
import com.telrorio.fireeye.game_events.ui.fragment.GameInfoFragment
import com.telrorio.fireeye.game_events.ui.fragment.LOLGameEventsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import android.widget.FrameLayout
import com.google.gson.Gson
import com.telrorio.fireeye.game_events.dto.GetGameMathsBean
import com.telrorio.fireeye.game_events.ui.fragment.GameEventsFragment
import com.telrorio.fireeye.game_events.viewmodel.MainActivityViewModel
import com.telrorio.models.base.ModelManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen lets several rows be laid out at once, which the tests rely on because
 * findViewHolderForAdapterPosition returns null for rows that are not laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class GameEventsJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { startServer() }
    }

    @Test
    fun matchListByDayRefreshesLoadsMoreAndOpensAMatch() {
        // The account must be stored before the tab opens, since opening the tab starts the IM
        // login that the wait below expects to reach LOGINED.
        logIn()
        openTab1().use { c ->
            val lol = c.matchPage()
            // The list sits inside the match page fragment, a child of the tab's own pager, so it
            // is reached through matchPage rather than the activity's fragments.
            val rv = lol.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            val adapter = rv.adapter as GameEventsAdapter
            // Waiting for position 4 to be bound guarantees that rows 0 to 4 exist for the header
            // checks below.
            waitUntil { rv.findViewHolderForAdapterPosition(4) != null && NIMClient.getStatus() == StatusCode.LOGINED }
            // yesterday to two days ahead, by day and start time
            assertEquals(listOf(5003L, 5002, 5004, 5005, 5006, 5007, 5008, 5009, 5010), adapter.data.map { it.matchId })
            // Positions that are not laid out give null entries here, but only indices 0 to 4 are
            // dereferenced later.
            val rows = (0 until adapter.itemCount).map { rv.findViewHolderForAdapterPosition(it) }
            // Index 3 of the order asserted above is match 5005, the live one.
            val live = rows[3]!!.itemView
            assertEquals(listOf("进行中", "星辰电子竞技俱乐部", "1 - 0", "第二局", "13"),
                listOf(R.id.tv_state, R.id.tv_team1, R.id.tv_score, R.id.tv_game_round, R.id.tv_team1_kill).map { live.text(it) })
            // a header band over the first row of each day and league only (5005 shares 5004's)
            val band = { i: Int -> rv.layoutManager!!.getTopDecorationHeight(rows[i]!!.itemView) }
            // Indices 0 to 4 are 5003, 5002, 5004, 5005 and 5006, so only index 3 lacks a band,
            // and 5006 starts a new group again.
            assertEquals(listOf(true, true, true, false, true), (0..4).map { band(it) > 0 })

            val refresh = lol.requireView().findViewById<SmartRefreshLayout>(com.fejj.hyjj.R.id.refreshLayout)!!
            // A refresh adds one earlier match at the front (9 to 10 items); waiting on
            // !isRefreshing also lets the header animation finish.
            refresh.autoRefresh()
            waitUntil { adapter.data.size == 10 && !refresh.isRefreshing }
            assertEquals(5001L, adapter.data[0].matchId)
            // A load more appends one later match at the end (10 to 11 items).
            refresh.autoLoadMore()
            waitUntil { adapter.data.size == 11 && !refresh.isLoading }
            assertEquals(5011L, adapter.data.last().matchId)

            // After the refresh, the data is 5001, 5003, 5002, 5004, 5005, so position 4 is match
            // 5005, which the MatchID extra must carry.
            rv.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
            // nextStartedActivity takes the newest intent recorded by the shadow activity.
            val next = shadowOf(c.get()).nextStartedActivity
            assertEquals(ChatRoomActivity::class.java.name, next.component!!.className)
            assertEquals(5005L, next.getLongExtra("MatchID", 0))
        }
    }

    /**
     * Builds the adapter directly from two Gson-parsed beans and binds a single holder to each in
     * turn, so the second bind shows what a recycled row keeps.
     */
    @Test
    fun aLiveRowWithoutPicksShowsNothingOfTheMatchBefore() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { c ->
            val match = { json: String -> Gson().fromJson(json, GetGameMathsBean.MatchInfosBean::class.java) }
            val adapter = GameEventsAdapter(R.layout.item_game_events, mutableListOf(
                match("""{"matchId":1,"status":1,"bo":3,"gameTime":754,"bpVo":{"number":2,"teamA":{"killCount":13,"pickList":[]},"teamB":{"killCount":6,"pickList":[]}}}"""),
                match("""{"matchId":2,"status":1,"bo":3}""")))
            // The FrameLayout only serves as a parent for inflation; view type 0 is the plain row.
            val holder = adapter.onCreateViewHolder(FrameLayout(c.get()), 0)
            val shown = { listOf(R.id.tv_team1_kill, R.id.tv_team2_kill, R.id.tv_game_round, R.id.tv_game_time).map { holder.itemView.text(it) } }
            adapter.onBindViewHolder(holder, 0)
            // gameTime 754 s gives 12:34 (754 / 60 = 12, remainder 34), and bpVo number 2 gives
            // the second-game label.
            assertEquals(listOf("13", "6", "第二局", "12:34"), shown())
            // the row recycled for a live match with no picks yet
            adapter.onBindViewHolder(holder, 1)
            // The second bean has no bpVo, so all four fields must be reset to empty; otherwise
            // the first match's kills, round and time would stay on the reused view.
            assertEquals(listOf("", "", "", ""), shown())
        }
    }

    @Test
    fun theMatchPageGoesWithItsTab() {
        openTab1().use { c ->
            val fm = c.get().supportFragmentManager
            // single() fails if the tab is missing or added twice.
            val tab = fm.fragments.filterIsInstance<GameEventsFragment>().single()
            // The page is looked up in both managers so the test finds it wherever it is attached,
            // and single() fails if it appears in neither or in both.
            val page = (fm.fragments + tab.childFragmentManager.fragments).filterIsInstance<LOLGameEventsFragment>().single()
            // commitNow runs the removal synchronously, so isAdded can be checked at once.
            fm.beginTransaction().remove(tab).commitNow()
            assertFalse(page.isAdded)
        }
    }

    @Test
    fun aClosedTabNoLongerFetchesAnImToken() {
        logIn()
        // The view model is scoped to the tab fragment; use closes the activity before the status
        // change below, so the fragment is already gone.
        val vm = openTab1().use { c ->
            waitUntil { NIMClient.getStatus() == StatusCode.LOGINED }
            ViewModelProvider(c.get().supportFragmentManager.fragments.filterIsInstance<GameEventsFragment>().single()).get(MainActivityViewModel::class.java)
        }
        // Keeps the LiveData reference so the check below can tell whether the closed tab's model
        // replaced it.
        val fetched = vm.yunxinLiveData
        // the IM connection drops, then the user signs out and in again
        NIMClient.setStatus(StatusCode.UNLOGIN)
        ModelManager.shared.existLogin()
        logIn()
        // Runs any callbacks the status change and the new sign-in posted to the main thread.
        ShadowLooper.idleMainLooper()
        // The same instance shows the closed tab did not fetch a new IM token into its model.
        assertSame(fetched, vm.yunxinLiveData)
    }

    @Test
    fun chatRoomHeaderShowsTheLiveMatch() {
        open<ChatRoomActivity>("MatchID" to 5005L).use { c ->
            val a = c.get()
            // The title is filled from the server reply, so a non-empty title marks the header as
            // loaded.
            waitUntil { a.text(R.id.tv_title).isNotEmpty() }
            assertEquals(listOf("LPL 春季赛", "星辰电子竞技俱乐部", "烈焰电子竞技俱乐部", "BO3", "进行中", "1 - 0"),
                listOf(R.id.tv_title, R.id.tv_team1, R.id.tv_team2, R.id.tv_game_time, R.id.tv_game_no_start, R.id.tv_vs).map { a.text(it) })
            // A live match shows three tabs, including the situation tab.
            assertEquals(listOf("赛况", "聊天室", "实力对比"), a.tabs())
        }
    }

    @Test
    fun situationRowsOpenTheLiveScreen() {
        open<ChatRoomActivity>("MatchID" to 5005L).use { c ->
            val a = c.get()
            waitUntil { a.supportFragmentManager.fragments.any { it is ChatroomGameSituationFragment } }
            // The situation fragment's root view is itself the RecyclerView.
            val rv = a.supportFragmentManager.fragments.filterIsInstance<ChatroomGameSituationFragment>().single().requireView() as RecyclerView
            waitUntil { rv.findViewHolderForAdapterPosition(1) != null }
            // Row 0 is an ended battle and row 1 the live one.
            val (ended, live) = (0..1).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
            assertEquals(listOf("第一场", "18", "31'55''"), listOf(R.id.tv_game_round_total, R.id.tv_team1_kill, R.id.tv_game_time).map { ended.text(it) })
            // The win icon shows only for a battle that has ended.
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(ended.findViewById<View>(R.id.iv_team1_win)!!.visibility, live.findViewById<View>(R.id.iv_team1_win)!!.visibility))
            live.performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(GamingActivity::class.java.name, next.component!!.className)
            // state is read with default -1, so the 0 asserted here proves the extra was actually
            // put rather than missing.
            assertEquals(listOf<Any>(9010L, 2, 0, 3), listOf(next.getLongExtra("battleId", 0), next.getIntExtra("witch", 0), next.getIntExtra("state", -1), next.getIntExtra("bo", 0)))
            assertEquals("星辰电子竞技俱乐部", next.getStringExtra("team1_name"))
        }
    }

    @Test
    fun liveScreenShowsTheBattleAndOpensALiveSource() {
        // The extras match those that the live situation row passes in the previous test.
        open<GamingActivity>("battleId" to 9010L, "state" to 0, "witch" to 2, "bo" to 3, "title" to "LPL 春季赛").use { c ->
            val a = c.get()
            // A non-empty team name marks the battle data as loaded.
            waitUntil { a.text(R.id.tv_tema1_name).isNotEmpty() }
            assertEquals(listOf("第二局", "BO3", "星辰电子竞技俱乐部", "13", "6", "3", "4", "35154", "20'51''"),
                listOf(R.id.tv_witch_game, R.id.tv_game_round_total, R.id.tv_tema1_name, R.id.tv_team1_kill, R.id.tv_team2_kill,
                    R.id.tv_team1_ta, R.id.tv_team2_ta, R.id.tv_team1_jinbi, R.id.tv_game_time).map { a.text(it) })
            assertEquals(listOf("赛况", "聊天室", "实力对比"), a.tabs())

            // The live button opens a dialog listing the live sources, which ShadowDialog exposes
            // as the latest dialog.
            a.findViewById<View>(R.id.ll_go_live)!!.performClick()
            val sources = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_select_live)!!
            waitUntil { sources.findViewHolderForAdapterPosition(1) != null }
            assertEquals("虎牙直播", (sources.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text)
            // Clicking the first source starts the video page; the intent is then used to build
            // that page and check its title and loaded URL.
            sources.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val video = shadowOf(a).nextStartedActivity
            assertEquals(VideoWebViewActivity::class.java.name, video.component!!.className)
            Robolectric.buildActivity(VideoWebViewActivity::class.java, video).setup().use { v ->
                assertEquals("斗鱼直播", v.get().text(R.id.tv_title))
                assertEquals("https://live.example/douyu/lpl", shadowOf(v.get().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            }
        }
    }

    @Test
    fun gameInfoOfAnEndedBattle() {
        // state 1 is an ended battle, for which the chat tab layout is hidden.
        open<GamingActivity>("battleId" to 9009L, "state" to 1, "witch" to 1, "bo" to 3).use { c ->
            val a = c.get()
            assertEquals(View.GONE, a.findViewById<View>(R.id.tl_chatroom_layout)!!.visibility)
            val info = a.supportFragmentManager.fragments.filterIsInstance<GameInfoFragment>().single().requireView()
            val players = info.findViewById<RecyclerView>(R.id.rv_xuanshou)!!
            // Both the lane gold text and the five player rows arrive asynchronously, so the wait
            // covers both.
            waitUntil { info.text(R.id.tv_linxian_money).isNotEmpty() && players.adapter!!.itemCount == 5 }
            assertEquals(listOf("星辰电子竞技俱乐部", "18", "1", "10", "2", "星辰电子竞技俱乐部领先烈焰电子竞技俱乐部", "+2875", "31:55"),
                listOf(R.id.tv_tema1_name, R.id.tv_team1_kill, R.id.tv_hero1, R.id.tv_hero5, R.id.tv_pick_hero6,
                    R.id.tv_linxian_content, R.id.tv_linxian_money, R.id.tv_linxian_time).map { info.text(it) })
            // towers and dragons by side: 11 blue marks over the chart, 4 red below
            assertEquals(listOf(11, 4), listOf(R.id.ll_team1_ta, R.id.ll_team2_ta).map { info.findViewById<ViewGroup>(it)!!.childCount })
            assertEquals(5, players.adapter!!.itemCount)

            // The arrow toggles the pick panel: the first click hides it and the second shows it
            // again.
            info.findViewById<View>(R.id.ll_bp_jiantou)!!.performClick()
            waitUntil { info.findViewById<View>(R.id.ll_bp)!!.visibility == View.GONE }
            info.findViewById<View>(R.id.ll_bp_jiantou)!!.performClick()
            waitUntil { info.findViewById<View>(R.id.ll_bp)!!.visibility == View.VISIBLE }
        }
    }

    @Test
    fun strengthComparesTheTwoTeams() {
        open<ChatRoomActivity>("MatchID" to 5005L).use { c ->
            val a = c.get()
            // The pager can only be moved once all three tabs exist.
            waitUntil { a.tabs().size == 3 }
            // Index 2 is the third tab, the strength comparison.
            a.findViewById<ViewPager>(R.id.vp_charroom)!!.currentItem = 2
            val rv = a.supportFragmentManager.fragments.filterIsInstance<ChatRoomStrength1Fragment>().single().requireView() as RecyclerView
            waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
            val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals(9, rv.adapter!!.itemCount)
            assertEquals("胜率", row.text(R.id.tv_title))
            // Bar widths are set from each team's value, so they are compared as layout widths.
            val (x, y) = listOf(R.id.v_team1_value, R.id.v_team2_value).map { row.findViewById<View>(it)!!.layoutParams.width }
            // The sum being positive rules out both bars being zero width, which would also make
            // the comparison meaningless.
            assertTrue(x > y && x + y > 0)
        }
    }

    @Test
    fun chatShowsTheRoomAndASentMessageComesBack() {
        // The chat needs IM already logged in before the room screen enters its room.
        imLogIn()
        open<ChatRoomActivity>("MatchID" to 5005L).use { c ->
            val a = c.get()
            val talk = a.talkView()
            val data = (talk.findViewById<RecyclerView>(R.id.rv_talk)!!.adapter as ChatRoomTalkAdapter).data
            // lastOrNull picks the newest row with that text, so a resent message is found rather
            // than an older copy.
            val row = { text: String -> data.lastOrNull { it.content == text } }
            // The last seeded history message arriving means the whole history has loaded.
            waitUntil { row("这波团战打得漂亮") != null }
            // older messages first; the user's own (uid 1) take the own row
            assertEquals(listOf(1, 2, 1), listOf("星辰这把稳了", "烈焰加油！", "这波团战打得漂亮").map { row(it)!!.itemType })
            assertTrue(data.indexOf(row("星辰这把稳了")) < data.indexOf(row("这波团战打得漂亮")))

            talk.findViewById<EditText>(R.id.et_msg)!!.setText("星辰今天状态不错")
            talk.findViewById<View>(R.id.btn_send_msg)!!.performClick()
            waitUntil { row("星辰今天状态不错") != null }
            // itemType 2 is the sender's own row, so the sent message comes back as the user's
            // own.
            assertEquals(2, row("星辰今天状态不错")!!.itemType)
            assertEquals("", talk.text(R.id.et_msg))

            talk.findViewById<View>(R.id.ll_hot)!!.performClick()
            // The hot-word list opens in a popup window, reached through the application shadow.
            val hot = shadowOf(a.application).latestPopupWindow.contentView as RecyclerView
            waitUntil { hot.findViewHolderForAdapterPosition(0) != null }
            val word = hot.findViewHolderForAdapterPosition(0)!!.itemView.let { it.performClick(); (it as TextView).text.toString() }
            // A hot word is sent as a message flagged isHot == 1.
            waitUntil { row(word)?.isHot == 1 }
        }
    }

    @Test
    fun anEntryThatSucceedsTwiceShowsEachMessageOnce() {
        imLogIn()
        open<ChatRoomActivity>("MatchID" to 5005L).use { c ->
            val a = c.get()
            val talk = a.talkView()
            // a second entry while the first is under way, as the next poll makes when entry is slow
            a.loginChatRoom("70005")
            // Draining the IM thread lets both entries finish before sending.
            awaitImCalls()
            // A count of 1 shows the message listener is not registered once per successful entry.
            assertEquals(1, sendAndCount(talk, "进房两次也只显示一次"))
        }
    }

    @Test
    fun anEntryThatSucceedsAfterTheScreenClosedDoesNotDoubleTheNextVisitsMessages() {
        imLogIn()
        // the screen is left while its entry is still under way
        open<ChatRoomActivity>("MatchID" to 5005L).use { c -> c.get().loginChatRoom("70005") }
        // The IM call ends first, then its result is handled on the main looper, both after the
        // screen has gone.
        awaitImCalls()
        ShadowLooper.idleMainLooper()
        open<ChatRoomActivity>("MatchID" to 5005L).use { c ->
            val a = c.get()
            val talk = a.talkView()
            a.loginChatRoom("70005")
            awaitImCalls()
            // The old screen's late entry must not leave a listener that adds a second row on the
            // new visit.
            assertEquals(1, sendAndCount(talk, "再进房也只显示一次"))
        }
    }

    @Test
    fun aHeaderRefreshKeepsTheMessageBeingTyped() {
        open<ChatRoomActivity>("MatchID" to 5005L).use { c ->
            val a = c.get()
            val talk = a.talkView()
            talk.findViewById<EditText>(R.id.et_msg)!!.setText("还没写完")
            // coming back to the screen refreshes the header, as each 15 s poll does
            a.findViewById<TextView>(R.id.tv_game_no_start)!!.text = ""
            // pause and resume run onResume again, which refreshes the header.
            c.pause().resume()
            waitUntil { a.text(R.id.tv_game_no_start) == "进行中" }
            assertEquals("还没写完", talk.text(R.id.et_msg))
        }
    }
}
