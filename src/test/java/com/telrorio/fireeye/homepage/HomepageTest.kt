package com.telrorio.fireeye.homepage

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEvent
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEventType
import com.telrorio.fireeye.TestServer
import com.telrorio.fireeye.main.MainActivity
import com.telrorio.fireeye.waitUntil
import android.widget.TextView
import com.telrorio.models.api.Homepage.HomepageManager
import com.telrorio.models.api.account.AccountManager
import com.telrorio.models.api.account.ThirdAccount
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.homepage.InformationRecordShow
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Steps the homepage tests share: screens opened against the stub server, waiting for its data, clicks. */
@RunWith(RobolectricTestRunner::class)
abstract class HomepageTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.start() }
    }

    private val controllers = ArrayList<ActivityController<*>>()

    /** Screens are closed after each test, so none stays registered on EventBus for the next. */
    @After fun closeScreens() {
        controllers.reversed().forEach { runCatching { it.close() } }
        controllers.clear()
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers.add(it) }.get()

    /** Opens the screen an intent names, as Android would after startActivity. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The app's main screen on tab 0 (HomepageFragment), by default once its feed has loaded. */
    fun openFeed(loaded: Boolean = true): AppCompatActivity {
        val host = open(MainActivity::class.java)
        if (loaded) rows(host)
        return host
    }

    /** The feed's views on the main screen (other tabs reuse some ids), else the screen's. */
    fun root(screen: Activity): View = (screen as? MainActivity)?.supportFragmentManager?.fragments
        ?.first { it is HomepageFragment }?.requireView() ?: screen.window.decorView

    fun rows(screen: Activity, atLeast: Int = 1): RecyclerView {
        val list = root(screen).findViewById<RecyclerView>(R.id.rvInformationRecord)!!
        waitUntil { (list.adapter?.itemCount ?: 0) >= atLeast && list.childCount > 0 }
        return list
    }

    fun <T : View> rowView(screen: Activity, index: Int, id: Int): T {
        val list = rows(screen, index + 1)
        list.scrollToPosition(index)
        waitUntil { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(id)
    }

    fun click(view: View) {
        check(view.performClick())
        ShadowLooper.idleMainLooper()
    }

    fun started(screen: Activity): Intent = shadowOf(screen).nextStartedActivity

    /** Clicks a row's share button, then the share sheet's tile. */
    fun share(screen: AppCompatActivity, index: Int, tile: Int) {
        click(rowView(screen, index, R.id.rlytShare))
        val sheet = screen.supportFragmentManager.findFragmentByTag("SelectGenderBottomSheet")!!
        click(sheet.requireView().findViewById(tile))
    }

    /** The article's like count and the signed-in user's like, as the stub server now has them. */
    fun serverLike(id: Int): Pair<Int, Boolean> =
        HomepageManager.getInformationRecord(1, 30).blockingGet().first { it.id == id }.let { it.like to it.isLike }

    /** Taps a row's praise button while signed in: the count moves at once, then the server has the like. */
    fun likeRow(screen: Activity, index: Int, id: Int) {
        val (before, liked) = serverLike(id)
        val count = rowView<TextView>(screen, index, R.id.tvPraiseNum)
        assertEquals("$before", count.text)
        click(rowView(screen, index, R.id.rlytPraise))
        assertEquals("${if (liked) before - 1 else before + 1}", count.text)
        waitUntil { serverLike(id) == (if (liked) before - 1 else before + 1) to !liked }
    }

    /** Likes a row, and pulls to refresh once the server has the like but before its reply is handled (the main
     *  looper waits): the refreshed row shows the server's count, and nothing throws. */
    fun likeThenRefresh(screen: Activity, index: Int, id: Int) {
        rows(screen, index + 1)
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            val before = serverLike(id)
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Like, index))
            val end = System.currentTimeMillis() + 20000
            while (serverLike(id) == before) { assertTrue(System.currentTimeMillis() < end); Thread.sleep(20) }
            assertTrue(root(screen).findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh())
            waitUntil { rowView<TextView>(screen, index, R.id.tvPraiseNum).text == "${serverLike(id).first}" }
        } finally { RxJavaPlugins.setErrorHandler(null) }
        assertEquals(listOf<Throwable>(), errors)
    }

    /** The ids [vm] lists, [size] a page, after its first page, a load-more that fails offline and the load-more again online. */
    fun <T : BaseViewModel> idsAfterAFailedLoadMore(vm: T, size: Int, shows: T.() -> List<InformationRecordShow>, load: T.(Boolean) -> Unit): List<Int> {
        vm.javaClass.getDeclaredField("pageSize").apply { isAccessible = true }.setInt(vm, size)
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = manager.activeNetworkInfo
        for ((reload, network) in listOf(false to online, true to null, true to online)) {
            shadowOf(manager).setActiveNetworkInfo(network)
            vm.load(reload)
            waitUntil { vm.postResult.value is PostResult.Empty }
        }
        return vm.shows().map { it.id }
    }

    /** Logged out, or signed in on the stub server through a third-party account (kept as a phone login unless [third]). */
    fun login(signedIn: Boolean, third: Boolean = false) {
        ModelManager.shared.existLogin()
        if (!signedIn) return
        AccountManager.thirdLogin(ThirdAccount(1, "home-open", "home-union", "", "主页测试", 1, 1)).blockingGet()
        ModelManager.shared.setThirdLogin(third)
    }
}
