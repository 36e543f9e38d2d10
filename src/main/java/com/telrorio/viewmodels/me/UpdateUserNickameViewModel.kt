/*
 * Sends a single nickname change with the same request and state sequence as the nickname update
 * in the material view model: Loading on subscribe, then Success with a pending-review message or
 * Fail with the error's localized message, then Empty.
 */
package com.telrorio.viewmodels.me

import com.telrorio.models.api.me.MeManager
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 *  更新用户昵称
 */
class UpdateUserNickameViewModel : BaseViewModel(){

    init {
        postResult.onNext(PostResult.Empty())
    }

    /**
     *  更新用户昵称
     */
    fun updateUserNickname(nickname:String){
        val disposable = MeManager.updateUserNickname(nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    // Emitted after the callback, so the stream ends each request back at Empty.
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    postResult.onNext(PostResult.Success("昵称更新成功，请等待审核."))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
    }
}
