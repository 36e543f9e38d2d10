/*
 * Loads a team's data (the team's match data, its fight records and the first page of its
 * information records) in one combined request. It can then page in more information records and
 * toggle likes on them. Results are kept in the public lists and the leftSession counter and
 * pushed to observers through PublishSubjects, while loading, success and failure states go
 * through postResult. loadInitData must run first: it resets pageNo to 1 and fills the lists that
 * getRecord appends to and that like indexes into.
 */
package com.telrorio.viewmodels.team

import com.telrorio.models.api.Homepage.FightRecord
import com.telrorio.models.api.Homepage.HomepageManager
import com.telrorio.models.api.Homepage.InformationRecord
import com.telrorio.models.api.team.TeamManager
import com.telrorio.models.team.Member
import com.telrorio.models.team.TeamMatchData
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.homepage.FightRecordShow
import com.telrorio.viewmodels.homepage.InformationRecordShow
import com.telrorio.viewmodels.homepage.transferFightRecordToShow
import com.telrorio.viewmodels.homepage.transferInformationRecordToShow

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class TeamDynamicViewModel : BaseViewModel() {

    var teamMatchData :TeamMatchData? = null

    /**
     * Each emission on informationRecordShowSubject passes this same list object, which later
     * loads keep changing in place.
     */
    var informationRecordShows = ArrayList<InformationRecordShow>()

    var fightRecordShows = ArrayList<FightRecordShow>()



    /**
     * Emits true when a loaded page holds fewer than pageSize records, such as 12 of 30, so no
     * further page is expected; it never emits false.
     */
    var reloadAllSubject = PublishSubject.create<Boolean>()

    var teamMatchDataSubject = PublishSubject.create<TeamMatchData>()
    val informationRecordShowSubject = PublishSubject.create<ArrayList<InformationRecordShow>>()
    var fightRecordShowSubject = PublishSubject.create<ArrayList<FightRecordShow>>()
    var leftSessionSubject = PublishSubject.create<Int>()

    var noDataSubject = PublishSubject.create<Boolean>()
    /**
     * Counts the fight records from the last full load whose status is not 2; statuses [2, 0, 1]
     * give 2.
     */
    var leftSession :Int = 0

    private var pageNo = 1
    private var pageSize = 30
    private var loadDisposable: Disposable? = null

    /**
     * combineLatest emits nothing until both subjects have emitted at least once, so noDataSubject
     * first fires only after a successful loadInitData.
     */
    init {
        // Emits true when both the fight records and the information records are empty
        val noDataDispose = Observable.combineLatest<ArrayList<FightRecordShow>, ArrayList<InformationRecordShow>, Boolean>(
            fightRecordShowSubject,
            informationRecordShowSubject,
            BiFunction { fightRecords, informationRecords ->
                fightRecords.size <= 0 && informationRecords.size <= 0
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                noDataSubject.onNext(it)
            },{
                postResult.onNext(PostResult.Fail(it.localizedMessage))
            })

        noDataDispose.addTo(subscriptions)
    }

    fun getRecord(teamId: Long, reload : Boolean){
        // With reload true the next page is fetched and appended; with false everything restarts
        // from the first page through loadInitData.
        if (reload) {
            // pageNo is raised before the request is built, so after the first page the call asks
            // for page 2.
            pageNo +=1

            val disposable = HomepageManager.getInformationRecordByTeamId(pageNo, pageSize, teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    val show = transferInformationRecordToShow(it)
                    // The new page is appended, so the list grows by up to pageSize records per
                    // call.
                    informationRecordShows.addAll(show)
                    informationRecordShowSubject.onNext(informationRecordShows)
                    if (it.size < pageSize)
                        reloadAllSubject.onNext(true)
                },{
                    // The page was not loaded, so the next load-more asks for it again.
                    pageNo -= 1
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })

            disposable.addTo(subscriptions)
        } else
            loadInitData(teamId)
    }

    fun loadInitData(teamId: Long){
        // Counters and lists are reset before the requests are built, so paging restarts at page 1
        // and leftSession is not added on top of an earlier count; a load still running is
        // disposed, so it does not add to them as well.
        loadDisposable?.dispose()
        pageNo = 1
        leftSession = 0
        informationRecordShows.clear()
        fightRecordShows.clear()

        val teamDataObs = TeamManager.getTeamData(teamId)
        val matchDataObs = TeamManager.getMatchDataByTeamId(teamId)

        val informationObs = HomepageManager.getInformationRecordByTeamId(pageNo, pageSize, teamId)

        // zip waits for all three requests; if any of them fails, the combine step never runs and
        // the error handler gets the error, leaving both lists empty and leftSession at 0.
        val disposable = Single.zip(teamDataObs, matchDataObs, informationObs,

            object : Function3<Pair<ArrayList<Member>, TeamMatchData>, ArrayList<FightRecord>,
                    ArrayList<InformationRecord>, Boolean>{
                // This runs upstream of observeOn, so the fields are filled before the main-thread
                // subscriber reads them; the subscriber ignores the returned Boolean.
                override fun apply(teamData: Pair<ArrayList<Member>, TeamMatchData>, fightRecords: ArrayList<FightRecord>, informationRecords: ArrayList<InformationRecord>): Boolean {
                    teamMatchData = teamData.second
                    fightRecords.forEach { record ->
                        if (record.status !=2)
                            leftSession +=1
                    }

                    val showFightRecords = transferFightRecordToShow(fightRecords)
                    fightRecordShows.addAll(showFightRecords)

                    val showInformationRecords = transferInformationRecordToShow(informationRecords)
                    informationRecordShows.addAll(showInformationRecords)
                    return true
                }

            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                postResult.onNext(PostResult.Loading())
            }
            .doAfterTerminate {
                postResult.onNext(PostResult.Empty())
            }
            .subscribe({

                postResult.onNext(PostResult.Success(null))

                // leftSession, the fight records, the team match data (only when not null) and
                // then the information records are emitted in that order, after Success.
                leftSessionSubject.onNext(leftSession)
                fightRecordShowSubject.onNext(fightRecordShows)

                if (teamMatchData !=null)
                    teamMatchDataSubject.onNext(teamMatchData!!)

                informationRecordShowSubject.onNext(informationRecordShows)

                // The list was cleared before the load, so its size here is the size of the first
                // page alone.
                if (informationRecordShows.size <pageSize)
                    reloadAllSubject.onNext(true)

            },{
                postResult.onNext(PostResult.Fail(it.localizedMessage))
            })

        disposable.addTo(subscriptions)
        // The disposable is kept so that the next loadInitData can dispose this load if it is
        // still running.
        loadDisposable = disposable

    }

    fun like(index :Int){

        // The id is read when the call is made, but the response is applied to whatever record
        // sits at this index when it arrives.
        val id = informationRecordShows[index].id

        val likeDispose = HomepageManager.aritcleLike(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {

            }
            .doAfterTerminate {

            }
            .subscribe ({
                val article = informationRecordShows[index]
                // The like state is flipped and the count follows it: a record at 5 likes that was
                // not liked becomes liked with 6.
                article.isLike = !article.isLike
                if (article.isLike)
                    article.like +=1
                else
                    article.like -=1

                informationRecordShows[index] = article

                // informationRecordShowSubject is not emitted again, so observers see the changed
                // record only by rereading the list after this Success.
                postResult.onNext(PostResult.Success(null))

            },{
                postResult.onNext(PostResult.Fail(it.localizedMessage))
            })

        likeDispose.addTo(subscriptions)

    }

}
