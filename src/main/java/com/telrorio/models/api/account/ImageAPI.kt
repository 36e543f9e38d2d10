/*
 * Retrofit endpoint that uploads an avatar as a single multipart part and replies with a wrapped
 * UploadImageResponse.
 */
package com.telrorio.models.api.account

import com.telrorio.models.api.image.UploadImageResponse
import com.telrorio.models.base.ResponseWrapper

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ImageAPI {

    @POST("user/avatar")
    @Multipart
    fun uploadImage(@Part file: MultipartBody.Part):Single<ResponseWrapper<UploadImageResponse>>
}
