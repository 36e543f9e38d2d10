/*
 * Lets a user bind a phone number by requesting a verification code and then submitting the number
 * with that code. onCreate runs the four init steps in order: initViewModel subscribes to the view
 * model's bind-result and countdown streams, and initEvent wires the text and click events that
 * call into the view model. The send-code button is state shared by two handlers. A countdown code
 * of 2 locks it, and the phone-field handler only switches it by number validity while the code is
 * anything else. A successful bind returns result code 2 to the caller and closes the screen.
 */
package com.telrorio.fireeye.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.util.hideKeyboard
import com.telrorio.models.api.account.ThirdAccount
import com.telrorio.viewmodels.account.BindViewModel
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.util.isValidMobile
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_bind_login.*

/**绑定手机号页面*/
class BindPhoneActivity : BaseActivity(), DefaultFuncActivity {
  private var thirdAccount: ThirdAccount? = null

  private val viewModel = BindViewModel()

  // The init steps reach views through synthetic properties, so they must all run after
  // setContentView.
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_bind_login)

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
  }

  override fun initViewModel() {
    /**绑定结果*/
    viewModel.postResult.observeOn(AndroidSchedulers.mainThread()).subscribe {
      // Empty and Loading only toggle the progress bar. Fail toasts the message and keeps the
      // screen open.
      when (it) {
        is PostResult.Empty -> {
          progressBar.visibility = View.INVISIBLE
        }
        is PostResult.Loading -> {
          progressBar.visibility = View.VISIBLE
        }
        is PostResult.Success -> {
          ToastUtil.toast(this, "绑定成功")
          var intent = Intent()
          // Result code 2 with an empty intent is what the launching screen receives after a
          // successful bind.
          setResult(2, intent)
          finish()
        }
        is PostResult.Fail -> {
          ToastUtil.toast(this, it.message)
        }
      }
    }.addTo(subscriptions)
    //重新发送验证码
    viewModel.countDownEnabled.subscribe {
      // Each emission is a pair: the button text first, then a state code checked below.
      btnSendVerification.text = it.first
      // Code 2 disables the button with the disabled look; code 3 enables it again with the enabled
      // look. Any other code only updates the text, leaving the phone-field handler to decide.
      if (it.second == 2) {
        btnSendVerification.isEnabled = false
        btnSendVerification.setBackgroundResource(R.drawable.verification_disable_layout)
        btnSendVerification.setTextColor(ContextCompat.getColor(this, R.color.text))
      } else if (it.second == 3) {
        btnSendVerification.isEnabled = true
        btnSendVerification.setBackgroundResource(R.drawable.verification_enable_layout)
        btnSendVerification.setTextColor(ContextCompat.getColor(this, R.color.white))
      }
    }.addTo(subscriptions)
  }

  override fun initEvent() {
    //倒计时期间不改变发送验证码按钮的状态
    RxTextView.afterTextChangeEvents(edtPhone).observeOn(AndroidSchedulers.mainThread()).subscribe {
      // While the code is 2 the button keeps its locked look whatever is typed. Otherwise it
      // follows the number: a valid number enables it, and deleting a digit disables it again.
      if (viewModel.countDownEnabled.value!!.second != 2) {
        val phone = edtPhone.text.toString()
        if (phone.isValidMobile()) {
          btnSendVerification.isEnabled = true
          btnSendVerification.setBackgroundResource(R.drawable.verification_enable_layout)
          btnSendVerification.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
          btnSendVerification.isEnabled = false
          btnSendVerification.setBackgroundResource(R.drawable.verification_disable_layout)
          btnSendVerification.setTextColor(ContextCompat.getColor(this, R.color.text))
        }
      }
      // The clear icon is shown only while the phone field has text.
      if (edtPhone.text.isNullOrEmpty()) {
        ivDelete.visibility = View.INVISIBLE
      } else {
        ivDelete.visibility = View.VISIBLE
      }
    }.addTo(subscriptions)
    //确保电话号码与验证码同时满足要求
    Observables.combineLatest(RxTextView.afterTextChangeEvents(edtPhone), RxTextView.afterTextChangeEvents(edtVerification))
        .subscribe {
          val phone = edtPhone.text.toString()
          val verification = edtVerification.text.toString()
          // The length must be exactly four: "123" and "12345" keep the button disabled, and
          // "1234" with a valid number enables it. Both fields are re-read on every event, so a
          // change in either field rechecks both.
          if (phone.isValidMobile() && verification.length == 4) {
            btnLogin.isEnabled = true
            btnLogin.setBackgroundResource(R.drawable.login_button_enable_layout)
          } else {
            btnLogin.isEnabled = false
            btnLogin.setBackgroundResource(R.drawable.login_button_disable_layout)
          }
        }.addTo(subscriptions)
    RxView.clicks(btnSendVerification).subscribe {
      viewModel.getVerification(edtPhone.text.toString())
      // Focus moves to the code field so the code can be typed next.
      edtVerification.requestFocus()
    }.addTo(subscriptions)
    RxView.clicks(ivDelete).subscribe {
      // Clearing fires the text-change handlers above, which hide this icon and re-run both button
      // checks on the empty number.
      edtPhone.text.clear()
    }.addTo(subscriptions)
    RxView.clicks(btnLogin).subscribe {
      thirdAccount = null
      // The outcome arrives through the postResult subscription in initViewModel.
      viewModel.bind(edtPhone.text.toString(), edtVerification.text.toString())
      hideKeyboard()
    }.addTo(subscriptions)
    RxView.clicks(imgBtnExist).subscribe {
      // Closes without setting a result, unlike a successful bind.
      finish()
    }.addTo(subscriptions)
  }

}
