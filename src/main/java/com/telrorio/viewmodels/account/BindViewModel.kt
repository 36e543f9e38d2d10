/*
 * Drives binding a phone number to the account: requesting a verification code, then submitting
 * phone and code. Each request runs on an io thread and reports on the main thread through
 * postResult: Loading on subscribe, then Success or Fail, then Empty once the call terminates.
 * After a code request succeeds, a 60-second countdown is pushed to countDownEnabled. Every
 * subscription is added to subscriptions from BaseViewModel.
 */
package com.telrorio.viewmodels.account

import com.telrorio.models.api.account.AccountManager
import com.telrorio.models.base.ResponseException
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class BindViewModel : BaseViewModel() {
    /**
     * Pairs a button label with an Int state: 0 at start, 2 with the seconds left while counting,
     * 3 with the original label once done.
     */
    var countDownEnabled: BehaviorSubject<Pair<String, Int>> = BehaviorSubject.createDefault(Pair("发送验证码", 0))

    fun bind(phone: String, code: String) {
        AccountManager.bind(phone, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe({ _ ->
                postResult.onNext(PostResult.Success(null))
            }, { e ->
                postResult.onNext(PostResult.Fail(e.localizedMessage))
            }).addTo(subscriptions)
    }

    fun getVerification(phone: String) {
        AccountManager.getBindVerification(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe({
                // Ticks 0 through 60 a second apart, the first at once, so the label runs 60 down
                // to 0; tick 15 shows 45.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(61) //60S
                    .doOnSubscribe { }
                    .doOnComplete {
                        countDownEnabled.onNext(Pair("发送验证码", 3))
                    }
                    .subscribe({
                        countDownEnabled.onNext(Pair("${60 - it}", 2))
                    }, { }).addTo(subscriptions)
            }, { e ->
                e as ResponseException
                postResult.onNext(PostResult.Fail(e.reason))
            })
            .addTo(subscriptions)
    }
}
