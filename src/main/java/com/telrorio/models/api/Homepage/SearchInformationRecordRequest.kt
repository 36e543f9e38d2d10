/*
 * Carries a page number, page size and search keyword, which Gson writes under the keys "page",
 * "limit" and "key".
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

data class SearchInformationRecordRequest (
    @SerializedName("page")
    val pageNo: Int,
    @SerializedName("limit")
    val pageSize: Int,
    @SerializedName("key")
    val key: String
)
