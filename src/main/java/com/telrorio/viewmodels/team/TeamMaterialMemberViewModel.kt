/*
 * Fetches one player's profile, commonly used heroes and match data, either by numeric id or by
 * name, and stores the three parts in its fields for the screen to read once postResult reports
 * Success. Both entry points handle the result the same way: Loading on subscribe, then Success or
 * Fail, then Empty.
 */
package com.telrorio.viewmodels.team

import com.telrorio.models.api.team.TeamManager
import com.telrorio.models.team.CommonUseHero
import com.telrorio.models.team.Member
import com.telrorio.models.team.MemberMatchData
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class TeamMaterialMemberViewModel : BaseViewModel() {
    /**
     * Null until the first successful load; a failed load leaves the previous values of all three
     * fields in place.
     */
    var matchData:MemberMatchData? = null
    var commonUseHeros = arrayListOf<CommonUseHero>()
    var member:Member? = null

    init { postResult.onNext(PostResult.Empty()) }

    fun getInitDataById(playerId: Long){
        TeamManager
                .getMemberDataById(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    // The response carries the member first, the hero list second and the match
                    // data third.
                    matchData = it.third
                    member = it.first
                    commonUseHeros = it.second
                    postResult.onNext(PostResult.Success(null))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
                .addTo(subscriptions)
    }

    /**
     * Same handling as getInitDataById; only the lookup key differs.
     */
    fun getInitDataByName(playerName: String){
        TeamManager
                .getMemberDataByName(playerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    matchData = it.third
                    member = it.first
                    commonUseHeros = it.second
                    postResult.onNext(PostResult.Success(null))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
                .addTo(subscriptions)
    }
}
