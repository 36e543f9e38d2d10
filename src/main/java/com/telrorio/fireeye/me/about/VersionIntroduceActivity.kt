/*
 * Shows a static version introduction layout, and its back button finishes the activity through a
 * plain click listener, so no Rx subscription is involved.
 */
package com.telrorio.fireeye.me.about

import android.os.Bundle
import android.widget.ImageButton

import com.gyf.immersionbar.ImmersionBar
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity

class VersionIntroduceActivity : BaseActivity(), DefaultFuncActivity {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_introduce)
        initModel()
        initView()
        // initViewModel runs before initEvent here, and since both model hooks are empty, the
        // order has no effect.
        initViewModel()
        initEvent()
    }

    override fun initModel() {

    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    override fun initEvent() {
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            this.finish()
        }
    }

    override fun initViewModel() {

    }
}
