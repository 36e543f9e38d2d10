/*
 * Holds a request-status stream that views observe, starting at Empty, plus a subscription
 * container that the view clears through disposed.
 */
package com.telrorio.viewmodels.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/*
 * viewModel基类
 * 处理viewModel层通用逻辑
 */
open class BaseViewModel() {

    /*
     * 请求结果
     * View层订阅本属性确认请求结果
     */
    val postResult: BehaviorSubject<PostResult> = BehaviorSubject.create()

    /*
     * 订阅
     * 保存viewModel层的所有订阅, 在执行view层的onDistroy()时释放
     */
    val subscriptions = CompositeDisposable()

    init {
        //初始化请求结果
        postResult.onNext(PostResult.Empty())
    }

    /*
     * view层释放时执行
     * 释放所有订阅
     */
    fun disposed() {
        // clear disposes the held subscriptions but leaves the container usable for new ones.
        subscriptions.clear()
    }
}
