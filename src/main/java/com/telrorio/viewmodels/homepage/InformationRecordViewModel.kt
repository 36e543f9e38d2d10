/*
 * Loads the homepage feed and pages it for the view layer. loadInitData resets all state and
 * fetches banners, "LOL" match records and the first page of information records together, while
 * getRecord(true) appends each later page. Results go into mutable lists, and each PublishSubject
 * then emits the list object itself, so observers hold lists that later calls keep changing. Every
 * request reports Loading and then Empty through postResult and is added to subscriptions. like
 * flips one record's like state once the server accepts the request.
 */
package com.telrorio.viewmodels.homepage

import com.telrorio.models.api.Homepage.Banner
import com.telrorio.models.api.Homepage.FightRecord
import com.telrorio.models.api.Homepage.HomepageManager
import com.telrorio.models.api.Homepage.InformationRecord
import com.telrorio.models.api.team.TeamManager
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class InformationRecordViewModel : BaseViewModel() {

    // 未进行的比赛场次
    var leftSession: Int = 0

    /**
     * Grows by one page per successful getRecord(true) and is emptied only by loadInitData.
     */
    var informationRecordShows = arrayListOf<InformationRecordShow>()
    var fightRecordShows = arrayListOf<FightRecordShow>()
    var bannsers = arrayListOf<Banner>()

    /**
     * Emits only true, when fewer records than pageSize came back for the current load, meaning no
     * further page is expected.
     */
    var reloadAllSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    var bannerSubject: PublishSubject<ArrayList<Banner>> = PublishSubject.create<ArrayList<Banner>>()
    val informationRecordShowSubject: PublishSubject<ArrayList<InformationRecordShow>> = PublishSubject.create<ArrayList<InformationRecordShow>>()
    var fightRecordShowSubject: PublishSubject<ArrayList<FightRecordShow>> = PublishSubject.create<ArrayList<FightRecordShow>>()
    var leftSessionSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    // 当前数据页码
    private var pageNo: Int = 1

    // 每页多少条数据
    private var pageSize: Int = 30

    /**
     * 请求动态信息
     */
    fun getRecord(reload: Boolean) {
        // A true flag fetches the next page; false starts over from page 1 through loadInitData.
        if (reload) {
            // Moves to the next page before requesting it, and back if the request fails. A reload
            // only appends and never clears the lists.
            pageNo++
            val disposable = HomepageManager.getInformationRecord(pageNo, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
                    .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
                    .subscribe({ recordList ->
                        val shows = transferInformationRecordToShow(recordList)
                        informationRecordShows.addAll(shows)
                        informationRecordShowSubject.onNext(informationRecordShows)
                        // Compares the size of this page alone; for example, a page of 12 records
                        // with pageSize 30 emits true.
                        if (recordList.size < pageSize) {
                            // 当前无法在获取更多数据
                            reloadAllSubject.onNext(true)
                        }
                    }, {
                        // Restores the page number so the next call requests the same page again.
                        pageNo--
                        postResult.onNext(PostResult.Fail(it.localizedMessage))
                    })
            disposable.addTo(subscriptions)
        } else {
            loadInitData()
        }
    }

    /**
     * 请求初始化需要的数据-- 1.banner数据  2.焦点比赛 3. 动态信息
     */
    fun loadInitData() {
        // All state is reset before the requests start, so if any of them fails the lists stay
        // empty and no subject emits.
        pageNo = 1
        leftSession = 0
        bannsers.clear()
        informationRecordShows.clear()
        fightRecordShows.clear()

        // 首页Banner数据
        val bannerSingle = HomepageManager.getBanner().observeOn(AndroidSchedulers.mainThread())
        // 焦点战
        val fightSingle = TeamManager.getMatchDataByType("LOL").observeOn(AndroidSchedulers.mainThread())
        // 动态信息
        val infoSingle = HomepageManager.getInformationRecord(pageNo,pageSize).observeOn(AndroidSchedulers.mainThread())
        // 多个请求同步. Each result comes to the main thread first, so the lists change only there.
        val disposable = Single.zip(bannerSingle, fightSingle, infoSingle, Function3<ArrayList<Banner>, ArrayList<FightRecord>, ArrayList<InformationRecord>, Boolean> { banners, fightRecords, records ->
            bannsers = banners
            // Counts each match record whose status is not 2; with statuses 2, 0 and 1,
            // leftSession ends at 2.
            for (fr in fightRecords) {
                if (fr.status != 2) {
                    leftSession++
                }
            }
            fightRecordShows.addAll(transferFightRecordToShow(fightRecords))
            informationRecordShows.addAll(transferInformationRecordToShow(records))
            true
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { postResult.onNext(PostResult.Loading()) }
                .doAfterTerminate { postResult.onNext(PostResult.Empty()) }
                .subscribe({
                    // Success is posted before the subjects emit, and Empty follows only after
                    // this callback, through doAfterTerminate.
                    postResult.onNext(PostResult.Success(null))
                    bannerSubject.onNext(bannsers)
                    leftSessionSubject.onNext(leftSession)
                    fightRecordShowSubject.onNext(fightRecordShows)
                    informationRecordShowSubject.onNext(informationRecordShows)
                    // The list was cleared above, so its size here equals the first page's size.
                    if (informationRecordShows.size < pageSize) {
                        // 当前无法在获取更多数据
                        reloadAllSubject.onNext(true)
                    }
                }, {
                    // Single.zip fails as a whole if any of the three requests fails, so no
                    // partial data is emitted.
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
        disposable.addTo(subscriptions)
    }

    /**
     * 点赞
     * @index 点赞的文章位置
     */
    fun like(index: Int) {
        // The tapped record is kept, so a refresh before the response arrives changes no other row.
        val show = informationRecordShows[index]
        // No Loading or Empty state is posted for a like request.
        val disposable = HomepageManager.aritcleLike(show.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                }
                .doAfterTerminate {
                }
                .subscribe({
                    // The count is adjusted locally rather than read back: isLike false with like
                    // 5 becomes true with 6, and true with 6 goes back to false with 5.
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
