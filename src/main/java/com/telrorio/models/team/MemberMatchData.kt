/*
 * Holds one player's aggregate match statistics as Gson reads them from JSON, and is Serializable
 * so Java serialization can write it whole.
 */
package com.telrorio.models.team

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MemberMatchData(
    var winRate: Double,//胜率
    var kda: Double,//KDA的值
    @SerializedName("moneyAverage")
    var averageMoney: Double,//平均经济
    @SerializedName("damageAverage")
    var averageDamage: Double,//平均伤害
    @SerializedName("damageTakenAverage")
    var averageBearDamage: Double,//平均承受伤害
    @SerializedName("wardsPlacedCount")
    var averageAddEye: Double,//插眼数量
    @SerializedName("wardsKilledCount")
    var averageRemoveEye: Double,//排眼数量
    @SerializedName("offeredRate")
    var averageGroup: Double,//参团率
    @SerializedName("damageConversionRate")
    var damageTransferRate: Double//伤害转化率
) : Serializable
