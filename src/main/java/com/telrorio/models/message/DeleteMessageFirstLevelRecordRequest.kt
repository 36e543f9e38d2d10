/*
 * Request body for the deleteAll call, carrying one non-null type value.
 */
package com.telrorio.models.message

data class DeleteMessageFirstLevelRecordRequest(
        var type:Int
)
