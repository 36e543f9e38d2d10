/*
 * Wraps one shared message service: each method packs its arguments into a request object, sends
 * it, and converts the reply with mapModel or mapNilModel into a Single.
 */
package com.telrorio.models.api.message

import com.telrorio.models.base.NetworkManager
import com.telrorio.models.base.mapModel
import com.telrorio.models.base.mapNilModel
import com.telrorio.models.message.DeleteMessageFirstLevelRecordRequest
import com.telrorio.models.message.GetMessageFirstLevelRecordRequest
import com.telrorio.models.message.GetMessageTwoLevelRecordRequest
import com.telrorio.models.message.MessageAPI
import com.telrorio.models.message.MessageFirstLevelRecord
import com.telrorio.models.message.MessageTwoLevelRecord

import io.reactivex.Single

import java.util.ArrayList

object MessageManager {
    /**
     * Created once, on first access to MessageManager, and shared by every method below.
     */
    private val service = NetworkManager.createService<MessageAPI>(MessageAPI::class.java)

    //消息模块-获取消息一级记录列表
    fun getMessageFirstLevelRecord(pageNo: Int?, pageSize: Int?) : Single<ArrayList<MessageFirstLevelRecord>> {
        // pageNo and pageSize may be null; they go into the request as given, with no defaults
        // picked here.
        val request = GetMessageFirstLevelRecordRequest(pageNo, pageSize)
        return service.getMessageFirstLevelRecord(request).mapModel()
    }

    //消息模块-获取消息二级记录列表
    fun getMessageTwoLevelRecord(id: Int?, pageNo: Int?, pageSize: Int?): Single<ArrayList<MessageTwoLevelRecord>> {
        // id travels with the paging values unchanged.
        val request = GetMessageTwoLevelRecordRequest(id, pageNo, pageSize)
        return service.getMessageTwoLevelRecord(request).mapModel()
    }

    //消息模块-删除消息一级记录
    fun deleteMessageFirstLevelRecord(type: Int): Single<Boolean> {
        val request = DeleteMessageFirstLevelRecordRequest(type)
        // Uses mapNilModel instead of mapModel, so the caller gets a Boolean rather than a list.
        return service.deleteMessageFirstLevelRecord(request).mapNilModel()
    }

}
