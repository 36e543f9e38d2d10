/*
 * Retrofit interface for the account endpoints; each call is a POST with a JSON body and returns a
 * Single of a ResponseWrapper.
 */
package com.telrorio.models.api.account

import com.telrorio.models.base.ResponseWrapper

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface AccountAPI {

    @POST("authorizations/store")
    fun login(@Body body:LoginRequest):Single<ResponseWrapper<LoginResponse>>

    @POST("register/store")
    fun register(@Body body:LoginRequest):Single<ResponseWrapper<LoginResponse>>

    /**
     * Unlike login and register, which both send LoginRequest, this posts the ThirdAccount as the
     * body.
     */
    @POST("authorizations/third")
    fun thirdLogin(@Body body:ThirdAccount):Single<ResponseWrapper<LoginResponse>>

    @POST("user/bind")
    fun bind(@Body body: LoginRequest):Single<ResponseWrapper<Boolean>>

    /**
     * Requests a login captcha; getBindVerification below does the same for binding a phone.
     */
    @POST("captcha/login")
    fun getVerification(@Body body: GetVerificationRequest):Single<ResponseWrapper<Boolean>>

    @POST("captcha/bind")
    fun getBindVerification(@Body body: GetVerificationRequest):Single<ResponseWrapper<Boolean>>

}
