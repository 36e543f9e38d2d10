/*
 * Page result that the general, team and search article endpoints all return. HomepageManager
 * unwraps it and passes on only the articles list.
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GetInformationRecordResponse(@SerializedName("total") val total : Int,
                                        @SerializedName("current_page") val pageNo : Int,
                                        @SerializedName("page_size") val pageSize : Int,
                                        @SerializedName("articles") val articles : ArrayList<InformationRecord>)
