/*
 * Handles phone-code login, login code requests, protocol agreement and third-party login. Each
 * call runs its AccountManager request on an io thread, observes on the main thread and reports
 * through postResult from BaseViewModel: Loading, then Success or Fail, then Empty after
 * termination. A successful login sets agreeProtocolSubject and emits the account on loginSubject.
 * A login rejected with code 202 is posted as Success and sets popProtocolSubject instead, and
 * agreeProtocol then sends the agreement for a phone and code.
 */
package com.telrorio.viewmodels.account

import com.telrorio.models.api.account.Account
import com.telrorio.models.api.account.AccountManager
import com.telrorio.models.api.account.ThirdAccount
import com.telrorio.models.base.ResponseException
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class LoginViewModel : BaseViewModel() {

    /**
     * Label and state pairs: 0 at start, 2 with the seconds left while counting, 3 with the
     * original label when done.
     */
    var countDownEnabled: BehaviorSubject<Pair<String, Int>> = BehaviorSubject.createDefault(Pair("发送验证码", 0))
    /**
     * Starts false and is set true only when login or thirdLogin fails with response code 202.
     */
    var popProtocolSubject = BehaviorSubject.createDefault(false)
    /**
     * Set true after a successful login, thirdLogin or agreeProtocol call; nothing here resets it
     * to false.
     */
    var agreeProtocolSubject = BehaviorSubject.createDefault(false)
    /**
     * Has no initial value, so observers receive nothing until a login succeeds, and later
     * subscribers get the latest account.
     */
    var loginSubject = BehaviorSubject.create<Account>()
    /**
     * 使用手机号登录
     * @param phone String
     * @param code String
     */
    fun login(phone: String, code: String) {
        AccountManager.login(phone, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe({ account ->
                postResult.onNext(PostResult.Success(null))
                agreeProtocolSubject.onNext(true)
                loginSubject.onNext(account)
            }, { e ->
                e as ResponseException
                // Code 202 counts as a successful request that still needs protocol agreement, so
                // no Fail is posted and the protocol prompt is raised.
                if (e.code == 202) {
                    postResult.onNext(PostResult.Success(null))
                    popProtocolSubject.onNext(true)
                } else {
                    postResult.onNext(PostResult.Fail(e.reason))
                }
            }).addTo(subscriptions)

    }

    /**
     * 获取登录验证码
     * @param phone String
     */
    fun getVerification(phone: String) {
        AccountManager.getVerification(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe({
                // Emits ticks 0 to 60 a second apart, the first at once; tick n shows 60 - n, so
                // 61 ticks count 60 down to 0 before state 3.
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

    /**
     * 同意协议
     * @param phone String
     * @param code String
     */
    fun agreeProtocol(phone: String, code: String) {
        // Posted directly rather than in doOnSubscribe, so Loading is sent before the request is
        // built and subscribed.
        postResult.onNext(PostResult.Loading())
        AccountManager.agreeProtocol(phone, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                postResult.onNext(PostResult.Empty())
            }
            .subscribe({
                postResult.onNext(PostResult.Success(null))
                // Unlike login, no account is emitted on loginSubject here.
                agreeProtocolSubject.onNext(true)
            }, { e ->
                e as ResponseException
                postResult.onNext(PostResult.Fail(e.reason))
            }).addTo(subscriptions)
    }

    /**
     * 第三方登录
     * @param third ThirdAccount
     */
    fun thirdLogin(third: ThirdAccount) {
        AccountManager.thirdLogin(third)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe({ account ->
                postResult.onNext(PostResult.Success(null))
                agreeProtocolSubject.onNext(true)
                loginSubject.onNext(account)
            }, { e ->
                e as ResponseException
                // As in login, 202 yields Success plus the protocol prompt, while any other code
                // posts the response's reason.
                if (e.code == 202) {
                    postResult.onNext(PostResult.Success(null))
                    popProtocolSubject.onNext(true)
                } else {
                    postResult.onNext(PostResult.Fail(e.reason))
                }
            }).addTo(subscriptions)
    }
}
