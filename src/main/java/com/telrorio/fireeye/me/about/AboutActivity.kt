/*
 * Shows the About screen, whose rows open this app's page in the device's app store, the protocol
 * and privacy screen, or the version introduction screen, and whose back button closes it. Each
 * click stream is subscribed in initEvent and added to the inherited subscriptions container.
 */
package com.telrorio.fireeye.me.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.ProtocolPrivacyActivity
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity

import io.reactivex.rxkotlin.addTo

import org.jetbrains.anko.startActivity

class AboutActivity : BaseActivity(), DefaultFuncActivity {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initModel()
        initView()
        initEvent()
        initViewModel()
    }


    override fun initModel() {

    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    override fun initEvent() {
        RxView.clicks(findViewById(R.id.btnBack)).subscribe {
            this.finish()
        }.addTo(subscriptions)

        RxView.clicks(findViewById(R.id.flytScore)).subscribe {
            try {
                // packageName makes the link point at this app's own listing, and any installed
                // app that handles the market scheme can open it.
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                ToastUtil.toast(this, "您的手机没有安装Android应用市场")
                e.printStackTrace()
            }
        }.addTo(subscriptions)


        RxView.clicks(findViewById(R.id.flytProtocolPrivacy)).subscribe {
            startActivity<ProtocolPrivacyActivity>()
        }.addTo(subscriptions)

        RxView.clicks(findViewById(R.id.flytVersionIntroduce)).subscribe {
            startActivity<VersionIntroduceActivity>()
        }.addTo(subscriptions)

    }

    override fun initViewModel() {

    }
}
