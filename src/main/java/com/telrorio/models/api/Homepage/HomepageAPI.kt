/*
 * Retrofit declarations for the home page calls. Each is a POST that yields an RxJava Single of a
 * ResponseWrapper. HomepageManager builds this interface through NetworkManager and unwraps each
 * result.
 */
package com.telrorio.models.api.Homepage

import com.telrorio.models.base.ResponseWrapper

import io.reactivex.Single

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.POST

interface HomepageAPI {

    @POST("user/login")
    fun getGameAnnouncement(): Single<ResponseWrapper<GameAnnouncement>>


    @POST("article/banners")
    fun getBanner(): Single<ResponseWrapper<ArrayList<Banner>>>

    @POST("article/infos")
    fun getInformationRecord(@Body body: GetInformationRecordRequest): Single<ResponseWrapper<GetInformationRecordResponse>>

    @POST("user/login")
    fun getFightRecord() : Single<ResponseWrapper<ArrayList<FightRecord>>>

    @POST("article/team/infos")
    fun getInformationRecordByTeamId(@Body body: GetInformationRecordByTeamIdRequest): Single<ResponseWrapper<GetInformationRecordResponse>>

    @POST("article/topic/infos")
    fun getInformationRecordByTopic(@Body body: GetInformationRecordByTopicRequest): Single<ResponseWrapper<GetInformationRecordByTopicResponse>>

    /**
     * Search reuses GetInformationRecordResponse, so its results arrive in the same shape as the
     * plain article list.
     */
    @POST("article/search")
    fun searchInformationRecord(@Body body: SearchInformationRecordRequest): Single<ResponseWrapper<GetInformationRecordResponse>>

    /**
     * The wrapped payload is a Boolean, and HomepageManager reads it with mapNilModel rather than
     * mapModel.
     */
    @POST("like/article")
    fun aritcleLike(@Body body: ArticleLikeRequest): Single<ResponseWrapper<Boolean>>

}
