/*
 * Gson reads the JSON key players into members, while matchData binds under its own field name.
 */
package com.telrorio.models.team

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class GetTeamDataResponse(
    @SerializedName("players")
    val members: ArrayList<Member>,
    val matchData: TeamMatchData
): Serializable
