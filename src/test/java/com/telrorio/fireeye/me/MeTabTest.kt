/*
 * Opens MainActivity, switches to the Me tab and checks its header, its navigation rows and the
 * logout dialog in both login states. openMeTab starts a fresh MainActivity and returns
 * MeFragment's view. rowOpens clicks a row and pops the next started intent from the activity's
 * shadow, so each call consumes at most one intent. Login state comes from ModelManager.shared and
 * AccountPref, and the tests change these before the tab is opened.
 */
package com.telrorio.fireeye.me

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.telrorio.fireeye.main.MainActivity
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.LoginActivity
import com.telrorio.fireeye.me.Message.MessageFirstLevelActivity
import com.telrorio.fireeye.me.editMaterial.EditMaterialActivity
import com.telrorio.fireeye.me.feedback.FeedbackActivity
import com.telrorio.fireeye.signIn
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.base.AccountPref
import com.telrorio.models.base.ModelManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MeTabTest : MeTestBase() {

    private lateinit var main: MainActivity

    /** Starts the app's main screen and taps its fourth tab; returns the Me tab's view. */
    private fun openMeTab(): View {
        main = start<MainActivity>().get()
        // Finds the TabLayout as the second child of the view pager's parent; index 3 in the next
        // line is the fourth tab.
        val tabs = (main.findViewById<View>(R.id.viewPager).parent as ViewGroup).getChildAt(1) as TabLayout
        tabs.getTabAt(3)!!.select()
        idle()
        // first throws if no MeFragment has been added, which fails the test before any assertion.
        return main.supportFragmentManager.fragments.first { it is MeFragment }.requireView()
    }

    private fun rowOpens(host: View, row: Int): String? {
        click(host.findViewById(row))
        // Null when the click started nothing; otherwise the started activity's class name.
        return shadowOf(main).nextStartedActivity?.component?.className
    }

    /**
     * Logged out, the header offers login and every protected row opens LoginActivity; the login
     * button sends a from extra of 1.
     */
    @Test
    fun loggedOutHeaderAndRowsAskForLogin() {
        ModelManager.shared.existLogin()
        val host = openMeTab()
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.btnLogin).visibility)
        assertEquals(View.INVISIBLE, host.findViewById<View>(R.id.btnExist).visibility)
        assertEquals("登录Sample电竞\n享尽更多品质资讯内容", host.findViewById<TextView>(R.id.tvName).text.toString())
        for (row in listOf(R.id.flytEditMaterial, R.id.flytMessage, R.id.flytFeedback)) {
            assertEquals(LoginActivity::class.java.name, rowOpens(host, row))
        }
        click(host.findViewById(R.id.btnLogin))
        assertEquals(1, shadowOf(main).nextStartedActivity.getIntExtra("from", 0))
    }

    @Test
    fun userReadFillsHeaderAndLogoutEmptiesIt() {
        signIn("13800000000")
        val name = ModelManager.shared.nickname
        // The next two lines make the stored values disagree with the server, so the wait below
        // passes only after the screen has replaced them with the user/read reply. For example, if
        // the server says unread, the pref is set to read, yet the red point must still end up
        // VISIBLE.
        val unread = AccountPref.isUnRead // the server's flag (earlier tests may have read the messages)
        AccountPref.nickname = "stale"
        AccountPref.isUnRead = !unread
        val host = openMeTab()
        val redPoint = host.findViewById<View>(R.id.flytMessageRedPoint)
        waitUntil("user/read") {
            host.findViewById<TextView>(R.id.tvName).text.toString() == name && redPoint.visibility == if (unread) View.VISIBLE else View.INVISIBLE
        }
        assertEquals(View.INVISIBLE, host.findViewById<View>(R.id.btnLogin).visibility)
        assertEquals(EditMaterialActivity::class.java.name, rowOpens(host, R.id.flytEditMaterial))
        assertEquals(MessageFirstLevelActivity::class.java.name, rowOpens(host, R.id.flytMessage))
        assertEquals(FeedbackActivity::class.java.name, rowOpens(host, R.id.flytFeedback))

        click(host.findViewById(R.id.btnExist))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Negative must keep the user logged in; the positive button then logs out and the header
        // goes back to its logged-out text and buttons.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(true, ModelManager.shared.isLogin)
        click(host.findViewById(R.id.btnExist))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(false, ModelManager.shared.isLogin)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.btnLogin).visibility)
        assertEquals(View.INVISIBLE, host.findViewById<View>(R.id.flytMessageRedPoint).visibility)
        assertEquals("登录Sample电竞\n享尽更多品质资讯内容", host.findViewById<TextView>(R.id.tvName).text.toString())
    }
}
