/*
 * Requests the user material from MeManager and reports only the request status on postResult; the
 * response value is neither kept nor exposed.
 */
package com.telrorio.viewmodels.me

import com.telrorio.models.api.me.MeManager
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class MeViewModel : BaseViewModel() {

    init {
        postResult.onNext(PostResult.Empty())
    }

    /**
     * Emits Loading, then Success with no message or Fail with the localized error, then Empty
     * once the call ends on the main thread.
     */
    fun getUserMaterial() {
        MeManager.getUserMaterial()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe(
                { postResult.onNext(PostResult.Success(null)) },
                { postResult.onNext(PostResult.Fail(it.localizedMessage)) })
            .addTo(subscriptions)
    }
}
