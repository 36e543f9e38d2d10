/*
 * Request body for the message index call; both paging fields may be null.
 */
package com.telrorio.models.message

data class GetMessageFirstLevelRecordRequest(
        var pageNo: Int?,
        var pageSize: Int?
)
