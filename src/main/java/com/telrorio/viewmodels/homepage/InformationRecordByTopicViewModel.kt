/*
 * Loads a topic's records page by page on the IO scheduler and handles results on the main thread.
 * It adds each page's rows to informationRecordShows and publishes the whole list through
 * informationRecordShowSubject. Title and readNum come from the same response. like toggles one
 * row's like state once its request succeeds, and postResult reports progress and outcome for both
 * calls.
 */
package com.telrorio.viewmodels.homepage

import com.telrorio.models.api.Homepage.HomepageManager
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class InformationRecordByTopicViewModel : BaseViewModel() {
    var readNum = 0
    var informationRecordShows = ArrayList<InformationRecordShow>()
    var title = ""

    var reloadAllSubject :PublishSubject<Boolean> = PublishSubject.create()
    val informationRecordShowSubject :PublishSubject<ArrayList<InformationRecordShow>> = PublishSubject.create()

    private var pageNo = 1
    private var pageSize = 30

    /**
     * A true reload asks for the next page; false restarts at page 1 and drops the rows already
     * held.
     */
    fun getRecord(reload:Boolean, topicId:Int){
        if (reload){
            pageNo += 1
        }
        else{
            pageNo = 1
            informationRecordShows.clear()
        }

        HomepageManager.getInformationRecordByTopic(pageNo, pageSize, topicId).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread())
            .doOnSubscribe {
                postResult.onNext(PostResult.Loading())
            }
            .doAfterTerminate {
                // This runs after success and after failure, so Success or Fail is always followed
                // by Empty.
                postResult.onNext(PostResult.Empty())
            }
            .subscribe({
                title = it.second
                readNum = it.third
                var shows = transferInformationRecordToShow(it.first)
                informationRecordShows.addAll(shows)
                // The full accumulated list is emitted, not just the new page.
                informationRecordShowSubject.onNext(informationRecordShows)
                // A short page marks the end: 12 rows against a pageSize of 30 signals that
                // everything is loaded.
                if (shows.size < pageSize){
                    reloadAllSubject.onNext(true)
                }
                postResult.onNext(PostResult.Success(null))
            }, {
                // This rolls back the increment so a retry asks for the same page: 2 becomes 3 and
                // fails, so pageNo returns to 2 and the next reload requests 3 again.
                if (reload) pageNo -= 1
                postResult.onNext(PostResult.Fail(it.localizedMessage))
            }).addTo(subscriptions)
    }

    fun like(index:Int){
        // The tapped record is kept, so a refresh before the response arrives changes no other row.
        val show = informationRecordShows[index]
        HomepageManager.aritcleLike(show.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
            }
            .doAfterTerminate {
            }
            .subscribe({
                // The row changes only after the server answers, flipping isLike and moving the
                // count by one in the same direction.
                show.isLike = !show.isLike
                if (show.isLike){
                    show.like += 1
                }
                else{
                    show.like -= 1
                }
                postResult.onNext(PostResult.Success(null))
            }, {
                postResult.onNext(PostResult.Fail(it.localizedMessage))
            }).addTo(subscriptions)
    }
}
