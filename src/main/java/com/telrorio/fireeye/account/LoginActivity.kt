/*
 * Drives the login screen, which signs in with a phone number and a 4-character verification code
 * or through WeChat or QQ authorization via ShareSDK. Clicks and text changes arrive as RxBinding
 * streams that enable buttons and call LoginViewModel. The view model answers on subjects that
 * drive the progress bar, the countdown on the send-code button and a protocol popup. When the
 * popup's Agree is tapped, the code resends either the third-party login with allow set to 1 or
 * the phone login via agreeProtocol, and a confirmed agreement posts a success LoginEvent, sets
 * result code 2 and finishes. The mode and thirdAccount fields carry the chosen login method from
 * the click to the view model callbacks.
 */
package com.telrorio.fireeye.account

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tencent.smtt.sdk.WebView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.game_events.utils.DisplayUtil
import com.telrorio.fireeye.game_events.utils.StatusBarUtils
import com.telrorio.fireeye.game_events.utils.Utils
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.util.hideKeyboard
import com.telrorio.models.api.account.ThirdAccount
import com.telrorio.viewmodels.account.LoginViewModel
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.util.isValidMobile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity(), DefaultFuncActivity {

    /**
     * Caller-supplied "from" intent extra, 0 when absent; it is sent as the "fromPage" string in
     * the login parameters.
     */
    private var from: Int = 0
    /**
     * Set by the WeChat or QQ callback, cleared by the phone login button, and read by the Agree
     * button to choose which login to repeat.
     */
    var thirdAccount: ThirdAccount? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede the init steps, because each of them looks views up with findViewById.
        setContentView(R.layout.activity_login)
        from = intent.getIntExtra("from", 0)

        initModel()
        initView()
        initViewModel()
        initEvent()

    }

    /**
     * Created with the activity, so it already exists before onCreate wires its subjects.
     */
    val viewModel = LoginViewModel()
    override fun initModel() {

    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
// 弹窗尺寸自适应屏幕
        val flytPopProtocol = findViewById<RelativeLayout>(R.id.flytPopProtocol)
        val flytPopProtocolLayoutParams = flytPopProtocol.layoutParams as RelativeLayout.LayoutParams
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // The popup is sized to the full reported display width.
        flytPopProtocolLayoutParams.width = point.x
        // The popup covers the reported display size plus the status bar height. The inner panel
        // below is pushed down by that same height plus 30dp so its top isn't hidden behind the
        // status bar.
        flytPopProtocolLayoutParams.height = point.y + StatusBarUtils.getStatusBarHeight(this@LoginActivity)
        findViewById<RelativeLayout>(R.id.flytPopProtocol).layoutParams = flytPopProtocolLayoutParams
        // The extra top margin is only applied when a status bar height is reported; with 0 the
        // panel keeps its layout margin.
        if (StatusBarUtils.getStatusBarHeight(this@LoginActivity) > 0) {
            val rlytPopProtocol = findViewById<RelativeLayout>(R.id.rlytPopProtocol)
            val rlytPopProtocolLayoutParams = rlytPopProtocol.layoutParams as RelativeLayout.LayoutParams
            // Example: a 72px status bar at density 3 plus 30dp (90px) gives a top margin of
            // 162px.
            rlytPopProtocolLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this@LoginActivity) + DisplayUtil.dip2px(this@LoginActivity, 30F)
            findViewById<RelativeLayout>(R.id.rlytPopProtocol).layoutParams = rlytPopProtocolLayoutParams
        }
        // The sentence is 20 characters long; the bracketed title starts at index 5 and runs to
        // the end.
        val str = SpannableString("登录即同意《火眼电竞用户协议与隐私条款》")
        // Clearing first keeps the append below from adding the sentence after any layout text;
        // the second TextView is only appended to.
        findViewById<TextView>(R.id.tvProtocolPrivacy).text = ""
        // 设置协议文字颜色
        str.setSpan(ForegroundColorSpan(Color.parseColor("#4A90E2")), 5, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The same span object is appended to both TextViews, so both show the colored title.
        findViewById<TextView>(R.id.tvProtocolPrivacy).append(str)
        findViewById<TextView>(R.id.tvProtocolPrivacy2).append(str)
        findViewById<WebView>(R.id.tvProtocalContent).loadUrl("https://agreement.example/user/agreement")
        // Lets the agreement WebView scroll inside the popup: on down and move the parent is asked
        // not to intercept, and on up interception is allowed again.
        findViewById<WebView>(R.id.tvProtocalContent).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the event unconsumed, so the WebView still receives it and
            // scrolls.
            false
        }
    }

    override fun initViewModel() {
        // Moved to the main thread because the handler touches the progress bar and shows toasts.
        viewModel.postResult
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is PostResult.Empty -> {
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
                        }
                        is PostResult.Loading -> {
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                        }
                        is PostResult.Success -> {
                            // Success only shows a toast; closing the screen happens in the
                            // agreeProtocolSubject handler.
                            ToastUtil.toast(this, it.message)
                        }
                        is PostResult.Fail -> {
                            ToastUtil.toast(this, it.message)
                        }
                    }
                }.addTo(subscriptions)

        // Each emission is a pair of button label and state: state 2 disables the button, state 3
        // enables it, and any other state only updates the label.
        viewModel.countDownEnabled
                .subscribe { countDown ->
                    findViewById<Button>(R.id.btnSendVerification).text = countDown.first
                    if (countDown.second == 2) {
                        // 倒计时中
                        findViewById<Button>(R.id.btnSendVerification).isEnabled = false
                        findViewById<Button>(R.id.btnSendVerification).setBackgroundResource(R.drawable.verification_disable_layout)
                        findViewById<Button>(R.id.btnSendVerification).setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.text))
                    } else if (countDown.second == 3) {
                        // 倒计时结束
                        findViewById<Button>(R.id.btnSendVerification).isEnabled = true
                        findViewById<Button>(R.id.btnSendVerification).setBackgroundResource(R.drawable.verification_enable_layout)
                        findViewById<Button>(R.id.btnSendVerification).setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.white))
                    }
                }.addTo(subscriptions)

        // Showing the popup hides the login button; Refuse and Agree below reverse both.
        viewModel.popProtocolSubject
                .subscribe { b ->
                    // 弹出协议弹窗
                    if (b) {
                        findViewById<RelativeLayout>(R.id.flytPopProtocol).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnLogin).visibility = View.INVISIBLE

                    }
                }.addTo(subscriptions)

        // Emitted once agreement is confirmed: a success LoginEvent goes to EventBus, the caller
        // gets result code 2 with an empty intent, and the activity closes.
        viewModel.agreeProtocolSubject
                .subscribe { b ->
                    if (b) {
// 签订协议
                        EventBus.getDefault().post(LoginEvent(LoginEventType.Success, true))
                        val intent = Intent()
                        setResult(2, intent)
                        finish()
                    }
                }.addTo(subscriptions)
        // Builds the logging payload for each login: device information, channel, version code,
        // the emitted gender, and the current mode sent under the "model" key, serialized by Gson
        // into "odata".
        viewModel.loginSubject
                .subscribe {
                    val pvData: MutableMap<String, Any?> = mutableMapOf("pid" to "1002")
                    // deviceExt joins brand, model and OS release with "|"; the mode read here is
                    // the value set by the button or callback that started the login.
                    val paramsMap: MutableMap<String, Any?> = mutableMapOf("fromPage" to from.toString(), "device" to "android", "deviceExt" to "${Build.BRAND}|${Build.MODEL}|${Build.VERSION.RELEASE}", "channel" to Utils.getChannel(), "version" to Utils.getVersionCode().toString(), "gender" to it.gender, "model" to mode)
                    val oData = Gson().toJson(paramsMap)
                    pvData["odata"] = oData
                }.addTo(subscriptions)
    }

    // 登录方式 微信登录、QQ登录和手机登录
    var mode = ""
    /**
     * Wires all user input; each subscription is added to subscriptions like those in
     * initViewModel.
     */
    override fun initEvent() {
        // Runs after every edit of the phone field, so the send-code button and delete icon always
        // follow the current number.
        RxTextView.afterTextChangeEvents(findViewById<EditText>(R.id.edtPhone))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // 手机号输入框输入
                    // 不在倒计时中时，按手机号是否有效启用按钮
                    if (viewModel.countDownEnabled.value!!.second != 2) {
                        // Outside a countdown, a valid mobile number enables the send-code button
                        // and anything else disables it; during a countdown the button is left as
                        // the countdown set it.
                        if (findViewById<EditText>(R.id.edtPhone).text.toString().isValidMobile()) {
                            findViewById<Button>(R.id.btnSendVerification).isEnabled = true
                            findViewById<Button>(R.id.btnSendVerification).setBackgroundResource(R.drawable.verification_enable_layout)
                            findViewById<Button>(R.id.btnSendVerification).setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.white))
                        } else {
                            findViewById<Button>(R.id.btnSendVerification).isEnabled = false
                            findViewById<Button>(R.id.btnSendVerification).setBackgroundResource(R.drawable.verification_disable_layout)
                            findViewById<Button>(R.id.btnSendVerification).setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.text))
                        }
                    }
                    // 设置删除按钮的显示
                    if (findViewById<EditText>(R.id.edtPhone).text.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.ivDelete).visibility = View.INVISIBLE
                    } else {
                        findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
                    }
                }.addTo(subscriptions)

        // combineLatest only emits once both fields have emitted; afterTextChangeEvents emits the
        // current text on subscribe, so the login button state is set right away.
        Observables.combineLatest(RxTextView.afterTextChangeEvents(findViewById(R.id.edtPhone)), RxTextView.afterTextChangeEvents(findViewById(R.id.edtVerification)))
                .subscribe {
                    // Login is enabled only for a valid mobile number and a code of exactly 4
                    // characters; 3 or 5 characters leave it disabled.
                    if (findViewById<EditText>(R.id.edtPhone).text.toString().isValidMobile() && findViewById<EditText>(R.id.edtVerification).text.toString().length == 4) {
                        findViewById<Button>(R.id.btnLogin).isEnabled = true
                        findViewById<Button>(R.id.btnLogin).setBackgroundResource(R.drawable.login_button_enable_layout)
                    } else {
                        findViewById<Button>(R.id.btnLogin).isEnabled = false
                        findViewById<Button>(R.id.btnLogin).setBackgroundResource(R.drawable.login_button_disable_layout)
                    }
                }.addTo(subscriptions)

        RxView.clicks(findViewById<Button>(R.id.btnSendVerification))
                .subscribe {
                    // The view model drives the countdown through countDownEnabled; focus then
                    // moves to the code field so the code can be typed right away.
                    viewModel.getVerification(findViewById<EditText>(R.id.edtPhone).text.toString())
                    findViewById<EditText>(R.id.edtVerification).requestFocus()
                }.addTo(subscriptions)

        RxView.clicks(findViewById<FrameLayout>(R.id.flytProtocolPrivacy))
                .subscribe {
                    startActivity<ProtocolPrivacyActivity>()
                }.addTo(subscriptions)

        RxView.clicks(findViewById<FrameLayout>(R.id.flytProtocolPrivacy2))
                .subscribe {
                    startActivity<ProtocolPrivacyActivity>()
                }.addTo(subscriptions)

        RxView.clicks(findViewById<ImageView>(R.id.ivDelete))
                .subscribe {
                    // Clearing the text fires the phone watcher above, which hides this icon and
                    // disables the send-code button.
                    findViewById<EditText>(R.id.edtPhone).text.clear()
                }.addTo(subscriptions)

        RxView.clicks(findViewById<Button>(R.id.btnLogin))
                .subscribe {
                    // 不启用第三方账户信息
                    thirdAccount = null
                    // Set before login so the loginSubject payload reports the phone method.
                    mode = "phone"
                    viewModel.login(findViewById<EditText>(R.id.edtPhone).text.toString(), findViewById<EditText>(R.id.edtVerification).text.toString())
                    hideKeyboard()
                }.addTo(subscriptions)
        // Refusing only closes the popup; thirdAccount and the typed fields are kept, so Agree can
        // be reached again later.
        RxView.clicks(findViewById<Button>(R.id.btnRefuse))
                .subscribe {
                    // 隐藏弹窗
                    findViewById<RelativeLayout>(R.id.flytPopProtocol).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.btnLogin).visibility = View.VISIBLE
                }.addTo(subscriptions)
        RxView.clicks(findViewById<Button>(R.id.btnAgree))
                .subscribe {
                    findViewById<RelativeLayout>(R.id.flytPopProtocol).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.btnLogin).visibility = View.VISIBLE
                    // 同意协议后，第三方账户重新登录，否则手机号登录
                    if (thirdAccount != null) {
                        // allow is set to 1 to mark that the protocol was accepted before the same
                        // account is sent again.
                        thirdAccount!!.allow = 1
                        viewModel.thirdLogin(thirdAccount!!)
                    } else {
                        viewModel.agreeProtocol(findViewById<EditText>(R.id.edtPhone).text.toString(), findViewById<EditText>(R.id.edtVerification).text.toString())
                    }
                }.addTo(subscriptions)
        RxView.clicks(findViewById<ImageView>(R.id.ivWechatLogin))
                .subscribe {
                    // The listener is assigned before showUser, because showUser reports its
                    // outcome through that listener.
                    val weixin = ShareSDK.getPlatform(Wechat.NAME)
                    ShareSDK.setActivity(this@LoginActivity)
                    weixin.platformActionListener = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                            // 性别为空或“男”时取1，否则取2
                            val gender = if ((hashMap["gender"] as? String ?: "男") != "男") 2 else 1
                            System.out.print(weixin.db.userGender)
                            System.out.print(weixin.db.userIcon)
                            System.out.print(weixin.db.userName)
                            // WeChat profile image and nickname are read from the platform's
                            // stored db, with an empty string when absent.
                            val headImgUrl = weixin.db.userIcon ?: ""
                            val nickName = weixin.db.userName ?: ""

                            // The platform argument is 1 here and 2 in the QQ branch.
                            thirdAccount = ThirdAccount(gender, weixin.db.token, weixin.db.userId, headImgUrl, nickName, 1, null)
                            // Runs after token and user id have been copied into thirdAccount,
                            // since it clears the platform's stored account.
                            weixin.removeAccount(true)
                            mode = "wechat"
                            viewModel.thirdLogin(thirdAccount!!)
                        }

                        // Cancelling does nothing, so the screen stays as it was and no login
                        // starts.
                        override fun onCancel(platform: Platform, i: Int) {}

                        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                            //错误回调
                            throwable.printStackTrace()
                        }
                    }
                    // Passing null requests the currently authorized user; the result arrives in
                    // onComplete or onError above.
                    weixin.showUser(null)
                }.addTo(subscriptions)
        RxView.clicks(findViewById<ImageView>(R.id.ivQQLogin))
                .subscribe {
                    val qq = ShareSDK.getPlatform(QQ.NAME)
                    ShareSDK.setActivity(this@LoginActivity)
                    qq.platformActionListener = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                            // 性别为空或“男”时取1，否则取2
                            val gender = if ((hashMap["gender"] as? String ?: "男") != "男") 2 else 1
                            System.out.print(qq.db.userGender)
                            System.out.print(qq.db.userIcon)
                            System.out.print(qq.db.userName)
                            // Unlike the WeChat branch, QQ reads the profile image and nickname
                            // from the returned map, using an empty string when absent or not a
                            // string.
                            val headImgUrl = hashMap["figureurl_qq_2"] as? String ?: ""
                            val nickName = hashMap["nickname"] as? String ?: ""
                            thirdAccount = ThirdAccount(gender, qq.db.token, qq.db.userId, headImgUrl, nickName, 2, null)
                            // Called after the token and user id are copied, for the same reason
                            // as in the WeChat branch.
                            qq.removeAccount(true)
                            mode = "qq"
                            viewModel.thirdLogin(thirdAccount!!)
                        }

                        override fun onCancel(platform: Platform, i: Int) {}

                        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                            //错误回调
                            throwable.printStackTrace()
                        }
                    }
                    qq.showUser(null)
                }.addTo(subscriptions)
        // Closes the screen without setting a result or posting a LoginEvent.
        RxView.clicks(findViewById<ImageButton>(R.id.imgBtnExist))
                .subscribe {
                    finish()
                }.addTo(subscriptions)

    }
}
