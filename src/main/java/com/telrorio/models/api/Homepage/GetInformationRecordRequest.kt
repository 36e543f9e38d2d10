/*
 * Paging body for the general article list: pageNo is sent as "page" and pageSize as "limit".
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

data class GetInformationRecordRequest(@SerializedName("page") val pageNo : Int,
                                       @SerializedName("limit") val pageSize : Int)
