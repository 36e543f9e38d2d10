/*
 * Holds a topic's id and name, with the name read from the "topic_name" key.
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InformationTopic(
    var id: Int,
    @SerializedName("topic_name")
    val name: String
): Serializable
