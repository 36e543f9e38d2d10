/*
 * Drives the Me area's message list, settings, cache clearing, feedback and about screens against
 * the test server, then checks what each screen shows and what it stores. Each test builds an
 * activity with start, works its views with click or performClick, and reads the result from
 * views, toasts, AccountPref or MeManager.getUserMaterial(). Tests that need an account call
 * signIn first. Every step that depends on a network reply waits with waitUntil before it asserts.
 * The message tests share titles and swipe, which lay out the RecyclerView and send raw touch
 * events, so rows exist and respond without a real screen.
 */
package com.telrorio.fireeye.me

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.telrorio.fireeye.R
import com.telrorio.fireeye.me.Message.MessageFirstLevelActivity
import com.telrorio.fireeye.me.Message.MessageTwoLevelActivity
import com.telrorio.fireeye.me.Set.SettingActivity
import com.telrorio.fireeye.me.about.AboutActivity
import com.telrorio.fireeye.me.about.VersionIntroduceActivity
import com.telrorio.fireeye.me.feedback.FeedbackActivity
import com.telrorio.fireeye.signIn
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.api.me.MeManager
import com.telrorio.models.base.AccountPref
import com.telrorio.viewmodels.me.MessageFirstLevelViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class MeScreensTest : MeTestBase() {

    /**
     * Measures and lays out the list at a fixed 480x2000 so the RecyclerView attaches rows as
     * children, then returns each attached row's tvTitle in child order; adapter items that do not
     * fit in that height are left out.
     */
    private fun RecyclerView.titles(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    /** Drags the row's surface left past half of the Delete button, as a finger would. */
    private fun swipe(row: View) {
        // All four events share one down time, so they form a single gesture: a 100-pixel drag
        // from x 400 through 360 to 300 at y 30, then release.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 360f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)
            .forEach { (action, x) -> row.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 30f, 0)) }
    }

    /**
     * Swipe-to-delete removes only the swiped row, and tapping a row opens level two with a
     * positive id extra.
     */
    @Test
    fun messagesListSwipeDeleteRemovesThatRowAndTapOpensLevelTwo() {
        signIn("13800000000")
        val list = start<MessageFirstLevelActivity>().get()
        val rv = list.findViewById<RecyclerView>(R.id.rvRecord)
        waitUntil("user/message/index") { rv.adapter != null }
        val before = rv.titles()
        assertTrue(before.size >= 2)
        // Uses the second row so the deleted title sits between survivors in the before list.
        val row = rv.getChildAt(1)
        swipe(row)
        // After release, the row's second child must rest at minus the Delete button's width,
        // meaning the button is fully uncovered.
        assertEquals(-row.findViewById<View>(R.id.btnDelete).width.toFloat(), (row as ViewGroup).getChildAt(1).translationX)
        click(row.findViewById(R.id.btnDelete))
        waitUntil("user/message/deleteAll") { toast() == "删除成功." }
        // List minus removes the first element equal to before[1], so the expected list is the old
        // titles without the deleted one, in the same order.
        assertEquals(before - before[1], rv.titles())

        // Clicks the first row's sliding child, not the row container, to open level two.
        click((rv.getChildAt(0) as ViewGroup).getChildAt(1))
        val opened = shadowOf(list).nextStartedActivity
        val level2 = start<MessageTwoLevelActivity>(opened).get()
        val rv2 = level2.findViewById<RecyclerView>(R.id.rvRecord)
        // Elvis binds tighter than >, so this reads (itemCount ?: 0) > 0 and a missing adapter
        // counts as zero rows.
        waitUntil("user/message/list") { rv2.adapter?.itemCount ?: 0 > 0 }
        assertTrue(opened.getIntExtra("id", 0) > 0)
    }

    /**
     * pages counts every emission from recordSubject after subscribing, so each wait expects
     * exactly one emission per getRecord call.
     */
    @Test
    fun messagesLoadMoreAsksForTheNextPage() {
        signIn()
        val model = MessageFirstLevelViewModel()
        var pages = 0
        model.recordSubject.subscribe { pages++ }
        model.getRecord(false)
        waitUntil("user/message/index") { pages == 1 }
        val first = model.recordSubject.value!!.map { it.type }
        model.getRecord(true)
        waitUntil("user/message/index, page 1") { pages == 2 }
        // The item types after the load-more must match the first page's types in the same order.
        assertEquals(first, model.recordSubject.value!!.map { it.type })
    }

    /**
     * Deletes rows one at a time until the list is empty, then expects the no-message tip to
     * switch from INVISIBLE to VISIBLE.
     */
    @Test
    fun emptyMessageListShowsItsTip() {
        signIn()
        val list = start<MessageFirstLevelActivity>().get()
        val rv = list.findViewById<RecyclerView>(R.id.rvRecord)
        waitUntil("user/message/index") { rv.adapter != null }
        assertEquals(View.INVISIBLE, list.findViewById<View>(R.id.rlytNoMessageTip).visibility)
        repeat(rv.adapter!!.itemCount) {
            // Called only for its layout pass, so that child 0 is the next remaining row after
            // each delete.
            rv.titles()
            click(rv.getChildAt(0).findViewById(R.id.btnDelete))
            waitUntil("delete") { toast() == "删除成功." }
            // Clears the last toast so the next wait cannot match the previous delete's success
            // message.
            ShadowToast.reset()
        }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rlytNoMessageTip).visibility)
    }

    /**
     * The switches start from AccountPref, and each click must update both AccountPref and the
     * account read back from the server.
     */
    @Test
    fun settingSwitchesSendTheirFlagAndKeepIt() {
        signIn()
        val setting = start<SettingActivity>().get()
        val push = setting.findViewById<Switch>(R.id.switchPush)
        val wifi = setting.findViewById<Switch>(R.id.switchAutoLoad)
        assertEquals(AccountPref.isAcceptPush to AccountPref.isWifiAutoLoad, push.isChecked to wifi.isChecked)
        val was = push.isChecked
        push.performClick()
        waitUntil("user/setting") { toast() == "更新成功." }
        assertEquals(!was, AccountPref.isAcceptPush)
        wifi.performClick()
        // This wait ends only when the click turns the flag on, so the test expects WiFi auto-load
        // to start off.
        waitUntil("user/setting") { AccountPref.isWifiAutoLoad }
        val account = MeManager.getUserMaterial().blockingGet()
        assertEquals(!was to true, account.isAcceptPush to account.isWifiAutoLoad)
    }

    /**
     * Runs without signing in; the cache is cleared only after the confirm dialog's positive
     * button is pressed.
     */
    @Test
    fun clearCacheEmptiesTheCacheDir() {
        val setting = start<SettingActivity>().get()
        val cached = File(setting.applicationContext.cacheDir, "image.bin").apply { writeText("x") }
        click(setting.findViewById(R.id.flytClearCache))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the files are deleted on a background thread
        waitUntil("cache cleared") { !cached.exists() }
        // rlytTip must be shown once the file is gone.
        assertEquals(View.VISIBLE, setting.findViewById<View>(R.id.rlytTip).visibility)
    }

    /**
     * Selecting a feedback type recolours its button, submitting empty content toasts at once and
     * keeps the screen open, and filled content is sent before the screen finishes.
     */
    @Test
    fun feedbackNeedsContentThenSendsAndCloses() {
        signIn()
        val feedback = start<FeedbackActivity>().get()
        click(feedback.findViewById(R.id.btnSecond))
        // The selected type shows white text while an unselected one keeps the theme colour.
        assertEquals(feedback.getColor(R.color.white), feedback.findViewById<TextView>(R.id.btnSecond).currentTextColor)
        assertEquals(feedback.getColor(R.color.theme), feedback.findViewById<TextView>(R.id.btnFifth).currentTextColor)
        click(feedback.findViewById(R.id.btnSubmit))
        assertEquals("请输入你要反馈的信息.", toast())
        feedback.type(R.id.edtContent, "比分刷新慢")
        // performClick without idle, so the reply cannot have been delivered yet and the activity
        // must still be open.
        feedback.findViewById<View>(R.id.btnSubmit).performClick()
        assertFalse(feedback.isFinishing)
        waitUntil("user/feedback") { feedback.isFinishing }
        assertEquals("反馈成功.", toast())
    }

    /**
     * With no app that handles the market intent the click toasts; once one resolves, the click
     * starts that intent in a new task.
     */
    @Test
    fun aboutRatesInTheStoreOrToastsAndOpensVersionPage() {
        val about = start<AboutActivity>().get()
        // With checkActivities on, Robolectric throws for intents no activity resolves, which
        // sends the first click down the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        click(about.findViewById(R.id.flytScore))
        assertEquals("您的手机没有安装Android应用市场", toast())
        val market = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + about.packageName))
        // Registers a fake handler for the exact market URI, so the second click resolves and is
        // recorded as a started activity.
        shadowOf(about.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })
        click(about.findViewById(R.id.flytScore))
        val rate = shadowOf(about).nextStartedActivity
        assertEquals(market.data, rate.data)
        assertTrue(rate.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        click(about.findViewById(R.id.flytVersionIntroduce))
        val version = start<VersionIntroduceActivity>(shadowOf(about).nextStartedActivity).get()
        click(version.findViewById(R.id.btnBack))
        assertTrue(version.isFinishing)
    }
}
