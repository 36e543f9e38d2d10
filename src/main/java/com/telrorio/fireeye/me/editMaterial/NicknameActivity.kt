/*
 * Lets the user edit a nickname and save it through a view model. onCreate fills the field from
 * the "nickname" extra, wires up clicks and text changes, and then listens to the view model's
 * post results. Each subscription is added to subscriptions. Saving shows a progress bar while
 * loading and toasts the returned message, and a success also closes the screen.
 */
package com.telrorio.fireeye.me.editMaterial

import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.util.hideKeyboard
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.me.UpdateUserNickameViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.activity_nickname.*

class NicknameActivity:BaseActivity(),DefaultFuncActivity {

    private val viewModel = UpdateUserNickameViewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nickname)
        // initModel must run before initEvent. The text-change subscription emits the current text
        // as soon as it subscribes, so the prefilled nickname sets the delete button's visibility
        // right away.
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun initModel() {
        intent.extras?.getString("nickname")?.let {
            edtNickname.setText(it)
        }
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        edtNickname.requestFocus()
    }

    override fun initEvent() {
        RxView.clicks(btnBack).subscribe {
            finish()
        }.addTo(subscriptions)

        RxView.clicks(btnStore).subscribe {
            this.hideKeyboard()
            // Only an empty field is rejected with a toast. A name made only of spaces is not
            // empty, so it is sent as is.
            if (edtNickname.text.isNullOrEmpty()){
                ToastUtil.toast(this,"请输入昵称")
            }else{
                viewModel.updateUserNickname(edtNickname.text.toString())
            }

        }.addTo(subscriptions)


        // The delete button shows only while there is text. INVISIBLE keeps its space in the
        // layout.
        RxTextView.afterTextChangeEvents(edtNickname).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (edtNickname.text.isNullOrEmpty()){
                imgBtnDelete.visibility = View.INVISIBLE

            }else{
                imgBtnDelete.visibility = View.VISIBLE
            }
        }.addTo(subscriptions)

        RxView.clicks(imgBtnDelete).subscribe {
            edtNickname.text.clear()
        }.addTo(subscriptions)


    }

    override fun initViewModel() {
        viewModel.postResult.subscribe {
            when(it){
                is PostResult.Empty ->{
                    progressBar.visibility = View.INVISIBLE
                }

                is PostResult.Loading ->{
                    progressBar.visibility = View.VISIBLE
                }

                is PostResult.Success ->{
                    // The message is toasted before finish closes the screen.
                    ToastUtil.toast(this,it.message)
                    finish()
                }

                is PostResult.Fail ->{
                    ToastUtil.toast(this,it.message)
                }
            }
        }.addTo(subscriptions)

    }

}
