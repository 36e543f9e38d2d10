/*
 * Shows a feedback form with five category buttons, of which one is styled as selected, and sends
 * the chosen category, the entered text and the contact to FeedbackViewModel. onCreate runs the
 * setup in order: status bar styling, then the click subscriptions, then a subscription to the
 * view model's post results. Each category click stores its number in the shared type field and
 * restyles all five buttons together. Submit checks the input and posts it. Post results drive a
 * progress bar and toasts, and a success closes the screen.
 */
package com.telrorio.fireeye.me.feedback

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.util.hideKeyboard
import com.telrorio.models.me.Feedback
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.me.FeedbackViewModel

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity(), DefaultFuncActivity {

    private val viewModel = FeedbackViewModel()

    private val normalLayout: Int = R.drawable.feedback_normal_radius_layout

    private val selectedLayout: Int = R.drawable.feedback_selected_radius_layout

    private val normalColor: Int = R.color.theme

    private val selectedColor: Int = R.color.white

    // Category sent with the feedback. The click handlers set it to 1 through 5 in button order,
    // and it starts at 5, so a submit with no category tapped sends 5.
    private var type: Int = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun initModel() {

    }

    override fun initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
    }

    override fun initEvent() {
        // Every subscription is added to subscriptions, the same as the others.
        RxView.clicks(btnBack).subscribe { finish() }.addTo(subscriptions)
        RxView.clicks(btnFirst).subscribe {
            type = 1
            // Both refresh calls take one value per button, from first to fifth. Here the first
            // button gets the selected drawable and white text, and the other four go back to the
            // normal look.
            refreshTypeButton(selectedLayout, normalLayout, normalLayout, normalLayout, normalLayout)
            refreshButtonTitleColor(selectedColor, normalColor, normalColor, normalColor, normalColor)
        }.addTo(subscriptions)
        RxView.clicks(btnSecond).subscribe {
            type = 2
            refreshTypeButton(normalLayout, selectedLayout, normalLayout, normalLayout, normalLayout)
            refreshButtonTitleColor(normalColor, selectedColor, normalColor, normalColor, normalColor)
        }.addTo(subscriptions)
        RxView.clicks(btnThird).subscribe {
            type = 3
            refreshTypeButton(normalLayout, normalLayout, selectedLayout, normalLayout, normalLayout)
            refreshButtonTitleColor(normalColor, normalColor, selectedColor, normalColor, normalColor)
        }.addTo(subscriptions)
        RxView.clicks(btnFourth).subscribe {
            type = 4
            refreshTypeButton(normalLayout, normalLayout, normalLayout, selectedLayout, normalLayout)
            refreshButtonTitleColor(normalColor, normalColor, normalColor, selectedColor, normalColor)
        }.addTo(subscriptions)
        RxView.clicks(btnFifth).subscribe {
            type = 5
            refreshTypeButton(normalLayout, normalLayout, normalLayout, normalLayout, selectedLayout)
            refreshButtonTitleColor(normalColor, normalColor, normalColor, normalColor, selectedColor)
        }.addTo(subscriptions)
        RxView.clicks(btnSubmit).subscribe {
            // The keyboard is hidden before the checks, so it closes even when a check stops the
            // submit.
            rlytMain.hideKeyboard()
            if (type == 0) {
                ToastUtil.toast(this, "请选择反馈类型.")
                return@subscribe
            }
            // Only null or empty text is rejected, so whitespace alone passes. The contact field
            // is never checked and may be sent empty.
            if (edtContent.text.isNullOrEmpty()) {
                ToastUtil.toast(this, "请输入你要反馈的信息.")
                return@subscribe
            }
            val feedback = Feedback(type, edtContent.text.toString(), edtContact.text.toString())
            viewModel.feedback(feedback)
        }.addTo(subscriptions)
    }

    override fun initViewModel() {
        // Empty hides the progress bar and Loading shows it. Success and Fail leave its visibility
        // as it is.
        viewModel.postResult.subscribe { it ->
            when (it) {
                is PostResult.Empty -> progressBar.visibility = View.INVISIBLE
                is PostResult.Loading -> {
                    progressBar.visibility = View.VISIBLE
                }
                is PostResult.Success -> {
                    // The message is force-unwrapped, so a Success with a null message throws
                    // before finish runs.
                    ToastUtil.toast(this, it.message!!)
                    finish()
                }
                is PostResult.Fail -> {
                    ToastUtil.toast(this, it.message)
                }
            }
        }.addTo(subscriptions)
    }

    // Takes drawable resource ids and applies them to the buttons by position.
    private fun refreshTypeButton(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        btnFirst.setBackgroundResource(first)
        btnSecond.setBackgroundResource(second)
        btnThird.setBackgroundResource(third)
        btnFourth.setBackgroundResource(fourth)
        btnFifth.setBackgroundResource(fifth)
    }

    // Takes color resource ids and turns each into a color value through this activity's context
    // before applying it.
    private fun refreshButtonTitleColor(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        btnFirst.setTextColor(ContextCompat.getColor(this, first))
        btnSecond.setTextColor(ContextCompat.getColor(this, second))
        btnThird.setTextColor(ContextCompat.getColor(this, third))
        btnFourth.setTextColor(ContextCompat.getColor(this, fourth))
        btnFifth.setTextColor(ContextCompat.getColor(this, fifth))
    }
}
