/*
 * Holds one team's aggregate match statistics with its name and logo, and is Serializable for Java
 * serialization.
 */
package com.telrorio.models.team

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TeamMatchData(
    var id: Long,
    var winRate: Double,//胜率
    @SerializedName("firstBloodRate")
    var oneBloodRate: Double,//一血率
    var kda: Double,//KDA的值
    @SerializedName("bigDragonAverage")
    var averageBigDragon: Double,//场均大龙数量
    @SerializedName("moneyMinute")
    var averageMoney: Double,//每分钟经济
    @SerializedName("towerSuccessAverage")
    var averageToppleTower: Double,//场均推塔数
    var logo: String,
    var name: String
) : Serializable
