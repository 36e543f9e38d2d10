/*
 * Robolectric tests of the homepage feed tab, built on HomepageTest helpers that open the feed,
 * reach its rows and read the activities a click starts. Clicks lead one of two ways: some start
 * an activity, read back from the host's shadow with the newest first; others post a MainEvent on
 * EventBus for MainActivity to switch tabs, which the Hrefs subscriber records. Sign-in state is
 * set per test through login, and closeScreens separates phases that need a different account.
 */
package com.telrorio.fireeye.homepage

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.BindPhoneActivity
import com.telrorio.fireeye.account.LoginActivity
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity
import com.telrorio.fireeye.homepage.honorOfKings.HonorOfKingsFragment
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordFragment
import com.telrorio.fireeye.homepage.informationRecord.link.InformationRecordLinkActivity
import com.telrorio.fireeye.homepage.informationRecord.link.LinkActivity
import com.telrorio.fireeye.homepage.search.SearchActivity
import com.telrorio.fireeye.main.MainEvent
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.api.Homepage.HomepageManager
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.homepage.InformationRecordViewModel
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/** Tab 0, the feed: banners, today's matches, the article rows and what each of them leads to. */
class FeedTest : HomepageTest() {

    /**
     * The feed, banners and today's matches come from the test server's seed data.
     */
    @Test
    fun feedShowsBannersTodaysMatchesAndARowOfEachKindPerRecord() {
        val host = openFeed()
        val home = host.supportFragmentManager.fragments.first { it is HomepageFragment }
        // Only the feed child is shown; the Honor of Kings child fragment exists but is hidden.
        assertTrue(home.childFragmentManager.fragments.single { it is HonorOfKingsFragment }.isHidden)
        val banner = root(host).findViewById<Banner>(R.id.convenientBanner)
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner's first child is its ViewPager, whose adapter count is the number of banners.
        assertEquals(6, (banner.getChildAt(0) as ViewPager).adapter!!.count)
        // four LOL matches today, one ended: three left, the first two on cards, and the "more" link
        assertEquals("今天还有3场比赛", root(host).findViewById<TextView>(R.id.tvLeftSession).text)
        assertEquals(View.VISIBLE, root(host).findViewById<View>(R.id.rlytTwoSession).visibility)
        assertEquals(View.VISIBLE, root(host).findViewById<View>(R.id.rlytTop).visibility)
        assertEquals("进行中", root(host).findViewById<TextView>(R.id.tvMatchTwoStatusOne).text)
        assertEquals("未开始", root(host).findViewById<TextView>(R.id.tvMatchTwoStatusTwo).text)
        val list = rows(host, 12)
        // official rows by showtype (1 and 4 big, 2 three, 3 small), others by image count (0, 1, 2, 3+)
        assertEquals(listOf("OneBig", "Three", "OneSmall", "OneBig", "MediaNo", "MediaOne", "MediaTwo", "MediaThree",
            "OneBig", "MediaOne", "Three", "MediaOne"),
            (0 until 12).map { list.findViewHolderForAdapterPosition(it)!!.javaClass.simpleName.removeSurrounding("ViewHolder", "Image") })
        assertTrue(rowView<TextView>(host, 0, R.id.tvTitle).text.contains("春季赛第二周前瞻"))
        assertEquals("电竞观察", rowView<TextView>(host, 4, R.id.tvNickname).text)
    }

    class Hrefs {
        val seen = ArrayList<String>()
        @Subscribe fun on(event: MainEvent) { seen.add(event.href) }
    }

    @Test
    fun matchCardsOpenTheChatRoomWithTheirMatchIdAndMoreOpensTheCompetitionTab() {
        val host = openFeed()
        // The two cards open the chat room for the live match and the next one.
        for ((card, match) in listOf(R.id.rlytTwoSeesionOne to 5005L, R.id.rlytTwoSessionTwo to 5006L)) {
            click(root(host).findViewById(card))
            val chat = started(host)
            assertEquals(ChatRoomActivity::class.java.name, chat.component!!.className)
            assertEquals(match, chat.getLongExtra("MatchID", 0))
        }
        val hrefs = Hrefs()
        EventBus.getDefault().register(hrefs)
        // Unregistering in finally keeps a failed click from leaving the subscriber registered for
        // later tests.
        try { click(root(host).findViewById<View>(R.id.rltyMatch).findViewById(R.id.rlytTop)) } finally { EventBus.getDefault().unregister(hrefs) }
        assertEquals(listOf("3001"), hrefs.seen)
    }

