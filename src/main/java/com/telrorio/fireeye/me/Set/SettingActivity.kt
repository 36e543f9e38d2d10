/*
 * Shows the settings screen, where two switches mirror the push and Wi-Fi auto-load flags read
 * from ModelManager.shared, and a row clears the app cache after a confirmation dialog. onCreate
 * runs initModel, initView, initEvent and initViewModel in that order, so the switches get their
 * stored values before their change listeners are attached. Each switch change sends only its own
 * flag to SettingViewModel.updateSetting. Results come back on two streams: postResult drives the
 * progress bar and toasts, and updateSetSubject re-syncs both switches from ModelManager.shared.
 */
package com.telrorio.fireeye.me.Set

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.util.clearCache
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.me.SettingViewModel

import io.reactivex.rxkotlin.addTo

class SettingActivity : BaseActivity(), DefaultFuncActivity {

    /**
     * Created with the activity, so the updates sent from initEvent come back on the streams that
     * initViewModel subscribes to on this same instance.
     */
    private val viewModel = SettingViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun initModel() {

    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        findViewById<Switch>(R.id.switchPush).isChecked = ModelManager.shared.isAcceptPush()
        findViewById<Switch>(R.id.switchAutoLoad).isChecked = ModelManager.shared.isWifiAutoLoad()
    }

    override fun initEvent() {

        RxView.clicks(findViewById(R.id.btnBack)).subscribe {
            this.finish()
        }.addTo(subscriptions)

        // Passing null leaves the other flag out of the update; for example, turning push off
        // calls updateSetting(false, null).
        findViewById<Switch>(R.id.switchPush).setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateSetting(isChecked, null)
        }

        findViewById<Switch>(R.id.switchAutoLoad).setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateSetting(null, isChecked)
        }

        RxView.clicks(findViewById(R.id.flytClearCache)).subscribe {
            AlertDialog.Builder(this)
                    .setTitle(null)
                    .setMessage("确定要清除缓存?")
                    .setPositiveButton("确定") { _, _ ->
                        clearCache(applicationContext)
                        // Show the tip, then fade it out over three seconds
                        findViewById<RelativeLayout>(R.id.rlytTip).visibility = View.VISIBLE
                        // The keyframes 1, 0 and 0 are spread evenly over 3000 ms, so alpha
                        // reaches 0 at about 1500 ms and stays there, and the layout remains
                        // VISIBLE with zero alpha afterwards.
                        ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rlytTip), "alpha", 1f, 0f, 0f).apply { duration = 3000 }.start()
                    }
                    .setNegativeButton("取消") { _, _ -> }
                    .create()
                    .apply { show() }
                    .apply {
                        // getButton is called only after show(), because the dialog's buttons do
                        // not exist until it is shown.
                        getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this@SettingActivity, R.color.positive))
                        getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this@SettingActivity, R.color.negative))
                    }
        }.addTo(subscriptions)

    }

    override fun initViewModel() {
        // Empty hides the progress bar with INVISIBLE, which keeps its layout space, while Loading
        // shows it again.
        viewModel.postResult.subscribe { postResult ->
            when (postResult) {
                is PostResult.Empty -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
                }
                is PostResult.Loading -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                }
                is PostResult.Success -> {
                    ToastUtil.toast(this, postResult.message!!)
                }
                is PostResult.Fail -> {
                    ToastUtil.toast(this, postResult.message)
                }
            }
        }.addTo(subscriptions)

        viewModel.updateSetSubject.subscribe {
            // A false value leaves both switches as they are.
            if (it) {
                findViewById<Switch>(R.id.switchPush).isChecked = ModelManager.shared.isAcceptPush()
                findViewById<Switch>(R.id.switchAutoLoad).isChecked = ModelManager.shared.isWifiAutoLoad()
            }
        }.addTo(subscriptions)
    }


}
