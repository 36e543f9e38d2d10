/*
 * Shows an article detail page in a web view and gives the page a JavaScript bridge for driving
 * native screens. onCreate reads the record id, action and index from the intent extras. It then
 * builds the page address from the current session token, adding a comment flag when action is
 * nonzero, and loads it only when the device is online; otherwise it shows a retry panel. A
 * successful login event rebuilds the address with the new token and reloads it. The bridge
 * methods open other screens, start sharing, and answer page requests by calling named JavaScript
 * functions back on the UI thread.
 */
package com.telrorio.fireeye.homepage.informationRecord.link

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tencent.smtt.sdk.WebSettings
import com.telrorio.basic.util.ToastUtil
import com.telrorio.basic.util.isConnected
import com.telrorio.basic.util.isWifiConnected
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.BindPhoneActivity
import com.telrorio.fireeye.account.LoginActivity
import com.telrorio.fireeye.account.LoginEvent
import com.telrorio.fireeye.account.LoginEventType
import com.telrorio.fireeye.game_events.utils.DisplayUtil
import com.telrorio.fireeye.game_events.utils.StatusBarUtils
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEvent
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEventType
import com.telrorio.fireeye.homepage.informationRecord.topic.InformationRecordTopicActivity
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.team.detail.TeamDetailActivity
import com.telrorio.fireeye.team.detail.material.member.TeamMemberActivity
import com.telrorio.fireeye.util.share.ShareContent
import com.telrorio.fireeye.util.share.ShareManager
import com.telrorio.fireeye.util.showKeyboard
import com.telrorio.models.base.ModelManager

