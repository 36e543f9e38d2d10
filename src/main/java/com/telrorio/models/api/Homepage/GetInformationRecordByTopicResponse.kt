/*
 * Gson fills this from one page of a topic's articles, which carries paging counts plus the
 * topic's name and read count.
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Gson maps the JSON key "current_page" to pageNo and "page_size" to pageSize. HomepageManager
 * passes on only articles, name and readNum.
 */
data class GetInformationRecordByTopicResponse(@SerializedName("total") val total : Int,
                                               @SerializedName("current_page") val pageNo : Int,
                                               @SerializedName("page_size") val pageSize : Int,
                                               @SerializedName("topic_name") val name: String,
                                               @SerializedName("read_num") val readNum: Int,
                                               @SerializedName("articles") val articles : ArrayList<InformationRecord>)
