/*
 * Declares Retrofit endpoints for reading and editing the signed-in user's profile and settings.
 * Every call is a POST that returns an RxJava Single of ResponseWrapper, which runs the request
 * only when subscribed. Each edit call sends one small request data class as its body.
 */
package com.telrorio.models.me

import com.telrorio.models.api.account.LoginResponse
import com.telrorio.models.base.ResponseWrapper
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface MeAPI {

    /**
     * Sends no body and reads the profile back as a LoginResponse.
     */
    @POST("user/read")
    fun getUserMaterial(): Single<ResponseWrapper<LoginResponse>>

    /**
     * Profile edits reply with ResponseWrapper<Any>, so callers get no typed payload.
     */
    @POST("user/avatar")
    fun updateUserAvatar(@Body body: UpdateUserAvatarRequest): Single<ResponseWrapper<Any>>

    @POST("user/name")
    fun updateUserNickname(@Body body: UpdateUserNicknameRequest): Single<ResponseWrapper<Any>>

    @POST("user/gender")
    fun updateUserGender(@Body body: UpdateUserGenderRequest): Single<ResponseWrapper<Any>>

    @POST("user/birthday")
    fun updateUserBirth(@Body body: UpdateUserBirthRequest): Single<ResponseWrapper<Any>>

    @POST("")
    fun getSetting(): Single<ResponseWrapper<Setting>>

    /**
     * Its reply is typed as UserMaterial.
     */
    @POST("user/setting")
    fun updateSetting(@Body body: UpdateSettingRequest): Single<ResponseWrapper<UserMaterial>>

    @POST("user/feedback")
    fun feedback(@Body body: Feedback): Single<ResponseWrapper<UserMaterial>>
}
