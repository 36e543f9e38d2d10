/*
 * Declares Retrofit POST calls for the message endpoints: each sends one request object as the
 * body and returns a Single that emits a ResponseWrapper around the result.
 */
package com.telrorio.models.message

import com.telrorio.models.base.ResponseWrapper
import io.reactivex.Single
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.POST

interface MessageAPI {

    @POST("user/message/deleteAll")
    fun deleteMessageFirstLevelRecord(
            @Body
            body: DeleteMessageFirstLevelRecordRequest): Single<ResponseWrapper<Boolean>>

    @POST("user/message/index")
    fun getMessageFirstLevelRecord(
            @Body
            body: GetMessageFirstLevelRecordRequest): Single<ResponseWrapper<ArrayList<MessageFirstLevelRecord>>>

    /**
     * Unlike the index call, this call sends an id along with the paging values.
     */
    @POST("user/message/list")
    fun getMessageTwoLevelRecord(
            @Body
            body: GetMessageTwoLevelRecordRequest): Single<ResponseWrapper<ArrayList<MessageTwoLevelRecord>>>
}
