/*
 * Gson fills member from the JSON key personal and commonUseHeros from hero, while matchData binds
 * under its own name.
 */
package com.telrorio.models.team

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class GetMemberDataResponse(
    @SerializedName("personal")
    val member: Member,
    @SerializedName("hero")
    val commonUseHeros: ArrayList<CommonUseHero>,
    val matchData: MemberMatchData
): Serializable
