package com.telrorio.viewmodels.me

import com.telrorio.models.api.message.MessageManager
import com.telrorio.models.message.MessageTwoLevelRecord
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class MessageTwoLevelViewModel : BaseViewModel() {

    private var pageNo = 0
    private var pageSize = 10
    var record = arrayListOf<MessageTwoLevelRecord>()
    val recordSubject: BehaviorSubject<ArrayList<MessageTwoLevelRecord>> = BehaviorSubject.create()
    val reloadAllSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        postResult.onNext(PostResult.Empty())
    }

    /**
     * id, pageNo and pageSize go to the request; reload true fetches the next page and appends,
     * false restarts at page 0. A failed next page steps pageNo back, so a retry asks for it again.
     */
    fun getRecord(id: Int, reload: Boolean) {
        if (reload) pageNo++ else {
            pageNo = 0
            pageSize = 10
        }

        MessageManager.getMessageTwoLevelRecord(id, pageNo, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe(
                {
                    // Cleared only after a successful response, so a failed refresh keeps the
                    // current entries.
                    if (!reload) record.clear()
                    record.addAll(it)
                    // Compares the page's count with pageSize, e.g. 4 entries against 10
                    // emits true.
                    if (it.size < pageSize) reloadAllSubject.onNext(true)
                    recordSubject.onNext(record)
                },
                { if (reload) pageNo--; postResult.onNext(PostResult.Fail(it.localizedMessage)) })
                .addTo(subscriptions)
    }
}
