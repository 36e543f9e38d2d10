package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  战绩 : 战绩的内容
 */
data class FightRecord(
        @SerializedName("leagueName")
        var matchName: String,  // 联赛名称
        @SerializedName("teamAName")
        var teamOneName: String,  // 队伍一名称
        @SerializedName("teamBName")
        var teamTwoName: String,  // 队伍二名称
        @SerializedName("teamALogo")
        var teamOneLogo: String,  // 队伍一logo
        @SerializedName("teamBLogo")
        var teamTwoLogo: String,  // 队伍二logo
        @SerializedName("teamAScore")
        var teamOneScore: Int,  // 队伍一比分
        @SerializedName("teamBScore")
        var teamTwoScore: Int,  // 队伍二比分
        @SerializedName("status")
        var status: Int,  // 状态
        @SerializedName("matchId")
        var matchId: Int // 比赛id
) : Serializable
