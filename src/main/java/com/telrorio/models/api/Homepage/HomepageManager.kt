/*
 * Singleton front for HomepageAPI that turns paging arguments into request bodies and unwraps each
 * ResponseWrapper into the payload callers need. The Singles come from Retrofit, so a request
 * starts only when a caller subscribes. The article-list methods also narrow the page response
 * down to its articles.
 */
package com.telrorio.models.api.Homepage

import com.telrorio.models.base.NetworkManager
import com.telrorio.models.base.mapModel
import com.telrorio.models.base.mapNilModel

import io.reactivex.Single

import java.util.ArrayList

object HomepageManager {
    /**
     * Created once, when the object is first accessed, and shared by every method. Kotlin object
     * initialization is lazy and thread-safe.
     */
    private val service = NetworkManager.createService(HomepageAPI::class.java)

    fun getBanner(): Single<ArrayList<Banner>> {
        return service.getBanner().mapModel()
    }

    fun getFightRecord() : Single<ArrayList<FightRecord>>{
        return service.getFightRecord().mapModel()
    }

    fun getGameAnnouncement(): Single<GameAnnouncement> {
        return service.getGameAnnouncement().mapModel()
    }

    /**
     * mapModel turns the Single of ResponseWrapper<GetInformationRecordResponse> into a Single of
     * the response, and map then keeps only articles. For example, pageNo 2 and pageSize 10 send
     * {"page":2,"limit":10}.
     */
    fun getInformationRecord(pageNo: Int, pageSize: Int): Single<ArrayList<InformationRecord>> {
        val request = GetInformationRecordRequest(pageNo, pageSize)
        return service.getInformationRecord(request).mapModel().map { it.articles }
    }

    fun getInformationRecordByTeamId(pageNo: Int, pageSize: Int, teamId: Long): Single<ArrayList<InformationRecord>> {
        val request = GetInformationRecordByTeamIdRequest(pageNo, pageSize, teamId)
        return service.getInformationRecordByTeamId(request).mapModel().map { it.articles }
    }

    fun searchInformationRecord(pageNo: Int, pageSize: Int, key: String): Single<ArrayList<InformationRecord>> {
        val request = SearchInformationRecordRequest(pageNo, pageSize, key)
        return service.searchInformationRecord(request).mapModel().map { it.articles }
    }

    /**
     * The Triple's first value is the articles, its second the topic name and its third readNum.
     * Callers must read it in that order.
     */
    fun getInformationRecordByTopic(pageNo: Int, pageSize: Int, topicId: Int):
            Single<Triple<ArrayList<InformationRecord>, String, Int>> {
        val request = GetInformationRecordByTopicRequest(pageNo, pageSize, topicId)
        return service.getInformationRecordByTopic(request).mapModel().map { Triple(it.articles, it.name, it.readNum) }
    }

    /**
     * Goes through mapNilModel instead of mapModel, and the emitted value has the wrapper's
     * Boolean payload type.
     */
    fun aritcleLike(id: Int): Single<Boolean> {
        val request = ArticleLikeRequest(id)
        return service.aritcleLike(request).mapNilModel()
    }
}
