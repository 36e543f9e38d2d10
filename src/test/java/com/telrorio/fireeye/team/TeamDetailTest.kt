/*
 * Tests the team detail screen's news and data tabs and the team member page against the test
 * server, with a fresh TeamDetailActivity built from a teamId extra in each test. Replies arrive
 * asynchronously, so each check first waits for the view state it needs. Where the seed data
 * cannot produce a case, the test reaches into TeamDynamicFragment's private viewModel, and that
 * model's pageSize, by reflection and pushes values through the model's subjects. started waits
 * for and pops the next started intent, so each navigation assertion consumes exactly one intent.
 */
package com.telrorio.fireeye.team

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.TestServer
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity
import com.telrorio.fireeye.homepage.informationRecord.link.InformationRecordLinkActivity
import com.telrorio.fireeye.homepage.informationRecord.topic.InformationRecordTopicActivity
import com.telrorio.fireeye.signIn
import com.telrorio.fireeye.team.detail.TeamDetailActivity
import com.telrorio.fireeye.team.detail.dynamic.TeamDynamicFragment
import com.telrorio.fireeye.team.detail.material.member.TeamMemberActivity
import com.telrorio.fireeye.util.CustomTypefaceSpan
import com.telrorio.fireeye.util.share.SelectShareBottomSheet
import com.telrorio.fireeye.waitUntil
import com.telrorio.viewmodels.homepage.FightRecordShow
import com.telrorio.viewmodels.team.TeamDynamicViewModel
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TeamDetailTest {
    companion object {
        @JvmStatic @BeforeClass fun server() { TestServer.start() }
    }

    /**
     * Unlike MeTestBase.start there is no idle after setup, so callers must wait for any loaded
     * content themselves.
     */
    private fun detail(teamId: Long): TeamDetailActivity =
        Robolectric.buildActivity(TeamDetailActivity::class.java, Intent().putExtra("teamId", teamId)).setup().get()

    private fun member(extra: Pair<String, Any>): View {
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamMemberActivity::class.java)
        // Long values go in as Long extras and anything else is cast to String, so any other type
        // throws ClassCastException.
        if (extra.second is Long) intent.putExtra(extra.first, extra.second as Long) else intent.putExtra(extra.first, extra.second as String)
        val root = Robolectric.buildActivity(TeamMemberActivity::class.java, intent).setup().get().window.decorView
        waitUntil { root.text(R.id.tvName).isNotEmpty() }
        return root
    }

    private fun started(activity: TeamDetailActivity): Intent {
        // peek does not consume the intent; the next line removes it, so later calls see the
        // following intent.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** The news tab's view model, to drive the match box with more matches than the seed has today. */
    private fun news(activity: TeamDetailActivity): TeamDynamicViewModel {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TeamDynamicFragment>().single()
        // Reads the private field named viewModel by reflection; single() above throws unless
        // exactly one TeamDynamicFragment is attached.
        return TeamDynamicFragment::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(fragment) as TeamDynamicViewModel
    }

    /**
     * Team 102's seed has one match left today, so only the one-card layout shows, followed by two
     * articles.
     */
    @Test
    fun newsTabShowsTheHeaderTodaysMatchAndTheTeamsArticles() {
        val activity = detail(102)
        val root = activity.window.decorView
        val articles = root.find<RecyclerView>(R.id.rvInformationRecord)
        waitUntil { root.text(R.id.tvNickName).isNotEmpty() && articles.adapter?.itemCount == 2 }
        assertEquals("烈焰电子竞技俱乐部", root.text(R.id.tvNickName))
        assertEquals("今天还有1场比赛", root.text(R.id.tvLeftSession))
        assertEquals(View.VISIBLE, root.find<View>(R.id.rlytOneSession).visibility)
        assertEquals(View.GONE, root.find<View>(R.id.rlytTwoSession).visibility)
        assertEquals("LPL 春季赛", root.text(R.id.tvMatchOneName))
        assertEquals("进行中", root.text(R.id.tvMatchOneStatus))
        assertTrue(root.text(R.id.tvMatchOneScore).matches(Regex("\\d+ - \\d+")))
        // The layout must decline to start a load-more at this point.
        assertFalse(root.find<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
        root.find<View>(R.id.rlytOneSession).performClick()
        val intent = started(activity)
        assertEquals(ChatRoomActivity::class.java.name, intent.component!!.className)
        // The card's click opens ChatRoomActivity with the match's id as a Long extra.
        assertEquals(5005L, intent.getLongExtra("MatchID", 0))
    }

    @Test
    fun anArticleOpensItsPageItsTopicSharesAndLikes() {
        val activity = detail(101)
        val articles = activity.window.decorView.find<RecyclerView>(R.id.rvInformationRecord)
        waitUntil { articles.adapter?.itemCount == 3 }
        val shows = news(activity).informationRecordShows
        // Scrolls to position i and waits until its holder exists, since off-screen rows have no
        // view to click.
        fun row(i: Int): View {
            articles.scrollToPosition(i)
            waitUntil { articles.findViewHolderForAdapterPosition(i) != null }
            return articles.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // The two row layouts are told apart by which view they contain: the first row with tvTag,
        // and the first row with rlytShare.
        val official = (0 until 3).first { row(it).findViewById<View>(R.id.tvTag) != null }
        val media = (0 until 3).first { row(it).findViewById<View>(R.id.rlytShare) != null }
        row(official).find<View>(R.id.rlytMain).performClick()
        var intent = started(activity)
        assertEquals(InformationRecordLinkActivity::class.java.name, intent.component!!.className)
        // Expects RecordId as the article id in string form, Action 0, and index equal to the
        // row's adapter position.
        assertEquals(listOf("${shows[official].id}", 0, official), listOf(intent.getStringExtra("RecordId"), intent.getIntExtra("Action", -1), intent.getIntExtra("index", -1)))
        row(official).find<View>(R.id.tvTag).performClick()
        intent = started(activity)
        assertEquals(InformationRecordTopicActivity::class.java.name, intent.component!!.className)
        assertEquals(shows[official].topics!!.first().id, intent.getIntExtra("TopicId", 0))
        row(media).find<View>(R.id.rlytShare).performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is SelectShareBottomSheet && it.view != null } }
        activity.supportFragmentManager.fragments.filterIsInstance<SelectShareBottomSheet>().single().requireView().find<View>(R.id.flytSinoWeibo).performClick()
        waitUntil { OnekeyShare.getLastShared()?.title == shows[media].title }
        assertEquals(SinaWeibo.NAME, OnekeyShare.getLastShared()!!.platform)
        // Signs in only now, so the like clicks below run as a logged-in user.
        signIn("13800000000")
        val likes = shows[media].like
        row(media).find<View>(R.id.rlytPraise).performClick()
        waitUntil { shows[media].isLike }
        // The model's item itself is updated: one tap raises like by exactly one and sets isLike,
        // and a second tap clears isLike.
        assertEquals(likes + 1, shows[media].like)
        row(media).find<View>(R.id.rlytPraise).performClick()
        waitUntil { !shows[media].isLike }
    }

    /** The news list shows again when the news tab's view is rebuilt. */
    @Test
    fun newsListShowsAgainWhenItsViewIsRebuilt() {
        val activity = detail(101)
        waitUntil { activity.window.decorView.find<RecyclerView>(R.id.rvInformationRecord).adapter?.itemCount == 3 }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TeamDynamicFragment>().single()
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view
        // synchronously, while the fragment and its view model stay the same.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        waitUntil { fragment.requireView().find<RecyclerView>(R.id.rvInformationRecord).adapter?.itemCount == 3 }
    }

    /** At one article a page: a page that failed offline loads on the next load-more, and after the last page a refresh pages again. */
    @Test
    fun aFailedPageLoadsOnTheRetryAndARefreshPagesAgain() {
        val activity = detail(101)
        val root = activity.window.decorView
        val articles = root.find<RecyclerView>(R.id.rvInformationRecord)
        waitUntil { articles.adapter?.itemCount == 3 }
        val model = news(activity)
        val ids = model.informationRecordShows.map { it.id }
        // Sets the private pageSize to 1 so every page holds one article, for example ids [a, b,
        // c] are served as [a], then [b], then [c].
        TeamDynamicViewModel::class.java.getDeclaredField("pageSize").apply { isAccessible = true }.set(model, 1)
        val refresh = root.find<SmartRefreshLayout>(R.id.refreshLayout)
        assertTrue(refresh.autoRefresh())
        // The refresh reloads page one only, so the list drops from 3 rows to 1.
        waitUntil { !refresh.isRefreshing && articles.adapter?.itemCount == 1 }
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = manager.activeNetworkInfo
        // Reports the active network as disconnected, so the next load-more is expected to fail
        // with a toast.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertTrue(refresh.autoLoadMore())
        // Waits for both the failure toast and the end of loading, so the retry below does not
        // overlap the failed attempt.
        waitUntil { ShadowToast.getTextOfLatestToast() != null && !refresh.isLoading }
        shadowOf(manager).setActiveNetworkInfo(online)
        assertTrue(refresh.autoLoadMore())
        waitUntil { !refresh.isLoading && articles.adapter?.itemCount == 2 }
        // After the retry the list must be [a, b]: the failed page was loaded, not skipped.
        assertEquals(ids.take(2), model.informationRecordShows.map { it.id })
    }

    /** One match left today: one card; two: two cards; three or more: two cards and the more bar; none: no box. */
    @Test
    fun matchBoxShowsOneOrTwoCards() {
        val activity = detail(101)
        val root = activity.window.decorView
        waitUntil { root.text(R.id.tvNickName).isNotEmpty() }
        // Team 101 has no match today, so the whole match box starts hidden.
        assertEquals(View.GONE, root.find<View>(R.id.rltyMatch).visibility)
        val model = news(activity)
        // Builds a match card in which status 0 gets the not-started label and any other status
        // the in-progress label; the scores are always 1 and 2.
        fun card(id: Int, status: Int) = FightRecordShow(id, "L$id", "A$id", "B$id", "", "", 1, 2, status, if (status == 0) "未开始" else "进行中")
        model.fightRecordShows.addAll(listOf(card(7, 0), card(8, 1)))
        for (left in listOf(2, 3)) {
            // Pushes the count first and then the list, and both values drive the box; only left 3
            // also shows rlytTop.
            model.leftSessionSubject.onNext(left)
            model.fightRecordShowSubject.onNext(model.fightRecordShows)
            waitUntil { root.text(R.id.tvLeftSession) == "今天还有${left}场比赛" }
            assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, if (left == 2) View.GONE else View.VISIBLE),
                listOf(R.id.rltyMatch, R.id.rlytOneSession, R.id.rlytTwoSession, R.id.rlytTop).map { root.find<View>(it).visibility })
        }
        // The second card shows card 8's league, both team names, its scores joined as "1 - 2" and
        // its status label.
        assertEquals(listOf("L8", "A8", "B8", "1 - 2", "进行中"), listOf(R.id.tvMatchTwoNameTwo, R.id.tvMatchTwoTeamNameThree,
            R.id.tvMatchTwoTeamNameFour, R.id.tvMatchTwoScoreTwo, R.id.tvMatchTwoStatusTwo).map { root.text(it) })
        root.find<View>(R.id.rlytTwoSessionTwo).performClick()
        assertEquals(8L, started(activity).getLongExtra("MatchID", 0))
    }

    /**
     * Takes the tab's custom TextView, reads its top compound drawable (index 1) and returns the
     * resource id it was created from.
     */
    private fun tabIcon(tab: TabLayout.Tab) = shadowOf((tab.customView as TextView).compoundDrawables[1]).createdFromResId

    @Test
    fun dataTabShowsTheTeamStatsAndAMemberOpensTheirPage() {
        val activity = detail(101)
        val root = activity.window.decorView
        val tabs = root.find<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        assertEquals(R.mipmap.team_material_selected, tabIcon(tabs.getTabAt(1)!!))
        assertEquals(R.mipmap.team_dynamic__not_selected, tabIcon(tabs.getTabAt(0)!!))
        val members = root.find<RecyclerView>(R.id.rvMember)
        waitUntil { members.childCount == 5 }
        listOf(R.id.tvWinRate, R.id.tvOneBloodRate).forEach { assertTrue(root.text(it).matches(Regex("[0-9.]+%"))) }
        // Exact averages from team 101's seed, compared as the strings the screen shows.
        assertEquals(listOf("3.37", "1.3", "1497.6", "6.8"), listOf(R.id.tvKDA, R.id.tvAverageDragon, R.id.tvAverageMoney, R.id.tvAverageToppleTower).map { root.text(it) })
        assertEquals(listOf("Breeze", "Hawk", "Lumen", "Arrow", "Shield"), members.rows().map { it.text(R.id.tvNick) })
        members.rows()[1].performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TeamMemberActivity::class.java.name, intent.component!!.className)
        // The player id travels as a serialized Long, so it is compared against 1002L and not an
        // Int.
        assertEquals(1002L, intent.getSerializableExtra("playerId"))
    }

    /** A rotation re-creates both tabs for the same team. */
    @Test
    fun bothTabsShowTheSameTeamAfterARotation() {
        val controller = Robolectric.buildActivity(TeamDetailActivity::class.java, Intent().putExtra("teamId", 101L)).setup()
        waitUntil { controller.get().window.decorView.text(R.id.tvNickName).isNotEmpty() }
        // recreate() destroys and rebuilds the activity as a configuration change does; the same
        // controller then returns the new instance.
        controller.recreate()
        val root = controller.get().window.decorView
        root.find<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val articles = root.find<RecyclerView>(R.id.rvInformationRecord)
        val members = root.find<RecyclerView>(R.id.rvMember)
        waitUntil { root.text(R.id.tvNickName).isNotEmpty() && articles.adapter?.itemCount == 3 && members.childCount == 5 }
        assertEquals("苍穹电子竞技俱乐部", root.text(R.id.tvNickName))
        assertEquals(listOf("Breeze", "Hawk", "Lumen", "Arrow", "Shield"), members.rows().map { it.text(R.id.tvNick) })
    }

    @Test
    fun memberPageByIdShowsProfileHeroesAndStats() {
        val root = member("playerId" to 1001L)
        assertEquals("Breeze\n赵一鸣", root.text(R.id.tvName))
        assertEquals("上单", root.text(R.id.tvPosition))
        assertEquals("中国", root.text(R.id.tvCountry))
        assertEquals(View.VISIBLE, root.find<View>(R.id.rlytHeroOne).visibility)
        val uses = root.find<TextView>(R.id.tvUseTime1).text as Spanned
        assertTrue(uses.toString().matches(Regex("使用\\d+次")))
        val span = uses.getSpans(0, uses.length, CustomTypefaceSpan::class.java).single()
        // The typeface span stops one character before the end, so the trailing character of the
        // usage text keeps the default font.
        assertEquals(uses.length - 1, uses.getSpanEnd(span))
        assertTrue(root.text(R.id.tvWinRate1).matches(Regex("胜率[0-9.]+%")))
        listOf(R.id.tvWinRate, R.id.tvDamageTransferRate, R.id.tvGroup).forEach { assertTrue(root.text(it).matches(Regex("[0-9.]+%"))) }
        assertTrue(root.text(R.id.tvAverageDamage).toDouble() > 0)
    }

    @Test
    fun memberPageByNameFromAnArticleAndWithoutARealName() {
        assertEquals("Hawk\n胡晓峰", member("playerName" to "Hawk").text(R.id.tvName))
        assertEquals("Zenith", member("playerName" to "Zenith").text(R.id.tvName))
    }
}