    @Test
    fun pullToRefreshReloadsAndLoadMoreEndsOnAShortPage() {
        val host = openFeed()
        val refresh = root(host).findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        for (pull in listOf(refresh::autoRefresh, refresh::autoLoadMore)) {
            // Clearing the toasts means the wait below only sees this pull's "loaded all" toast.
            ShadowToast.reset()
            // Each call returns true only when the pull actually started.
            assertTrue(pull())
            waitUntil { ShadowToast.showedToast("已加载完全部数据.") && !refresh.isRefreshing && !refresh.isLoading }
        }
        // The load more added no rows, since the first page was already the last.
        assertEquals(12, rows(host).adapter!!.itemCount)
    }

    @Test
    fun aLoadMoreThatFailedOfflineLoadsTheSamePageWhenTriedAgain() {
        // Equal ids mean that the retry after an offline failure asked for the same page again
        // rather than skipping past it.
        assertEquals(HomepageManager.getInformationRecord(1, 10).blockingGet().map { it.id },
            idsAfterAFailedLoadMore(InformationRecordViewModel(), 5, { informationRecordShows }) { getRecord(it) })
    }

    @Test
    fun offlineTheTipShowsAndRetryLoadsTheFeed() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = shadowOf(manager)
        val online = manager.activeNetworkInfo
        network.setActiveNetworkInfo(null)
        // The feed opens with no network, so the tip is shown without waiting for a load.
        val host = openFeed(loaded = false)
        val tip = root(host).findViewById<View>(R.id.rlytNoNetworkTip)
        assertEquals(View.VISIBLE, tip.visibility)
        waitUntil { ShadowToast.showedToast("似乎已经断开互联网连接!") }
        // If there was no network at the start, a connected WiFi NetworkInfo is built so the retry
        // can succeed.
        network.setActiveNetworkInfo(online ?: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        click(root(host).findViewById(R.id.btnRetry))
        rows(host, 12)
        // After the retry loads the rows, the tip is made INVISIBLE.
        assertEquals(View.INVISIBLE, tip.visibility)
    }

    /**
     * Jumps to the banner without animation, lays it out, then clicks the one child whose left
     * edge equals the pager's scroll offset, which is the page on screen; single fails if none or
     * several match.
     */
    private fun clickBanner(host: Activity, position: Int) {
        val pager = root(host).findViewById<Banner>(R.id.convenientBanner).getChildAt(0) as ViewPager
        pager.setCurrentItem(position, false)
        ShadowLooper.idleMainLooper()
        click((0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == pager.scrollX })
    }

    @Test
    fun bannersRouteByTypeAndHref() {
        val host = openFeed()
        val hrefs = Hrefs()
        EventBus.getDefault().register(hrefs)
        try {
            // All six banners are clicked in order, so the started activities are read back below
            // in reverse.
            for (position in 0..5) clickBanner(host, position)
        } finally { EventBus.getDefault().unregister(hrefs) }
        assertEquals(listOf("3001", "4001", "5001"), hrefs.seen) // banners 1, 3 and 4: the tabs, through MainActivity
        val link = started(host) // banner 5, any other type: the link page (started screens come newest first)
        assertEquals(LinkActivity::class.java.name, link.component!!.className)
        assertEquals("https://www.example.com/event/spring", link.getStringExtra("url"))
        assertEquals(SearchActivity::class.java.name, started(host).component!!.className) // banner 2, href 2001
        val article = started(host) // banner 0, type 1: the article page
        assertEquals(InformationRecordLinkActivity::class.java.name, article.component!!.className)
        assertEquals("1", article.getStringExtra("RecordId"))
        assertEquals(0, article.getIntExtra("Action", -1))
    }

