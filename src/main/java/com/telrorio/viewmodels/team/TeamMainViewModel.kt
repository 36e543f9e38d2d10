/*
 * Loads games and the team statistics of one selected game's league, turns the teams into ranked
 * display rows and re-ranks them on request. getInitInfo and getTeamInfoByGame fetch data, and
 * refreshSort reorders rows already held; all three write into the one teamRecords list and push
 * it on teamRecordShowSubject. The selected game sits in gameSubject, and type and bDescend, which
 * transfer also reads, keep the last chosen order across loads.
 */
package com.telrorio.viewmodels.team

import com.telrorio.models.api.team.TeamManager
import com.telrorio.models.team.Game
import com.telrorio.models.team.Team
import com.telrorio.viewmodels.base.BaseViewModel
import com.telrorio.viewmodels.base.PostResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class TeamMainViewModel : BaseViewModel() {
    var gameRecords = arrayListOf<Game>()
    /**
     * The same list instance is cleared and refilled, never replaced, so each emission hands
     * subscribers this one object.
     */
    var teamRecords = arrayListOf<TeamShow>()
    var gameRecordShowSubject = PublishSubject.create<ArrayList<Game>>()
    var teamRecordShowSubject = PublishSubject.create<ArrayList<TeamShow>>()
    /**
     * True ranks the highest value first; false flips the order in both refreshSort and transfer.
     */
    var bDescend = true
    /**
     * Sort metric: 1 win rate, 2 KDA, 3 kill average, anything else death average.
     */
    var type = 1
    /**
     * Its current value survives reloads, which getInitInfo uses to keep an existing selection.
     */
    var gameSubject = BehaviorSubject.create<Game>()

    init { postResult.onNext(PostResult.Empty()) }

    fun getInitInfo(){
        TeamManager
                .getGameRecord()
                .flatMap {
                    // Games are emitted here before the team request, and again together with the
                    // teams in the success handler.
                    gameRecordShowSubject.onNext(it)
                    gameRecords = it
                    if (it.size>0){
                        // Only the first load with games selects its first game.
                        if (gameSubject.value==null){
                            gameSubject.onNext(it.first())
                            TeamManager.getTeamRecord(it.first().leagueId)
                        }else{
                            TeamManager.getTeamRecord(gameSubject.value!!.leagueId)
                        }
                    }else{
                        // No games means no league to ask for, so an empty team list flows on and
                        // no rows are shown.
                        Single.just(arrayListOf<Team>())
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doAfterTerminate runs after the success or error callback, so each load
                    // reports Loading, then Success or Fail, then Empty.
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    teamRecords.clear()
                    teamRecords.addAll(transfer(it))
                    gameRecordShowSubject.onNext(gameRecords)
                    teamRecordShowSubject.onNext(teamRecords)
                    postResult.onNext(PostResult.Success(null))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
                .addTo(subscriptions)
    }

    fun getTeamInfoByGame(index:Int){
        // index must lie within gameRecords or this throws before any request starts; the
        // selection is stored first so a later getInitInfo keeps it.
        val game = gameRecords[index]
        gameSubject.onNext(game)
        TeamManager
                .getTeamRecord(game.leagueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postResult.onNext(PostResult.Loading())
                }
                .doAfterTerminate {
                    postResult.onNext(PostResult.Empty())
                }
                .subscribe({
                    teamRecords.clear()
                    teamRecords.addAll(transfer(it))
                    teamRecordShowSubject.onNext(teamRecords)
                    postResult.onNext(PostResult.Success(null))
                },{
                    postResult.onNext(PostResult.Fail(it.localizedMessage))
                })
                .addTo(subscriptions)
    }

    fun refreshSort(type:Int){
        this.type = type
        val sorts = teamRecords.sortedByDescending {
            // Clear the previous top-three marks while sorting
            it.isTopThree = false
            when(type){
                1 -> it.winRate
                2 -> it.kda
                3 -> it.killAverage
                else -> it.deathAverage
            }
        }
        teamRecords.clear()
        if (bDescend){
            teamRecords.addAll(sorts)
        }else{
            // Reversing the descending result puts the lowest values first, so the top-three marks
            // then go to those rows.
            teamRecords.addAll(sorts.asReversed())
        }
        if (teamRecords.size>0){
            // At most three rows are marked: with five teams indices 0 to 2, with two teams only 0
            // and 1.
            var range = 3
            range = minOf(range,teamRecords.size)
            for (i in 0 until range){
                teamRecords[i].isTopThree = true
            }
            // An empty list emits nothing, so subscribers keep their last rows.
            teamRecordShowSubject.onNext(teamRecords)
        }
    }

    private fun transfer(records:ArrayList<Team>):List<TeamShow>{
        val result = arrayListOf<TeamShow>()
        // Sorting ascending and then reversing gives highest first, the same order refreshSort
        // builds, so a reload respects type and bDescend.
        var sorts = records.sortedBy {
            when(type){
                1 -> it.winRate
                2 -> it.kda
                3 -> it.killAverage
                else -> it.deathAverage
            }
        }.reversed()
        if (!bDescend){
            sorts = sorts.asReversed()
        }
        sorts.forEachIndexed { index, team ->
            var topThree = false
            if (index<3){
                topThree = true
            }
            // Strip the common club suffix from the team name
            val name = team.name.replace("电子竞技俱乐部","")
            // Every statistic field is copied unchanged; only the name is altered.
            result.add(TeamShow(team.id,team.teamId,team.killAverage,team.deathAverage,team.assistAverage,team.winCount,team.loseCount,
                    team.playCount,team.winRate,team.kda,team.leagueId,name,team.logo,topThree))
        }
        return result
    }

}
