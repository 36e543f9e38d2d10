/*
 * Declares Retrofit endpoints for league, team, match and player data. Each method returns an
 * RxJava Single that sends the request when subscribed and emits a FireEyeResponseWrapper around
 * the payload.
 */
package com.telrorio.models.team

import com.telrorio.models.api.Homepage.FightRecord
import com.telrorio.models.base.FireEyeResponseWrapper

import io.reactivex.Single

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Query

interface TeamAPI {
    /**
     * 联赛列表
     */
    @GET("game/getLeagueByLeagueKey")
    fun getGameRecord(): Single<FireEyeResponseWrapper<ArrayList<Game>>>

    /**
     * 战队数据
     */
    @GET("game/getTeamByLeagueId")
    fun getTeamRecord(@Query("leagueId") leagueId: Long): Single<FireEyeResponseWrapper<ArrayList<Team>>>

    /**
     * 战队信息
     */
    @GET("game/getTeamInfo")
    fun getTeamData(@Query("teamId") teamId: Long): Single<FireEyeResponseWrapper<GetTeamDataResponse>>

    /**
     * 按类型获取赛事
     */
    @GET("game/getMatchToday")
    fun getMatchDataByType(@Query("type") type: String): Single<FireEyeResponseWrapper<ArrayList<FightRecord>>>

    /**
     * 获取战绩
     */
    @GET("game/getMatchToday")
    fun getMatchDataByTeamId(@Query("teamId") teamId: Long): Single<FireEyeResponseWrapper<ArrayList<FightRecord>>>

    /**
     * 成员信息
     */
    @GET("game/getPlayerInfo")
    fun getMemberDataById(@Query("playerId") playerId: Long): Single<FireEyeResponseWrapper<GetMemberDataResponse>>

    /**
     * 成员信息
     */
    @GET("game/getPlayerInfo")
    fun getMemberDataByName(@Query("playerName") playerName: String): Single<FireEyeResponseWrapper<GetMemberDataResponse>>
}
