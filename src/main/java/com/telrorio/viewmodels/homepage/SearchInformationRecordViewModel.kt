/*
 * Runs keyword searches over information records with paging. searchRecord(false, key) clears the
 * list and requests page 1, while searchRecord(true, key) requests the next page and appends to
 * it. Each successful page emits the whole accumulated list object through
 * informationRecordShowSubject. like toggles one row's like state after the server accepts the
 * request.
 */
package com.telrorio.viewmodels.homepage

import com.telrorio.models.api.Homepage.HomepageManager
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class SearchInformationRecordViewModel : BaseViewModel() {

    /**
     * Holds the rows of every page loaded since the last fresh search.
     */
    var informationRecordShows = arrayListOf<InformationRecordShow>()

    var reloadAllSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    val informationRecordShowSubject: PublishSubject<ArrayList<InformationRecordShow>> = PublishSubject.create<ArrayList<InformationRecordShow>>()

    // 当前数据页码
    private var pageNo: Int = 1

    // 每页多少条数据
    private var pageSize: Int = 30

    /**
     * 搜索动态信息
     * @reload 是否获取更多数据
     * @key 查询关键字
     */
    fun searchRecord(reload: Boolean,key: String = "") {
        // The list is cleared before the request, so a failed fresh search leaves it empty without
        // emitting it.
        if(reload){
           // 获取更多数据
           pageNo++
        }else{
            pageNo = 1
            informationRecordShows.clear()
        }
        val disposable = HomepageManager.searchInformationRecord(pageNo, pageSize,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
                .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
                .subscribe({ recordList ->
                    val shows = transferInformationRecordToShow(recordList)
                    informationRecordShows.addAll(shows)
                    informationRecordShowSubject.onNext(informationRecordShows)
                    // Uses the size of this page only; for example, 30 results with pageSize 30
                    // keeps paging open, while 29 emits true.
                    if (shows.size < pageSize) {
                        // 当前无法在获取更多数据
                        reloadAllSubject.onNext(true)
                    }
                }, {
                    // Only a load-more request rolls its page back; a fresh search stays on page
                    // 1.
                    if (reload) pageNo--
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
    }

    /**
     * 点赞
     * @index 点赞的文章位置
     */
    fun like(index: Int) {
        // The tapped record is kept, so a new search before the response arrives changes no other row.
        val show = informationRecordShows[index]
        val disposable = HomepageManager.aritcleLike(show.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                }
                .doAfterTerminate {
                }
                .subscribe({
                    // The like count changes locally by one in the toggled direction, and the
                    // response value is not used.
                    show.isLike = !show.isLike
                    if(show.isLike){
                        show.like = show.like + 1
                    }else{
                        show.like = show.like - 1
                    }
                    postResult.onNext(PostResult.Success(null))
                }, {
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
    }
}
