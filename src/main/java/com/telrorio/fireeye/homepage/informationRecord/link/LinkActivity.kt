/*
 * Shows a web page whose address comes from the launching intent's "url" extra. onCreate first
 * reads the address, then turns caching off and loads it; the banner listener and the view-model
 * step do nothing.
 */
package com.telrorio.fireeye.homepage.informationRecord.link

import android.os.Bundle
import com.tencent.smtt.sdk.WebSettings
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.activity_link.*

class LinkActivity : BaseActivity(), DefaultFuncActivity {

    // Empty until initModel runs, which happens before initView loads it.
    private var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link)

        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun initModel() {
        val extras = intent.extras
        // Both the extras and the "url" string are asserted non-null, so a launch without them
        // throws here and no page loads.
        url = extras!!.getString("url")!!
    }

    override fun initView() {
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Together with clearCache(true) on the next line, the page comes from the network each
        // time rather than from stored copies.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.clearCache(true)
        webView.loadUrl(url)
    }

    override fun initEvent() {

        convenientBanner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {

            }
        })
    }

    override fun initViewModel() {

    }

}
