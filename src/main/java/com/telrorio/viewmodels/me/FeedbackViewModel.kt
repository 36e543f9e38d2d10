/*
 * Sends a Feedback through MeManager on an io thread and reports progress on the inherited
 * postResult stream, which starts at Empty.
 */
package com.telrorio.viewmodels.me

import com.telrorio.models.api.me.MeManager
import com.telrorio.models.me.Feedback
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class FeedbackViewModel : BaseViewModel() {

    init {
        postResult.onNext(PostResult.Empty())
    }

    /**
     * Each call emits Loading on subscribe, then Success or Fail with the error's localized
     * message, then Empty after termination; its disposable joins subscriptions.
     */
    fun feedback(detail: Feedback) {
        MeManager.feedback(detail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe(
                { postResult.onNext(PostResult.Success("反馈成功.")) },
                { postResult.onNext(PostResult.Fail(it.localizedMessage)) })
            .addTo(subscriptions)
    }
}
