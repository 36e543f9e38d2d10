/*
 * Drives the login, bind-phone, terms and About screens against the stub server, through
 * MeTestBase's start, type, click and toast helpers. Most phone tests go through
 * enterPhoneAndCode. It checks that send enables only for a full number, gets the code from
 * captcha around the send click, and waits for the countdown. It then checks that login enables
 * only with the full code. Tests then assert the result code, ModelManager's login state and
 * AccountPref.phone. The bind test swaps a TestScheduler in for the computation scheduler so the
 * countdown can be stepped by hand.
 */
package com.telrorio.fireeye.me

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.BindPhoneActivity
import com.telrorio.fireeye.account.LoginActivity
import com.telrorio.fireeye.account.LoginEvent
import com.telrorio.fireeye.account.ProtocolPrivacyActivity
import com.telrorio.fireeye.captcha
import com.telrorio.fireeye.me.about.AboutActivity
import com.telrorio.fireeye.newPhone
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.api.account.AccountManager
import com.telrorio.models.api.account.ThirdAccount
import com.telrorio.models.api.me.MeManager
import com.telrorio.models.base.AccountPref
import com.telrorio.models.base.ModelManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

class AccountTest : MeTestBase() {
    /**
     * Records every LoginEvent posted on the default EventBus while it is registered.
     */
    class Events {
        val got = ArrayList<LoginEvent>()
        @Subscribe fun on(e: LoginEvent) { got.add(e) }
    }

    /**
     * Undoes the computation scheduler handler set by the bind test, so later tests run on
     * RxJava's own schedulers.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    private fun LoginActivity.view(id: Int): View = findViewById(id)

    /** Types the phone, asks for the code and types it; returns the send-code button. */
    private fun Activity.enterPhoneAndCode(phone: String, clock: TestScheduler? = null): Button {
        val send = findViewById<Button>(R.id.btnSendVerification)
        // A number one digit short must leave send disabled.
        type(R.id.edtPhone, phone.dropLast(1))
        assertFalse(send.isEnabled)
        type(R.id.edtPhone, phone)
        assertTrue(send.isEnabled)
        val code = captcha(phone) { click(send) }
        // When a TestScheduler is given, due actions are run on each poll. Send showing 60 means
        // the countdown has started and send is locked.
        waitUntil("countdown") { clock?.triggerActions(); send.text == "60" }
        assertFalse(send.isEnabled)
        // Three digits of the code must leave login disabled.
        type(R.id.edtVerification, code.take(3))
        assertFalse(findViewById<View>(R.id.btnLogin).isEnabled)
        type(R.id.edtVerification, code)
        assertTrue(findViewById<View>(R.id.btnLogin).isEnabled)
        return send
    }

    /**
     * A known phone logs in directly with result code 2 and exactly one LoginEvent. The login is
     * not marked third-party, and the phone number is stored.
     */
    @Test
    fun phoneLoginStoresAccountAndClosesWithLoginEvent() {
        ModelManager.shared.existLogin()
        val events = Events().also { EventBus.getDefault().register(it) }
        val login = start<LoginActivity>().get()
        login.enterPhoneAndCode("13900000001")
        click(login.view(R.id.btnLogin))
        waitUntil("login") { login.isFinishing }
        EventBus.getDefault().unregister(events)
        assertEquals(2, shadowOf(login).resultCode)
        assertEquals(1, events.got.size)
        assertTrue(ModelManager.shared.isLogin && !ModelManager.shared.isThirdLogin)
        assertEquals("13900000001", AccountPref.phone)
    }

    /**
     * A new phone first gets the terms overlay, with login hidden and nobody logged in. Refusing
     * restores the button and keeps the screen open. A second try followed by agreeing registers
     * the phone and closes the screen.
     */
    @Test
    fun newPhoneGets202TermsOverlayRefuseHidesAgreeRegisters() {
        ModelManager.shared.existLogin()
        val phone = newPhone()
        val login = start<LoginActivity>().get()
        login.enterPhoneAndCode(phone)
        val overlay = login.view(R.id.flytPopProtocol)
        click(login.view(R.id.btnLogin))
        waitUntil("202") { overlay.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, login.view(R.id.btnLogin).visibility)
        assertFalse(ModelManager.shared.isLogin)
        click(login.view(R.id.btnRefuse))
        assertEquals(View.INVISIBLE, overlay.visibility)
        assertEquals(View.VISIBLE, login.view(R.id.btnLogin).visibility)
        assertFalse(login.isFinishing)

        click(login.view(R.id.btnLogin))
        waitUntil("202 again") { overlay.visibility == View.VISIBLE }
        click(login.view(R.id.btnAgree))
        waitUntil("register/store") { login.isFinishing }
        assertEquals(2, shadowOf(login).resultCode)
        assertTrue(ModelManager.shared.isLogin)
        assertEquals(phone, AccountPref.phone)
    }

