/*
 * Shows the user agreement page in a WebView with a loading indicator. initView styles the status
 * bar, enables JavaScript and installs a client that shows the progress bar when a page starts
 * loading and removes it when loading finishes. It then loads the agreement address. The back
 * button only closes the screen.
 */
package com.telrorio.fireeye.account

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import kotlinx.android.synthetic.main.activity_protocol_privacy.*

/**
 * 用户协议和隐私政策
 */
class ProtocolPrivacyActivity : BaseActivity(), DefaultFuncActivity {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protocol_privacy)
        initModel()
        initView()
        initViewModel()
        initEvent()
    }

    override fun initModel() {

    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // GONE rather than INVISIBLE, so the finished page also gets the space the bar
                // took.
                progressBar.visibility = View.GONE
            }

            // Returning true stops the WebView from following links tapped inside the page, so it
            // stays on the loaded agreement.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                return true
            }
        }
        // Direct loadUrl calls do not pass through shouldOverrideUrlLoading, so this load is not
        // blocked. HTTPS, so the page and its scripts arrive as the server sent them.
        webView.loadUrl("https://app.example/user/agreement")

    }

    override fun initEvent() {
        btnBack.setOnClickListener { finish() }
    }

    override fun initViewModel() {

    }

}
