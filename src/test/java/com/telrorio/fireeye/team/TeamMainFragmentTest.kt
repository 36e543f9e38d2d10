/*
 * Robolectric tests that host TeamMainFragment in a bare AppCompatActivity, let it load from
 * TestServer, and check what it draws: row text, parsed numbers, text colours, visibility and
 * drawable resource ids. Each test starts with open(), which replaces the controller, activity and
 * fragment fields. Loading finishes asynchronously, so every check that depends on data first
 * waits with waitUntil for a condition on the views. Rows come through the TeamKit helpers in
 * adapter-position order, so assertions see list order rather than child order.
 */
package com.telrorio.fireeye.team

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.TestServer
import com.telrorio.fireeye.team.detail.TeamDetailActivity
import com.telrorio.fireeye.waitUntil
import com.telrorio.viewmodels.team.TeamMainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TeamMainFragmentTest {
    companion object {
        @JvmStatic @BeforeClass fun server() { TestServer.start() }
    }

    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: TeamMainFragment

    private fun <T : View> v(id: Int): T = fragment.requireView().find(id)
    /**
     * This is a getter, not a stored value, so after the view is rebuilt it returns the new
     * RecyclerView instead of a stale one.
     */
    private val list get() = v<RecyclerView>(R.id.rvTeamMain)
    private fun column(id: Int) = list.rows().map { it.text(id) }
    /**
     * A trailing percent sign is stripped before parsing, so "55.6%" becomes 55.6; any other
     * non-numeric text throws NumberFormatException.
     */
    private fun numbers(id: Int) = column(id).map { it.removeSuffix("%").toDouble() }
    private fun colours(id: Int) = list.rows().map { it.find<TextView>(id).currentTextColor }
    private fun colour(id: Int) = ContextCompat.getColor(activity, id)

    /** Tab 2 as MainActivity holds it: the fragment in a started activity, loaded from the stub server. */
    private fun open(loaded: Boolean = true) {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = controller.get()
        fragment = TeamMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The offline test skips this wait, because no rows arrive there before the retry.
        if (loaded) waitUntil { list.childCount > 0 }
    }

    /**
     * Expects exactly three rows in the top colour, then the normal colour for the rest. For
     * example, four rows give [top, top, top, normal]. With fewer than three rows, List throws on
     * the negative size.
     */
    private fun topThreeMarked(id: Int) {
        val top = colour(R.color.teamDetailTopColor)
        val normal = colour(R.color.teamDetailNormalColor)
        assertEquals(listOf(top, top, top) + List(list.childCount - 3) { normal }, colours(id))
    }

    @Test
    fun rankingShowsTheFirstLeagueBestWinRateFirstAndRefreshes() {
        open()
        assertEquals("LPL 春季赛", v<TextView>(R.id.tvGameName).text)
        assertEquals(listOf("烈焰", "苍穹", "星辰", "雷霆").sorted(), column(R.id.tvName).sorted())
        val rates = numbers(R.id.tvWinRate)
        assertEquals(rates.sortedDescending(), rates)
        topThreeMarked(R.id.tvWinRate)
        val refresh = v<SmartRefreshLayout>(R.id.refreshLayout)
        // autoRefresh starts a refresh from code, and the wait ends when the layout stops
        // refreshing. The count of four shows that the reload replaced the rows rather than adding
        // to them.
        refresh.autoRefresh()
        waitUntil { !refresh.isRefreshing }
        assertEquals(4, list.childCount)
    }

    @Test
    fun offlineShowsTheTipAndRetryLoads() {
        // The current network info is kept so it can be restored before the retry. The shadow then
        // reports a disconnected WiFi network.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = manager.activeNetworkInfo
        val cm = shadowOf(manager)
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        open(loaded = false)
        // Waiting for the toast makes sure the failed load has been handled before the tip and the
        // empty list are checked.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(View.VISIBLE, v<View>(R.id.rlytNoNetworkTip).visibility)
        assertEquals(0, list.childCount)
        cm.setActiveNetworkInfo(online)
        v<View>(R.id.btnRetry).performClick()
        waitUntil { list.childCount == 4 }
        assertEquals(View.INVISIBLE, v<View>(R.id.rlytNoNetworkTip).visibility)
    }

    @Test
    fun pickingALeagueLoadsItsTeams() {
        open()
        v<View>(R.id.rlytGame).performClick()
        // The sheet does not appear at once, so this waits until the fragment tagged
        // "SelectGenderBottomSheet" exists and has its view. The league sheet is registered under
        // that tag.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("SelectGenderBottomSheet")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("SelectGenderBottomSheet") as SelectGameBottomSheet
        val wheel = sheet.requireView().find<WheelView>(R.id.wheelView)
        assertEquals(listOf("LPL 春季赛", "LCK 春季赛"), (0 until wheel.adapter.itemsCount).map { wheel.adapter.getItem(it) })
        wheel.currentItem = 1
        sheet.requireView().find<View>(R.id.btnConfirm).performClick()
        waitUntil { column(R.id.tvName).contains("Blue Wave") }
        assertEquals("LCK 春季赛", v<TextView>(R.id.tvGameName).text)
        assertNull(activity.supportFragmentManager.findFragmentByTag("SelectGenderBottomSheet"))
    }

    /** The league sheet shows its leagues again after a rotation. */
    @Test
    fun theLeagueSheetIsShownAgainAfterARotation() {
        open()
        v<View>(R.id.rlytGame).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("SelectGenderBottomSheet")?.view != null }
        // recreate rebuilds the activity, and the fragment manager restores the sheet into the new
        // one. The sheet is therefore looked up through controller.get() rather than the stale
        // activity field.
        controller.recreate()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("SelectGenderBottomSheet") as SelectGameBottomSheet
        waitUntil { sheet.view != null }
        val wheel = sheet.requireView().find<WheelView>(R.id.wheelView)
        assertEquals(listOf("LPL 春季赛", "LCK 春季赛"), (0 until wheel.adapter.itemsCount).map { wheel.adapter.getItem(it) })
    }

    @Test
    fun aRowOpensThatTeamsDetail() {
        open()
        val name = list.rows()[0].text(R.id.tvName)
        list.rows()[0].performClick()
        // peekNextStartedActivity only looks at the queued intent, while nextStartedActivity below
        // also removes it from the shadow's queue.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TeamDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(TeamDetailActivity::class.java, intent).setup().get()
        waitUntil { detail.window.decorView.find<TextView>(R.id.tvNickName).text.isNotEmpty() }
        assertEquals(name + "电子竞技俱乐部", detail.window.decorView.find<TextView>(R.id.tvNickName).text)
    }

    /** Each header sorts by its column in the current direction; tapping it again flips the direction; the first three rows are marked and the header's red arrow shows the direction after every sort. */
    @Test
    fun eachColumnSortsBothWaysAndMarksTheTopThree() {
        open()
        // Each triple is (header to tap, column to read, whether the column must end up
        // descending). Traced: the first KDA tap sorts descending and the second ascending. The
        // direction then carries over, so kill average starts ascending and then turns descending.
        // Death average starts descending, and win rate starts ascending.
        val steps = listOf(
            Triple(R.id.rlytKDA, R.id.tvKDA, true), Triple(R.id.rlytKDA, R.id.tvKDA, false),
            Triple(R.id.rlytAverageKill, R.id.tvAverageKill, false), Triple(R.id.rlytAverageKill, R.id.tvAverageKill, true),
            Triple(R.id.rlytAverageDeath, R.id.tvAverageDeath, true), Triple(R.id.rlytAverageDeath, R.id.tvAverageDeath, false),
            Triple(R.id.rlytWinRate, R.id.tvWinRate, false), Triple(R.id.rlytWinRate, R.id.tvWinRate, true))
        val arrows = mapOf(R.id.rlytKDA to R.id.llytKDA, R.id.rlytAverageKill to R.id.llytAverageKill,
            R.id.rlytAverageDeath to R.id.llytAverageDeath, R.id.rlytWinRate to R.id.llytWinRate)
        val icons = mapOf(R.id.rlytKDA to (R.id.ivKDAAscend to R.id.ivKDADescend), R.id.rlytAverageKill to (R.id.ivAverageKillAscend to R.id.ivAverageKillDescend),
            R.id.rlytAverageDeath to (R.id.ivAverageDeathAscend to R.id.ivAverageDeathDescend), R.id.rlytWinRate to (R.id.ivWinRateAscend to R.id.ivWinRateDescend))
        for ((header, column, descending) in steps) {
            v<View>(header).performClick()
            // The sort can finish after the click returns, so this waits until the parsed column
            // equals its ascending sort, reversed when descending order is expected.
            waitUntil { numbers(column) == numbers(column).sorted().let { if (descending) it.reversed() else it } }
            topThreeMarked(column)
            arrows.forEach { (h, a) -> assertEquals(if (h == header) View.VISIBLE else View.INVISIBLE, v<View>(a).visibility) }
            val (ascend, descend) = icons.getValue(header)
            // createdFromResId shows which image each arrow was loaded from. Descending pairs
            // team_rate_top with team_rate_bottonred, and ascending pairs team_rate_topred with
            // team_rate_bottonr.
            assertEquals(if (descending) R.mipmap.team_rate_top else R.mipmap.team_rate_topred, shadowOf(v<ImageView>(ascend).drawable).createdFromResId)
            assertEquals(if (descending) R.mipmap.team_rate_bottonred else R.mipmap.team_rate_bottonr, shadowOf(v<ImageView>(descend).drawable).createdFromResId)
        }
    }

    @Test
    fun theListShowsAgainWhenTheViewIsRebuilt() {
        open()
        // Detaching destroys the fragment's view but keeps the instance and its fields. Attaching
        // builds a new view, which must show the four rows again.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        waitUntil { list.childCount == 4 }
    }

    @Test
    fun anEmptyListHidesTheHeaderAndShowsTheTip() {
        open()
        // viewModel is private, so it is read by reflection. getDeclaredField throws if the field
        // is renamed.
        val field = TeamMainFragment::class.java.getDeclaredField("viewModel").apply { isAccessible = true }
        val model = field.get(fragment) as TeamMainViewModel
        // Emptying the list and emitting it again imitates an empty result without the server. The
        // header row must then hide and the no-message tip show.
        model.teamRecords.clear()
        model.teamRecordShowSubject.onNext(model.teamRecords)
        waitUntil { list.childCount == 0 }
        assertEquals(View.INVISIBLE, v<View>(R.id.llytType).visibility)
        assertEquals(View.VISIBLE, v<View>(R.id.rlytNoMessageTip).visibility)
    }
}
