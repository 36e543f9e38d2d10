/*
 * Serializable row returned by the list call; Gson reads the JSON keys message and create_time
 * into content and date.
 */
package com.telrorio.models.message

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MessageTwoLevelRecord(
        var id: Int,
        var title: String?,

        @SerializedName("message")
        var content: String,

        @SerializedName("create_time")
        var date: String
) : Serializable
