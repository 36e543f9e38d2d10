package com.telrorio.fireeye.game_events

import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.game_events.adapter.GameEventsAdapter
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity
import com.telrorio.fireeye.game_events.ui.activity.GamingActivity
import com.telrorio.fireeye.game_events.ui.fragment.LOLGameEventsFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class GameEventsJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { startServer() }
    }

    @Test
    fun matchListByDayRefreshesLoadsMoreAndOpensAMatch() {
        logIn()
        openTab1().use { c ->
            val lol = c.get().supportFragmentManager.fragments.filterIsInstance<LOLGameEventsFragment>().single()
            val rv = lol.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            val adapter = rv.adapter as GameEventsAdapter
            waitUntil { rv.findViewHolderForAdapterPosition(4) != null && NIMClient.getStatus() == StatusCode.LOGINED }
            // yesterday to two days ahead, by day and start time
            assertEquals(listOf(5003L, 5002, 5004, 5005, 5006, 5007, 5008, 5009, 5010), adapter.data.map { it.matchId })
            val rows = (0 until adapter.itemCount).map { rv.findViewHolderForAdapterPosition(it) }
            val live = rows[3]!!.itemView
            assertEquals(listOf("进行中", "星辰电子竞技俱乐部", "1 - 0", "第二局", "13"),
                listOf(R.id.tv_state, R.id.tv_team1, R.id.tv_score, R.id.tv_game_round, R.id.tv_team1_kill).map { live.text(it) })
            // a header band over the first row of each day and league only (5005 shares 5004's)
            val band = { i: Int -> rv.layoutManager!!.getTopDecorationHeight(rows[i]!!.itemView) }
            assertEquals(listOf(true, true, true, false, true), (0..4).map { band(it) > 0 })

            val refresh = lol.requireView().findViewById<SmartRefreshLayout>(com.fejj.hyjj.R.id.refreshLayout)!!
            refresh.autoRefresh()
            waitUntil { adapter.data.size == 10 && !refresh.isRefreshing }
            assertEquals(5001L, adapter.data[0].matchId)
            refresh.autoLoadMore()
            waitUntil { adapter.data.size == 11 && !refresh.isLoading }
            assertEquals(5011L, adapter.data.last().matchId)

            rv.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
            val next = shadowOf(c.get()).nextStartedActivity
            assertEquals(ChatRoomActivity::class.java.name, next.component!!.className)
            assertEquals(5005L, next.getLongExtra("MatchID", 0))
        }
    }

    @Test
    fun chatRoomHeaderShowsTheLiveMatch() {
        open<ChatRoomActivity>("MatchID" to 5005L).use { c ->
            val a = c.get()
            waitUntil { a.text(R.id.tv_title).isNotEmpty() }
            assertEquals(listOf("LPL 春季赛", "星辰电子竞技俱乐部", "烈焰电子竞技俱乐部", "BO3", "进行中", "1 - 0"),
                listOf(R.id.tv_title, R.id.tv_team1, R.id.tv_team2, R.id.tv_game_time, R.id.tv_game_no_start, R.id.tv_vs).map { a.text(it) })
            assertEquals(listOf("赛况", "聊天室", "实力对比"), a.tabs())
        }
    }

    @Test
    fun liveScreenShowsTheBattle() {
        open<GamingActivity>("battleId" to 9010L, "state" to 0, "witch" to 2, "bo" to 3, "title" to "LPL 春季赛").use { c ->
            val a = c.get()
            waitUntil { a.text(R.id.tv_tema1_name).isNotEmpty() }
            assertEquals(listOf("第二局", "BO3", "星辰电子竞技俱乐部", "13", "6", "3", "4", "35154", "20'51''"),
                listOf(R.id.tv_witch_game, R.id.tv_game_round_total, R.id.tv_tema1_name, R.id.tv_team1_kill, R.id.tv_team2_kill,
                    R.id.tv_team1_ta, R.id.tv_team2_ta, R.id.tv_team1_jinbi, R.id.tv_game_time).map { a.text(it) })
            assertEquals(listOf("赛况", "聊天室", "实力对比"), a.tabs())
        }
    }
}