import kotlinx.android.synthetic.main.activity_information_record_link.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class InformationRecordLinkActivity : BaseActivity(), DefaultFuncActivity {
    private var videoPlayer: StandardGSYVideoPlayer? = null
    /**
     * Record identifier inserted into the page address; replaced from the RecordId extra in
     * initModel.
     */
    private var recordId = "0"
    /**
     * Last address built; the reload button reuses it and a login success overwrites it.
     */
    private var url = ""
    /**
     * Selects the page variant: 0 loads the plain article, and any other value adds the comment
     * flag.
     */
    private var action = 0
    /**
     * Sent back in the Browse event that the bridge's back() posts.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information_record_link)
        // Registered before the page loads so LoginEvent reaches event(); onDestroy unregisters
        // it.
        EventBus.getDefault().register(this)
        // Must run before initView, which reads recordId and action to build the address.
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initModel() {
        // The extras are force-unwrapped, so starting without extras or without a RecordId string
        // throws. getInt returns 0 for a missing Action or index, so a missing Action selects the
        // plain article.
        recordId = intent.extras!!.getString("RecordId")!!
        action = intent.extras!!.getInt("Action")
        index = intent.extras!!.getInt("index")
    }

    @SuppressLint("JavascriptInterface")
    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        // Moves the back button below the status bar: its top margin becomes the bar height plus
        // 10 dp. For example, a 72 px bar at 3x density gives 72 + 30 = 102 px.
        if (StatusBarUtils.getStatusBarHeight(this) > 0) {
            val lp = imgBtnBack.layoutParams as RelativeLayout.LayoutParams
            lp.topMargin = StatusBarUtils.getStatusBarHeight(this) + DisplayUtil.dip2px(this, 10f)
            imgBtnBack.layoutParams = lp
        }

        // 输入法弹出时调整窗口大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The page reaches the bridge as the global object jsInterface, which needs JavaScript
        // enabled.
        val jsInterface = MyJavaScriptInterface(this)
        webView.addJavascriptInterface(jsInterface, "jsInterface")
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.fitsSystemWindows = true
        // Clearing the cache right after choosing LOAD_CACHE_ELSE_NETWORK means the first load has
        // no cached copy to use.
        webView.clearCache(true)
        var token = ModelManager.shared.token
        var url = ""
        // With action 0 and recordId "15", the address ends in the detail path for 15 with only
        // the token query. Action 1 also appends comment=true.
        if (action == 0) {
            url = "https://a.example//article/detail/" + this.recordId + "?token=" + token
        } else {
            url = "https://a.example//article/detail/" + this.recordId + "?token=" + token + "&comment=true"
        }
        // Stored in the field so btnReload can load the same address later.
        this.url = url

        // When offline at start, only the retry panel shows and nothing loads, but the address is
        // already stored.
        if (isConnected(this)) {
            rlytNoInternet.visibility = View.INVISIBLE
            webView.visibility = View.VISIBLE
            webView.loadUrl(url)
        } else {
            rlytNoInternet.visibility = View.VISIBLE
            webView.visibility = View.INVISIBLE
        }
    }

    override fun initEvent() {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        imgBtnBack.setOnClickListener {
            finish()
        }

        // Repeats the connectivity check; it loads the stored address when online and otherwise
        // keeps the panel and shows a toast.
        btnReload.setOnClickListener {
            if (isConnected(this)) {
                rlytNoInternet.visibility = View.INVISIBLE
                webView.visibility = View.VISIBLE
                webView.loadUrl(url)
            } else {
                rlytNoInternet.visibility = View.VISIBLE
                webView.visibility = View.INVISIBLE
                ToastUtil.toast(this, "请检查网络后再操作.")
            }
        }
    }

    /**
     * Delivered on the main thread so webView can be touched directly. The !! on event.type throws
     * if the type is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: LoginEvent) {
        when (event.type!!) {
            // The stored address carries the token from before login, so it is rebuilt with the
            // new token and reloaded.
            LoginEventType.Success -> {
                if (action == 0) {
                    this.url = "https://a.example//article/detail/" + this.recordId + "?token=" + ModelManager.shared.token
                } else {
                    this.url = "https://a.example//article/detail/" + this.recordId + "?token=" + ModelManager.shared.token + "&comment=true"
                }
                webView.loadUrl(url)
            }
            else -> {
            }
        }
    }

    override fun initViewModel() {
    }

    /**
     * Declared inner so the bridge methods can reach webView, index and finish().
     */
    inner class MyJavaScriptInterface constructor(internal var mContext: Context) {
        @JavascriptInterface
        fun back() {
            // Posted before finish() so subscribers receive the Browse event with this screen's
            // index.
            EventBus.getDefault().post(InformationRecordEvent(InformationRecordEventType.Browse, index))
            finish()
        }

        @JavascriptInterface
        fun setStatusBarColor() {
            // The status bar change from a bridge call is posted to the UI thread.
            // resetStatusBarColor restores the white bar that initView set.
            runOnUiThread {
                ImmersionBar.with(this@InformationRecordLinkActivity).statusBarColor(R.color.shareBG).statusBarDarkFont(true).init()
            }
        }

        @JavascriptInterface
        fun resetStatusBarColor() {
            runOnUiThread {
                ImmersionBar.with(this@InformationRecordLinkActivity).statusBarColor(R.color.white).statusBarDarkFont(true).init()
            }
        }

        @JavascriptInterface
        fun login() {
            var intent = Intent(this@InformationRecordLinkActivity, LoginActivity::class.java)
            intent.putExtra("from", 2)
            startActivity(intent)
        }

        @JavascriptInterface
        fun bindPhone() {
            var intent = Intent(this@InformationRecordLinkActivity, BindPhoneActivity::class.java)
            startActivity(intent)
        }

        @JavascriptInterface
        fun share(content: String) {
            System.out.print("分享内容")
            System.out.print(content)
            // The page sends JSON that is parsed into ShareContent. Its type is 1-based and
            // becomes 0-based, so 3 becomes 2, and a missing type becomes 0.
            val shareContent = Gson().fromJson(content, ShareContent::class.java)
            shareContent.type = (shareContent.type ?: 1) - 1
            ShareManager.shared.share(shareContent)
        }

        @JavascriptInterface
        fun topics(content: String) {
            // Expects an "id" field: {"id": 42} gives "42" and then 42. A missing id throws
            // JSONException, and a non-integer id throws NumberFormatException.
            val json = JSONObject(content)
            val topicId = json.getString("id")
            startActivity<InformationRecordTopicActivity>("TopicId" to topicId.toInt())
        }

        @JavascriptInterface
        fun showInput() {
            showKeyboard(this@InformationRecordLinkActivity)
        }

        @JavascriptInterface
        fun getTeamId(content: Long) {
            // The Long from the page is passed unchanged as the teamId extra.
            startActivity<TeamDetailActivity>("teamId" to content)
        }

        @JavascriptInterface
        fun getPlayerName(playerName: String) {
            startActivity<TeamMemberActivity>("playerName" to playerName)
        }

        @JavascriptInterface
        fun getToken(jsFunctionName: String) {
            // The token is read in the background, and callbackJs moves the reply to the UI
            // thread.
            doAsync {
                val token = ModelManager.shared.token
                callbackJs(jsFunctionName, token)
            }
        }

        @JavascriptInterface
        fun addVedioMask(jsFunctionName: String) {
            // Calls back with an empty argument only when not on Wi-Fi; on Wi-Fi the page gets no
            // callback.
            doAsync {
                if (!isWifiConnected(this@InformationRecordLinkActivity)){
                    callbackJs(jsFunctionName, "")
                }
            }
        }

        /**
         * Builds a javascript: URL that calls the named function with the argument in single
         * quotes. For example, name onToken with token abc loads javascript:onToken('abc').
         */
        fun callbackJs(jsFunctionName: String, argument: String) {
            this@InformationRecordLinkActivity.applicationContext.runOnUiThread {
                webView.loadUrl("javascript:$jsFunctionName('$argument')")
            }
        }

    }
}
