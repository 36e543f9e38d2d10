/*
 * Drives the profile-edit requests: it loads the user's profile material and sends nickname,
 * gender, birthday and avatar changes, each run on the io scheduler and observed on the Android
 * main thread. Every request reports through the shared postResult stream from BaseViewModel in
 * the order Loading, then Success or Fail, then Empty, so an observer can show and hide progress
 * from that stream alone. Gender, birthday and avatar successes also set their own BehaviorSubject
 * to true, so the view can react to that field apart from the result messages.
 */
package com.telrorio.viewmodels.me

import com.telrorio.models.api.image.ImageManager
import com.telrorio.models.api.me.MeManager
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File

/**
 *   更新用户基本信息
 *   昵称，性别，生日
 */
class UpdateUserMaterialViewModel : BaseViewModel(){

    /**
     * Puts postResult in the idle Empty state before any request is made.
     */
    init {
        postResult.onNext(PostResult.Empty())
    }

    /**
     * Starts false and is set to true only after a gender update succeeds; nothing here sets it
     * back to false, so once true it stays true for this instance.
     */
    var updateGenderSubject:BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun getUserMaterial(){
        val disposable = MeManager.getUserMaterial()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe sits after observeOn, so Loading is emitted on the thread that
                    // calls this method, before the request moves to the io scheduler.
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    // Runs after the success or failure callback below, so the last state each
                    // request leaves is Empty rather than Success or Fail.
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    // The loaded material is dropped here; only a Success with no message is
                    // emitted.
                    postResult.onNext(PostResult.Success(null))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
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
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    postResult.onNext(PostResult.Success("昵称更新成功，请等待审核."))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
    }


    /**
     * 更改用户的性别
     */
    fun updateUserGender(gender:Int) {
        val disposable = MeManager.updateUserGender(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    // The subject is updated before the Success message, so a listener on
                    // updateGenderSubject sees true before the result message arrives.
                    updateGenderSubject.onNext(true)
                    postResult.onNext(PostResult.Success("更新性别成功."))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
    }

    var updateBirthSubject:BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * 更改用户生日
     */
    fun updateUserBirth(birth:String) {
        val disposable = MeManager.updateUserBirth(birth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    updateBirthSubject.onNext(true)
                    postResult.onNext(PostResult.Success("更新生日成功."))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
    }


    /**
     * Same rule as the gender subject: false until an avatar upload succeeds.
     */
    var updateAvatarSubject:BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     *  更改用户头像
     */
    fun updateUserAvatar(file: File){
        // Uses ImageManager rather than MeManager but follows the same Loading, result, Empty
        // sequence.
        val disposable = ImageManager.uploadAvatar(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    updateAvatarSubject.onNext(true)
                    postResult.onNext(PostResult.Success("上传成功，等待审核中."))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
    }
}
