/*
 * Fetches a team's member list and match data by team id and keeps them in fields that the screen
 * reads after postResult reports Success, with Loading before and Empty after.
 */
package com.telrorio.viewmodels.team

import com.telrorio.models.api.team.TeamManager
import com.telrorio.models.team.Member
import com.telrorio.models.team.TeamMatchData
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class TeamMaterialViewModel : BaseViewModel() {
    var members = arrayListOf<Member>()
    /**
     * Stays null until a load succeeds; a failure keeps earlier values.
     */
    var matchData:TeamMatchData? = null

    init { postResult.onNext(PostResult.Empty()) }

    fun getInitData(teamId:Long){
        TeamManager
                .getTeamData(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    // The response pairs the member list first with the match data second.
                    members = it.first
                    matchData = it.second
                    postResult.onNext(PostResult.Success(null))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
                .addTo(subscriptions)
    }
}
