/*
 * Uploads an avatar image file as a multipart form part. On success it saves the name the server
 * returns into AccountPref and pushes true to the login subject, so observers reload the account
 * data.
 */
package com.telrorio.models.api.image

import com.telrorio.models.api.account.ImageAPI
import com.telrorio.models.base.AccountPref
import com.telrorio.models.base.ModelManager
import com.telrorio.models.base.NetworkManager
import com.telrorio.models.base.mapModel

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object ImageManager {
    private val service: ImageAPI = NetworkManager.createService(ImageAPI::class.java)

    fun uploadAvatar(file: File): Single<Boolean> {
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The server receives the part under the field name avatar, together with the file's own
        // name.
        val body = MultipartBody.Part.createFormData("avatar", file.name, requestFile)
        return service.uploadImage(body).mapModel().map {
            AccountPref.avatar = it.name
            // 通知登录状态的订阅者刷新账号信息
            ModelManager.shared.isLoginSubject.onNext(true)
            return@map true
        }
    }
}
