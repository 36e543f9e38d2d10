/*
 * Request body for a team's article list: Gson writes pageNo as "page", pageSize as "limit" and
 * teamId as "team_id".
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

data class GetInformationRecordByTeamIdRequest(@SerializedName("page") val pageNo : Int,
                                               @SerializedName("limit") val pageSize : Int,
                                               @SerializedName("team_id") val teamId : Long)
