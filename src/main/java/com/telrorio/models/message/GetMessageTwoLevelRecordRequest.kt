/*
 * Request body for the message list call: an id plus nullable paging fields.
 */
package com.telrorio.models.message

data class GetMessageTwoLevelRecordRequest(
        var id: Int?,
        var pageNo: Int?,
        var pageSize: Int?
)
