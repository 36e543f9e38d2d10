/*
 * Serializable row returned by the index call; Gson maps the JSON keys message, unread_num and
 * from onto content, notReadCount and author.
 */
package com.telrorio.models.message

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MessageFirstLevelRecord(
        var type: Int,
        var title: String?,

        @SerializedName("message")
        var content: String,

        var avatarUrl: String?,

        @SerializedName("unread_num")
        var notReadCount: Int,

        var isOfficial: Boolean?,

        var time: String,

        @SerializedName("from")
        var author: String
) : Serializable
