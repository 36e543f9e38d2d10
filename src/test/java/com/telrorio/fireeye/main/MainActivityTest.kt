/*
 * Opens MainActivity logged out against the stub server and checks that it starts on the first of
 * four tabs. It then posts MainEvent PageHref codes on EventBus and checks which tab the pager or
 * TabLayout selects. Each post is followed by idling the main looper before asserting, and each
 * tab's fragment view is then polled until a text from the server's data appears. use closes the
 * activity controller when the block ends.
 */
package com.telrorio.fireeye.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.aliyun.sls.android.sdk.LogClient
import com.google.android.material.tabs.TabLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.TestServer
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.base.ModelManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() { TestServer.start() }
    }

    /**
     * Appends the text of every TextView under the view, depth-first, to one list shared by the
     * recursive calls, and returns that list.
     */
    private fun texts(view: View, into: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** Runs the main looper until [page]'s texts hold [expected] (the replies arrive on io threads). */
    private fun waitForText(page: () -> View?, expected: String) =
        waitUntil("'$expected' shown") { page()?.let { v -> texts(v).any { it.contains(expected) } } == true }

    @Test
    fun startsOnTheHomeTabAndMainEventSelectsTabs() {
        ModelManager.shared.existLogin()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val pager = activity.findViewById<ViewPager>(R.id.viewPager)
            val tabs = (pager.parent as ViewGroup).getChildAt(1) as TabLayout // the tabs' pages hold tabLayouts too
            assertEquals(4, tabs.tabCount)
            assertEquals(0, pager.currentItem)
            // Maps a tab index to its fragment class and returns that fragment's view. It returns
            // null while the fragment is not attached yet, which waitForText treats as not shown.
            val page = { i: Int -> activity.supportFragmentManager.fragments.firstOrNull { it.javaClass == listOf(
                com.telrorio.fireeye.homepage.HomepageFragment::class.java,
                com.telrorio.fireeye.game_events.ui.fragment.GameEventsFragment::class.java,
                com.telrorio.fireeye.team.TeamMainFragment::class.java,
                com.telrorio.fireeye.me.MeFragment::class.java)[i] }?.view }
            // Each tab opens on the stub server's data: the pinned article, a match of the seed's
            // league, the first league's name, and the logged-out header.
            waitForText({ page(0) }, "春季赛第二周前瞻")
            // In this test, code 3001 selects tab 1, 4001 selects tab 2 and 5001 selects tab 3.
            EventBus.getDefault().post(MainEvent(MainEventType.PageHref, "3001"))
            ShadowLooper.idleMainLooper()
            assertEquals(1, pager.currentItem)
            waitForText({ page(1) }, "电子竞技俱乐部")
            // the log goes out on a background executor
            waitUntil("tabSelect log") { LogClient.getInstance().posted.any { it["__topic__"] == "tabSelect" && it["odata"]!!.contains("\"nowPage\":\"1\"") } }
            EventBus.getDefault().post(MainEvent(MainEventType.PageHref, "4001"))
            ShadowLooper.idleMainLooper()
            assertEquals(2, tabs.selectedTabPosition)
            waitForText({ page(2) }, "LPL 春季赛")
            EventBus.getDefault().post(MainEvent(MainEventType.PageHref, "5001"))
            ShadowLooper.idleMainLooper()
            assertEquals(3, pager.currentItem)
            waitForText({ page(3) }, "登录")
            // 9999 matches no tab, so the pager stays on tab 3.
            EventBus.getDefault().post(MainEvent(MainEventType.PageHref, "9999"))
            ShadowLooper.idleMainLooper()
            assertEquals(3, pager.currentItem)
        }
    }
}
