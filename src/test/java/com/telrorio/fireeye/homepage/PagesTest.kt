/*
 * Drives the screens the home feed leads to against the stub server, through HomepageTest's shared
 * steps. Each test opens a screen, follows the Intent it starts with open(started(...)), and
 * checks what the next screen loaded or did. started reads Robolectric's queue of started Intents,
 * and each read takes the next one. So the article test reads exactly one Intent after each
 * script-bridge call, in call order. Topic and search tests depend on the stub server's seeded
 * articles and on the login state set before the screen opens.
 */
package com.telrorio.fireeye.homepage

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.moments.WechatMoments
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.BindPhoneActivity
import com.telrorio.fireeye.account.LoginActivity
import com.telrorio.fireeye.account.LoginEvent
import com.telrorio.fireeye.account.LoginEventType
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEvent
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEventType
import com.telrorio.fireeye.homepage.informationRecord.link.InformationRecordLinkActivity
import com.telrorio.fireeye.homepage.informationRecord.topic.InformationRecordTopicActivity
import com.telrorio.fireeye.homepage.search.SearchInformationRecordActivity
import com.telrorio.fireeye.team.detail.TeamDetailActivity
import com.telrorio.fireeye.team.detail.material.member.TeamMemberActivity
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.api.Homepage.HomepageManager
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.homepage.InformationRecordByTopicViewModel
import com.telrorio.viewmodels.homepage.SearchInformationRecordViewModel
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The screens the feed leads to: the article page with its script bridge, the topic page, search and the link page. */
class PagesTest : HomepageTest() {

    /**
     * Records every InformationRecordEvent posted on the default EventBus while it is registered,
     * in arrival order.
     */
    class Browsed {
        val seen = ArrayList<InformationRecordEvent>()
        @Subscribe fun on(event: InformationRecordEvent) { seen.add(event) }
    }

