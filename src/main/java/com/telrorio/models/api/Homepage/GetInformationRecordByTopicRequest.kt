/*
 * Request body for a topic's article page: the property id goes out under the JSON key "topic_id",
 * not "id".
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

data class GetInformationRecordByTopicRequest(@SerializedName("page") val pageNo : Int,
                                              @SerializedName("limit") val pageSize : Int,
                                              @SerializedName("topic_id") val id : Int)
