/*
 * Loads and updates the user's settings through MeManager, publishing the fetched Setting on
 * settingSubject and a successful update on updateSetSubject, with request status on postResult.
 */
package com.telrorio.viewmodels.me

import com.telrorio.models.api.me.MeManager
import com.telrorio.models.me.Setting
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SettingViewModel : BaseViewModel() {

    var settingSubject: BehaviorSubject<Setting> = BehaviorSubject.create()
    /**
     * Starts at false so a subscriber gets a value before any update; it becomes true on success
     * and is never reset here.
     */
    var updateSetSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        postResult.onNext(PostResult.Empty())
    }

    /**
     * Loading, then the setting to settingSubject and Success without a message, or Fail, then
     * Empty once the call terminates.
     */
    fun getSetting() {
        MeManager.getSetting()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe(
                { settingSubject.onNext(it); postResult.onNext(PostResult.Success(null)) },
                { postResult.onNext(PostResult.Fail(it.localizedMessage)) })
            .addTo(subscriptions)
    }

    /**
     * Both nullable flags go unchanged to MeManager.updateSetting; success sends true to
     * updateSetSubject and a Success with a message, an error sends Fail with its localized
     * message, and Empty follows either.
     */
    fun updateSetting(isAcceptPush: Boolean?, isWifiAutoLoad: Boolean?) {
        MeManager.updateSetting(isAcceptPush, isWifiAutoLoad)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe(
                { updateSetSubject.onNext(true); postResult.onNext(PostResult.Success("更新成功.")) },
                { postResult.onNext(PostResult.Fail(it.localizedMessage)) })
            .addTo(subscriptions)
    }
}