    /**
     * The sign-in comes first so the article URL carries a token. After that, each bridge call is
     * paired with the one Intent, load or window change it causes, so the asserts must stay in the
     * same order as the calls.
     */
    @Test
    fun articlePageLoadsWithTheTokenAndItsScriptBridgeActs() {
        login(signedIn = true)
        val host = openFeed()
        click(rowView(host, 0, R.id.rlytMain))
        // Row 0's main area starts the article page. Building it from that Intent gives the page
        // the extras the feed sent.
        val page = open(started(host)) as InformationRecordLinkActivity
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        val token = ModelManager.shared.token
        assertEquals("https://a.example//article/detail/1?token=$token", web.lastLoadedUrl)
        val js = web.getJavascriptInterface("jsInterface") as InformationRecordLinkActivity.MyJavaScriptInterface
        // The id arrives as a JSON string value ("2"), and the page passes it on as the int extra
        // TopicId, which is 2 here.
        js.topics("{\"id\":\"2\"}")
        assertEquals(2, started(page).getIntExtra("TopicId", 0))
        js.getTeamId(101L)
        started(page).let { assertEquals(TeamDetailActivity::class.java.name, it.component!!.className); assertEquals(101L, it.getLongExtra("teamId", 0)) }
        js.getPlayerName("Lumen")
        started(page).let { assertEquals(TeamMemberActivity::class.java.name, it.component!!.className); assertEquals("Lumen", it.getStringExtra("playerName")) }
        js.login()
        started(page).let { assertEquals(LoginActivity::class.java.name, it.component!!.className); assertEquals(2, it.getIntExtra("from", 0)) }
        js.bindPhone()
        assertEquals(BindPhoneActivity::class.java.name, started(page).component!!.className)
        // A share with type 2 must end on the WechatMoments platform with the JSON's title, as
        // OnekeyShare.getLastShared reports it.
        js.share("{\"content\":\"c\",\"image\":\"i.png\",\"url\":\"http://share.example/1\",\"title\":\"标题\",\"type\":2}")
        assertEquals(WechatMoments.NAME to "标题", OnekeyShare.getLastShared().let { it.platform to it.title })
        // getToken answers by loading a javascript: URL that calls the named callback with the
        // token. The test polls because the load is not expected at once.
        js.getToken("takeToken")
        waitUntil { web.lastLoadedUrl == "javascript:takeToken('$token')" }
        js.addVedioMask("mask") // off Wi-Fi the page is told to mask its videos
        waitUntil { web.lastLoadedUrl == "javascript:mask('')" }
        // These window and keyboard changes only show after the main looper has run.
        js.setStatusBarColor()
        ShadowLooper.idleMainLooper()
        assertEquals(ContextCompat.getColor(page, R.color.shareBG), page.window.statusBarColor)
        js.showInput()
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(page.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        login(signedIn = true) // a new sign-in: the page reloads with the new token
        // The expected URL reads the token again after the second sign-in, so a reload that reused
        // the old token would fail here.
        EventBus.getDefault().post(LoginEvent(LoginEventType.Success, true))
        assertEquals("https://a.example//article/detail/1?token=${ModelManager.shared.token}", web.lastLoadedUrl)
        val browsed = Browsed()
        EventBus.getDefault().register(browsed)
        // The subscriber is registered only around back(), and try/finally keeps it off the shared
        // EventBus even if back throws. back must post one Browse event for index 0, the row that
        // was clicked, and finish the page.
        try { js.back() } finally { EventBus.getDefault().unregister(browsed) }
        assertEquals(listOf(InformationRecordEvent(InformationRecordEventType.Browse, 0)), browsed.seen)
        assertTrue(page.isFinishing)
    }

    @Test
    fun topicPageListsItsArticlesWithNameAndReadsThenPagesLikesAndShares() {
        login(signedIn = true)
        val host = openFeed()
        click(rowView(host, 0, R.id.tvTag))
        val topic = open(started(host)) as AppCompatActivity
        // The topic holds five articles, so with the order 1, 4, 5, 8, 11, row index 3 is article
        // 8. likeRow(topic, 3, 8) below relies on that.
        assertEquals(5, rows(topic, 5).adapter!!.itemCount) // articles 1, 4, 5, 8 and 11 are in 春季赛
        assertEquals("#春季赛", topic.findViewById<TextView>(R.id.tvTitle).text)
        // The read count must be the fixed prefix followed by a number from 1520 to 1599.
        assertTrue(topic.findViewById<TextView>(R.id.tvReadNum).text.matches(Regex("阅读15[2-9]\\d")))
        likeRow(topic, 3, 8)
        share(topic, 3, R.id.flytWechat)
        assertTrue(OnekeyShare.getLastShared().title.startsWith("LCK第二周"))
        // Clearing earlier toasts means the toast waited for must come from this load-more. All
        // five rows are already shown, so the load-more reports the end of the data.
        ShadowToast.reset()
        assertTrue(topic.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
        waitUntil { ShadowToast.getTextOfLatestToast() == "已加载完全部数据." }
    }

    /**
     * Depth-first search for the first view of the given type, optionally with exactly the given
     * text; returns null if none matches. Text is only compared after a cast to TextView, so pass
     * text only for TextView types such as Button.
     */
    private fun <T : View> find(group: View, type: Class<T>, text: String? = null): T? {
        if (type.isInstance(group) && (text == null || (group as TextView).text == text)) return type.cast(group)
        if (group is ViewGroup) for (i in 0 until group.childCount) find(group.getChildAt(i), type, text)?.let { return it }
        return null
    }

    @Test
    fun searchOpensTheResultsForTheKeyWhichListLikeAndShare() {
        login(signedIn = true)
        val host = openFeed()
        // Search is reached from the feed's search button. The key is typed into the first
        // EditText inside searchLayout, and the Button whose text matches the label is clicked.
        click(root(host).findViewById(R.id.imgBtnSearch))
        val search = open(started(host))
        val box = search.findViewById<View>(R.id.searchLayout)
        find(box, EditText::class.java)!!.setText("Knuckle")
        click(find(box, Button::class.java, "搜索")!!)
        val results = open(started(search)) as SearchInformationRecordActivity
        assertEquals("Knuckle", results.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(1, rows(results).adapter!!.itemCount) // article 12, Iron Fist's Knuckle
        likeRow(results, 0, 12)
        share(results, 0, R.id.flytWechat)
        assertTrue(OnekeyShare.getLastShared().title.startsWith("Iron Fist"))
    }

    @Test
    fun topicAndSearchLoadMoreThatFailedOfflineLoadsTheSamePageWhenTriedAgain() {
        assertEquals(HomepageManager.getInformationRecordByTopic(1, 4, 1).blockingGet().first.map { it.id },
            idsAfterAFailedLoadMore(InformationRecordByTopicViewModel(), 2, { informationRecordShows }) { getRecord(it, 1) })
        assertEquals(HomepageManager.searchInformationRecord(1, 4, "春季赛").blockingGet().map { it.id },
            idsAfterAFailedLoadMore(SearchInformationRecordViewModel(), 2, { informationRecordShows }) { searchRecord(it, "春季赛") })
    }

    @Test
    fun topicAndSearchRowsLikedThenRefreshedBeforeTheReplyShowTheServersLike() {
        login(signedIn = true)
        // Topic row 3 is article 8, and search row 0 is article 12. closeScreens runs in between
        // so the topic screen is closed before the Like event for the search screen is posted on
        // the shared EventBus.
        likeThenRefresh(open(InformationRecordTopicActivity::class.java, Intent().putExtra("TopicId", 1)), 3, 8)
        closeScreens()
        likeThenRefresh(open(SearchInformationRecordActivity::class.java, Intent().putExtra("key", "Knuckle")), 0, 12)
    }

    @Test
    fun searchResultsEndAPullThatFailedOfflineSoItCanBePulledAgain() {
        val results = open(SearchInformationRecordActivity::class.java, Intent().putExtra("key", "Knuckle"))
        rows(results)
        val manager = results.getSystemService(ConnectivityManager::class.java)
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        val refresh = results.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        assertTrue(refresh.autoRefresh())
        waitUntil { ShadowToast.showedToast("似乎已经断开互联网连接!") }
        shadowOf(manager).setActiveNetworkInfo(online)
        assertTrue(refresh.autoRefresh())
        rows(results)
    }

    @Test
    fun linkPageLoadsItsUrl() {
        val host = openFeed()
        // The banner's first child is its ViewPager. setCurrentItem(5, false) jumps there without
        // animation. After idling, the page on screen is the child whose left edge equals scrollX,
        // and single fails if no child or several children match.
        val pager = root(host).findViewById<Banner>(R.id.convenientBanner).getChildAt(0) as ViewPager
        pager.setCurrentItem(5, false)
        ShadowLooper.idleMainLooper()
        click((0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == pager.scrollX })
        val link = open(started(host))
        assertEquals("https://www.example.com/event/spring", shadowOf(link.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