    @Test
    fun wechatAndQqSignInThroughShareSdkAndAuthorizationsThird() {
        // Each icon starts logged out. The server may log in at once or show the terms overlay
        // first, so the test waits for either and clicks agree only if the screen is still open.
        // The stored nickname tells which icon was used.
        for (icon in listOf(R.id.ivWechatLogin, R.id.ivQQLogin)) {
            ModelManager.shared.existLogin()
            val login = start<LoginActivity>().get()
            click(login.view(icon))
            waitUntil("authorizations/third") { login.isFinishing || login.view(R.id.flytPopProtocol).visibility == View.VISIBLE }
            if (!login.isFinishing) click(login.view(R.id.btnAgree))
            waitUntil("allow=1") { login.isFinishing }
            assertTrue(ModelManager.shared.isLogin && ModelManager.shared.isThirdLogin)
            assertEquals(if (icon == R.id.ivQQLogin) "QQ user" else "Wechat user", MeManager.getUserMaterial().blockingGet().nickname)
        }
    }

    @Test
    fun wrongCodeToastsServerMessage() {
        val login = start<LoginActivity>().get()
        login.enterPhoneAndCode("13900000001")
        val code = login.findViewById<EditText>(R.id.edtVerification)
        // Adding 1 modulo 10000 and padding to four digits always gives a different four-digit
        // code: 0420 becomes 0421, and 9999 becomes 0000.
        login.type(R.id.edtVerification, ((code.text.toString().toInt() + 1) % 10000).toString().padStart(4, '0'))
        click(login.view(R.id.btnLogin))
        waitUntil("error toast") { toast() == "验证码错误" }
        assertFalse(login.isFinishing)
    }

    @Test
    fun termsPageOpensFromLoginAndAbout() {
        val login = start<LoginActivity>().get()
        click(login.view(R.id.flytProtocolPrivacy))
        // From login, only the Intent's target is checked. From About, that Intent is opened to
        // check the loaded page and the back button.
        val fromLogin = shadowOf(login).nextStartedActivity
        assertEquals(ProtocolPrivacyActivity::class.java.name, fromLogin.component!!.className)
        val about = start<AboutActivity>().get()
        click(about.findViewById(R.id.flytProtocolPrivacy))
        val page = start<ProtocolPrivacyActivity>(shadowOf(about).nextStartedActivity).get()
        assertEquals("https://app.example/user/agreement", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        click(page.findViewById(R.id.btnBack))
        assertTrue(page.isFinishing)
    }

    @Test
    fun bindPhoneSendsCodeBindsAndReenablesResendAfterCountdown() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // The open and union ids are built from fresh numbers, so each run signs in a new
        // third-party account.
        AccountManager.thirdLogin(ThirdAccount(1, "open" + newPhone(), "union" + newPhone(), "", "微信用户", 1, 1)).blockingGet()
        val phone = newPhone()
        val bind = start<BindPhoneActivity>().get()
        val send = bind.enterPhoneAndCode(phone, clock)
        // Moving the clock 61 seconds takes it past the 60-second countdown, so send shows its
        // label again and is enabled.
        clock.advanceTimeBy(61, TimeUnit.SECONDS)
        waitUntil("countdown end") { send.text == "发送验证码" }
        assertTrue(send.isEnabled)
        click(bind.findViewById(R.id.btnLogin))
        waitUntil("user/bind") { bind.isFinishing }
        assertEquals("绑定成功", toast())
        assertEquals(2, shadowOf(bind).resultCode)
        assertEquals(phone, AccountPref.phone)
    }
}
