/*
 * Fetches game, team, member and match data through a TeamAPI service built by
 * createServiceFromFireEye, unwrapping each reply with mapFireEyeModel into a Single. Where one
 * reply carries several parts, a further map splits them into a Pair or Triple so callers receive
 * the parts directly.
 */
package com.telrorio.models.api.team

import com.telrorio.models.api.Homepage.FightRecord
import com.telrorio.models.base.NetworkManager
import com.telrorio.models.base.mapFireEyeModel
import com.telrorio.models.team.CommonUseHero
import com.telrorio.models.team.Game
import com.telrorio.models.team.Member
import com.telrorio.models.team.MemberMatchData
import com.telrorio.models.team.Team
import com.telrorio.models.team.TeamAPI
import com.telrorio.models.team.TeamMatchData

import io.reactivex.Single

import java.util.ArrayList

object TeamManager {
    /**
     * Shared by every method below.
     */
    private val service = NetworkManager.createServiceFromFireEye<TeamAPI>(TeamAPI::class.java)

    fun getGameRecord(): Single<ArrayList<Game>> {
        return service.getGameRecord().mapFireEyeModel()
    }

    fun getTeamRecord(leagueId: Long): Single<ArrayList<Team>> {
        return service.getTeamRecord(leagueId).mapFireEyeModel()
    }

    fun getTeamData(teamId: Long): Single<Pair<ArrayList<Member>, TeamMatchData>> {
        // Keeps only members and matchData from the unwrapped reply; any other fields it holds are
        // dropped.
        return service.getTeamData(teamId).mapFireEyeModel().map { Pair(it.members, it.matchData) }
    }

    fun getMemberDataById(
        playerId: Long
    ): Single<Triple<Member, ArrayList<CommonUseHero>, MemberMatchData>> {
        // Gives the same Triple shape as getMemberDataByName; only the lookup key differs, a
        // numeric playerId here.
        return service.getMemberDataById(playerId)
            .mapFireEyeModel()
            .map { Triple(it.member, it.commonUseHeros, it.matchData) }
    }

    fun getMemberDataByName(
        playerName: String
    ): Single<Triple<Member, ArrayList<CommonUseHero>, MemberMatchData>> {
        // Looks a member up by a name string; the Triple is built the same way as in
        // getMemberDataById.
        return service.getMemberDataByName(playerName)
            .mapFireEyeModel()
            .map { Triple(it.member, it.commonUseHeros, it.matchData) }
    }

    fun getMatchDataByTeamId(teamId: Long): Single<ArrayList<FightRecord>> {
        return service.getMatchDataByTeamId(teamId).mapFireEyeModel()
    }

    fun getMatchDataByType(type: String): Single<ArrayList<FightRecord>> {
        // type is a String passed straight to the service, unlike the numeric teamId lookup above.
        return service.getMatchDataByType(type).mapFireEyeModel()
    }

}