    @Test
    fun aBannerWhoseActionNothingHandlesDoesNothing() {
        // With the check on, Robolectric resolves each started intent against the manifest instead
        // of recording any intent as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val host = openFeed()
        val home = host.supportFragmentManager.fragments.first { it is HomepageFragment }
        val feed = home.childFragmentManager.fragments.single { it is InformationRecordFragment }
        // The view model is a private field, so reflection is used to reach it and change a
        // banner's href.
        val model = InformationRecordFragment::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(feed)
        (model as InformationRecordViewModel).bannsers[1].href = "com.example.action.NONE" // banner 1 has type 2
        clickBanner(host, 1)
        // No activity was recorded, and the click did not crash.
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun likeNeedsASignInThenChangesTheRowAndTheServer() {
        login(signedIn = false)
        var host = openFeed()
        // The count is kept to show that a signed-out like leaves it unchanged.
        val count = rowView<TextView>(host, 4, R.id.tvPraiseNum).text
        click(rowView(host, 4, R.id.rlytPraise))
        assertTrue(ShadowToast.showedToast("请登录后再点赞."))
        assertEquals(count, rowView<TextView>(host, 4, R.id.tvPraiseNum).text)
        closeScreens()
        login(signedIn = true)
        host = openFeed()
        likeRow(host, 4, 5)
        // The second value of serverLike is read as the row's liked flag on the server after the
        // like.
        val liked = serverLike(5).second
        root(host).findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // After the refresh, the row's count must match the server's count rather than one kept
        // locally.
        waitUntil { rowView<TextView>(host, 4, R.id.tvPraiseNum).text == "${serverLike(5).first}" }
        val icon = rowView<android.widget.ImageView>(host, 4, R.id.ivPrasie).drawable
        // The icon resource follows the server's liked flag.
        assertEquals(if (liked) R.mipmap.praise_selected else R.mipmap.praise, shadowOf(icon).createdFromResId)
    }

    @Test
    fun aRowLikedThenRefreshedBeforeTheReplyShowsTheServersLike() {
        login(signedIn = true)
        // The like and the refresh overlap, so the row must settle on the server's state.
        likeThenRefresh(openFeed(), 4, 5)
    }

    @Test
    fun eachShareTileSharesToItsOwnPlatform() {
        val host = openFeed()
        // Each share tile is paired with the platform name it must share to.
        val tiles = listOf(R.id.flytWechat to Wechat.NAME, R.id.flytWechatFriend to WechatMoments.NAME,
            R.id.flytSinoWeibo to SinaWeibo.NAME, R.id.flytQQFriend to QQ.NAME, R.id.flytQQZone to QZone.NAME)
        for ((tile, platform) in tiles) {
            share(host, 5, tile)
            // getLastShared holds the last share made, so each pass reads its own tile's share.
            val shared = OnekeyShare.getLastShared()
            assertEquals(platform, shared.platform)
            assertEquals("一张图看懂本周BP趋势", shared.title)
            assertEquals("http://share.example/", shared.url)
            // Only the path end is checked, so the host part of the image URL does not matter.
            assertTrue(shared.imageUrl.endsWith("files/article/6.png"))
        }
    }

    @Test
    fun commentOpensTheCommentsWhenSignedInElseSignInOrBindPhoneFirst() {
        login(signedIn = false)
        var host = openFeed()
        click(rowView(host, 4, R.id.rlytComment))
        // Signed out, the comment click starts the login screen for a result.
        val signIn = shadowOf(host).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, signIn.intent.component!!.className)
        shadowOf(host).receiveResult(signIn.intent, 2, null) // signed in: the comments open
        val comments = started(host)
        // The comments page gets the row's record id, and Action 1 rather than the article's
        // Action 0.
        assertEquals("5", comments.getStringExtra("RecordId"))
        assertEquals(1, comments.getIntExtra("Action", 0))

        closeScreens()
        // A third-party sign-in without a bound phone is sent to bind a phone first.
        login(signedIn = true, third = true)
        host = openFeed()
        click(rowView(host, 4, R.id.rlytComment))
        assertEquals(BindPhoneActivity::class.java.name, shadowOf(host).nextStartedActivityForResult.intent.component!!.className)

        closeScreens()
        login(signedIn = true)
        host = openFeed()
        click(rowView(host, 4, R.id.rlytComment))
        // Opening the started intent loads the comments page, whose URL carries the current token
        // and comment=true.
        val page = open(started(host))
        assertEquals("https://a.example//article/detail/5?token=${ModelManager.shared.token}&comment=true",
            shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }
}
