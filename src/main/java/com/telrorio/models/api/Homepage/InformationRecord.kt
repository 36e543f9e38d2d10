/*
 * Holds one information record decoded by Gson, including its topic list, and stays
 * Java-serializable because InformationTopic is serializable too.
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON keys "imgurl", "showtype" and "topic_name" fill renamed properties, while other keys
 * match property names; the nullable fields accept absent or null values.
 */
public data class InformationRecord(
    var id: Int,
    var title: String?,
    var author: String,
    var avatar: String,
    @SerializedName("imgurl")
    var imgUrl: ArrayList<String>?,
    var vedio: String?,
    var text: String,
    var createtime: String,
    var ismember : Int,
    @SerializedName("showtype")
    var type: Int,
    var like: Int,
    var visitnum: Int,
    var top: Boolean,
    var duration: String?,
    var isLike: Boolean,
    @SerializedName("topic_name")
    var topics: ArrayList<InformationTopic>?
): Serializable
