/*
 * Renders the profile screen: it shows or hides login-dependent widgets as the shared login state
 * changes, and sends taps on its rows and buttons to other activities. onActivityCreated sets
 * everything up once, in a fixed order: it subscribes to the login stream, then offsets the
 * navigation bar below the status bar, then attaches click handlers. Every subscription is added
 * to the inherited subscriptions container. When logged out, taps on edit, message and feedback
 * open the login screen instead, while about and settings open either way.
 */
package com.telrorio.fireeye.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.RxView
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.LoginActivity
import com.telrorio.fireeye.game_events.utils.DisplayUtil
import com.telrorio.fireeye.game_events.utils.StatusBarUtils
import com.telrorio.fireeye.main.BaseFragment
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.me.Message.MessageFirstLevelActivity
import com.telrorio.fireeye.me.Set.SettingActivity
import com.telrorio.fireeye.me.about.AboutActivity
import com.telrorio.fireeye.me.editMaterial.EditMaterialActivity
import com.telrorio.fireeye.me.feedback.FeedbackActivity
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.me.MeViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import org.jetbrains.anko.internals.AnkoInternals

class MeFragment : BaseFragment(), DefaultFuncActivity {

    val viewModel = MeViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    /**
     * The view already exists at this point, so requireView() inside the init methods returns it.
     * Calling them before onCreateView returns would throw, because no view is set yet.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        print("")
    }

    /**
     * This runs on every resume, including the first one, so the user's material is fetched again
     * each time the screen comes back, for example after returning from the edit screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserMaterial()
    }

    override fun initModel() {

        // Each emission redraws the header for the new state. observeOn moves the work to the main
        // thread because the handler changes views.
        ModelManager.shared.isLoginSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    // INVISIBLE keeps the widget's space in the layout, unlike GONE, so the header
                    // does not reflow when switching between the two states.
                    requireView().findViewById<Button>(R.id.btnLogin).visibility = View.INVISIBLE
                    requireView().findViewById<FrameLayout>(R.id.flytExist).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnExist).visibility = View.VISIBLE
                    // If the avatar is empty, Glide is not called and ivAvatar keeps whatever
                    // image it last showed, such as the placeholder set by the logged-out branch.
                    if (ModelManager.shared.avatar != "") {
                        val options = RequestOptions.circleCropTransform()
                        Glide.with(this).load(ModelManager.shared.avatar).apply(options)
                            .placeholder(R.mipmap.me_combined)
                            .into(requireView().findViewById(R.id.ivAvatar))
                    }
                    requireView().findViewById<TextView>(R.id.tvName).text = ModelManager.shared.nickname
                } else {
                    requireView().findViewById<Button>(R.id.btnLogin).visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.flytExist).visibility = View.INVISIBLE
                    requireView().findViewById<Button>(R.id.btnExist).visibility = View.INVISIBLE
                    requireView().findViewById<ImageView>(R.id.ivAvatar).setImageResource(R.mipmap.me_combined)
                    requireView().findViewById<TextView>(R.id.tvName).text = "登录Sample电竞\n享尽更多品质资讯内容"
                    requireView().findViewById<FrameLayout>(R.id.flytMessageRedPoint).visibility =
                        View.INVISIBLE
                }
                // The red point is shown only when there are unread messages and the user is
                // logged in. For example, isUnRead true with it false leaves the point hidden.
                if (ModelManager.shared.isUnRead && it) {
                    requireView().findViewById<FrameLayout>(R.id.flytMessageRedPoint).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<FrameLayout>(R.id.flytMessageRedPoint).visibility = View.INVISIBLE
                }
            }.addTo(subscriptions)
    }

    override fun initViewModel() {
    }

    override fun initView() {
        // A height of 0 leaves the layout params untouched. The cast on the next line requires
        // navigationBar's parent to be a RelativeLayout; otherwise it throws ClassCastException.
        if (StatusBarUtils.getStatusBarHeight(activity!!) > 0) {
            val paramsLayout = requireView().findViewById<FrameLayout>(R.id.navigationBar).layoutParams as RelativeLayout.LayoutParams
            val statusbarHeight = StatusBarUtils.getStatusBarHeight(activity!!)
            paramsLayout.topMargin = statusbarHeight + DisplayUtil.dip2px(activity!!, 0f)
            requireView().findViewById<FrameLayout>(R.id.navigationBar).layoutParams = paramsLayout
        }
    }

    /**
     * Each click stream is subscribed once per call. Calling this method again would register
     * duplicate handlers, so one tap would start two activities.
     */
    override fun initEvent() {
        // 编辑资料
        RxView.clicks(requireView().findViewById<FrameLayout>(R.id.flytEditMaterial))
            .subscribe {
                if (ModelManager.shared.isLogin){
                    val intent = Intent(activity, EditMaterialActivity::class.java)
                    startActivity(intent)
                }else{
                    // This starts LoginActivity with no extras, unlike the btnLogin handler below,
                    // which adds a "from" extra.
                    AnkoInternals.internalStartActivity(activity!!, LoginActivity::class.java, emptyArray())
                }

            }.addTo(subscriptions)
        // 消息
        RxView.clicks(requireView().findViewById<FrameLayout>(R.id.flytMessage))
            .subscribe {
                if (ModelManager.shared.isLogin) {
                    val intent = Intent(activity, MessageFirstLevelActivity::class.java)
                    startActivity(intent)
                }else{
                    AnkoInternals.internalStartActivity(activity!!, LoginActivity::class.java, emptyArray())
                }
            }.addTo(subscriptions)
        // 反馈
        RxView.clicks(requireView().findViewById<FrameLayout>(R.id.flytFeedback))
            .subscribe {
                if (ModelManager.shared.isLogin) {
                    val intent = Intent(activity, FeedbackActivity::class.java)
                    startActivity(intent)
                }else{
                    AnkoInternals.internalStartActivity(activity!!, LoginActivity::class.java, emptyArray())
                }
            }.addTo(subscriptions)
        // 关于我们
        RxView.clicks(requireView().findViewById<FrameLayout>(R.id.flytAboutUs))
            .subscribe {
                val intent = Intent(activity, AboutActivity::class.java)
                startActivity(intent)
            }.addTo(subscriptions)
        // 设置
        RxView.clicks(requireView().findViewById<FrameLayout>(R.id.flytSet))
            .subscribe {
                val intent = Intent(activity, SettingActivity::class.java)
                startActivity(intent)
            }.addTo(subscriptions)
        // 退出账号
        RxView.clicks((requireView().findViewById<Button>(R.id.btnExist)))
            .subscribe {
                // context!! throws if the fragment has been detached by the time the click
                // arrives. The positive button calls existLogin; the negative button only
                // dismisses the dialog.
                val alertDialog = AlertDialog.Builder(context!!)
                    .setTitle("系统提示")
                    .setMessage("您确定要退出吗?")
                    .setPositiveButton("确定") { _, _ ->
                        ModelManager.shared.existLogin()
                    }
                    .setNegativeButton("取消") { _, _ ->
                    }.create()
                alertDialog.show()
                context?.let {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(it, R.color.positive))
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(it, R.color.negative))
                }
            }.addTo(subscriptions)
        // 登录
        RxView.clicks((requireView().findViewById<Button>(R.id.btnLogin)))
            .subscribe {
                val intent = Intent(activity, LoginActivity::class.java)
                // Only this login path puts "from" = 1. The logged-out redirects above start
                // LoginActivity without it, so the login screen can tell them apart.
                intent.putExtra("from",1)
                startActivity(intent)
            }.addTo(subscriptions)

    }
}
