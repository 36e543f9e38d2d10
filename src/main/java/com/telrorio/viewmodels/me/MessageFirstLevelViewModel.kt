/*
 * Pages first-level message records from MessageManager into one in-memory list and republishes
 * that whole list on recordSubject after each load or delete. reloadAllSubject flags a short last
 * page, and postResult carries request status. Indexes given to deleteRecord refer to the shared
 * record list, so they hold only after a load has filled it.
 */
package com.telrorio.viewmodels.me

import com.telrorio.models.api.message.MessageManager
import com.telrorio.models.message.MessageFirstLevelRecord
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class MessageFirstLevelViewModel : BaseViewModel() {

    /**
     * pageNo is incremented before the request, so the first next-page call after a fresh load
     * asks for page 1.
     */
    private var pageNo = 0
    private var pageSize = 10
    private var record = arrayListOf<MessageFirstLevelRecord>()
    val recordSubject: BehaviorSubject<ArrayList<MessageFirstLevelRecord>> = BehaviorSubject.create()
    val reloadAllSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        postResult.onNext(PostResult.Empty())
    }

    /**
     * pageNo and pageSize go to the request; reload true advances pageNo and appends to record
     * (a failed one steps pageNo back), false restarts at page 0 with size 10 and replaces the list.
     */
    fun getRecord(reload: Boolean) {
        if (reload) pageNo++ else {
            pageNo = 0
            pageSize = 10
        }

        MessageManager.getMessageFirstLevelRecord(pageNo, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe(
                {
                    // Only a successful fresh load clears the list, so a failed refresh leaves the
                    // old entries in place.
                    if (!reload) record.clear()
                    record.addAll(it)
                    // A page with fewer entries than pageSize signals the end of the list, e.g. 7
                    // entries against 10 emits true.
                    if (it.size < pageSize) reloadAllSubject.onNext(true)
                    // The same ArrayList instance is emitted each time, so observers see later
                    // changes through it.
                    recordSubject.onNext(record)
                },
                { if (reload) pageNo--; postResult.onNext(PostResult.Fail(it.localizedMessage)) })
                .addTo(subscriptions)
    }

    /**
     * The entry at index is removed only after the server call succeeds, then the list is
     * republished.
     */
    fun deleteRecord(index: Int) {
        MessageManager.deleteMessageFirstLevelRecord(getRecordId(index))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
            .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
            .subscribe(
                { record.removeAt(index); recordSubject.onNext(record); postResult.onNext(PostResult.Success("删除成功.")) },
                { postResult.onNext(PostResult.Fail(it.localizedMessage)) })
            .addTo(subscriptions)
    }

    /**
     * Returns the type field of the entry at index; an index outside record throws
     * IndexOutOfBoundsException.
     */
    fun getRecordId(index: Int): Int {
        return this.record[index].type
    }
}
