/*
 * Wraps the profile and settings endpoints of MeAPI as Single streams. Each call builds a request
 * object, sends it through the service created once from NetworkManager, and unwraps the reply
 * with mapModel or mapNilModel. Several update methods then copy the sent value into AccountPref,
 * so the cached profile matches what was sent. Because that copy happens inside map, it runs only
 * when the request emits successfully.
 */
package com.telrorio.models.api.me

import com.telrorio.models.api.account.Account
import com.telrorio.models.base.AccountPref
import com.telrorio.models.base.ModelManager
import com.telrorio.models.base.NetworkManager
import com.telrorio.models.base.mapModel
import com.telrorio.models.base.mapNilModel
import com.telrorio.models.me.Feedback
import com.telrorio.models.me.MeAPI
import com.telrorio.models.me.Setting
import com.telrorio.models.me.UpdateSettingRequest
import com.telrorio.models.me.UpdateUserAvatarRequest
import com.telrorio.models.me.UpdateUserBirthRequest
import com.telrorio.models.me.UpdateUserGenderRequest
import com.telrorio.models.me.UpdateUserNicknameRequest

import io.reactivex.Single

object MeManager {
    private val service: MeAPI = NetworkManager.createService(MeAPI::class.java)

    /**
     * Stores both the account and the token through storeAccount before emitting the account, so
     * anything reading the stored data afterwards sees the fresh values.
     */
    fun getUserMaterial(): Single<Account> {
        return service.getUserMaterial().mapModel().map {
            // 存储
            ModelManager.shared.storeAccount(account = it.account, token = it.token)
            return@map it.account
        }
    }

    /**
     * Unlike ImageManager.uploadAvatar, this takes a URL the caller already has and caches that
     * URL itself rather than a name returned by the server.
     */
    fun updateUserAvatar(url: String): Single<Boolean> {
        val request = UpdateUserAvatarRequest(url)
        return service.updateUserAvatar(request).mapModel().map {
            AccountPref.avatar = url
            return@map true
        }
    }

    /**
     * Does not write to AccountPref, so any cached nickname stays as it was.
     */
    fun updateUserNickname(nickname: String): Single<Boolean> {
        val request = UpdateUserNicknameRequest(nickname)
        return service.updateUserNickname(request).mapNilModel()
    }

    fun updateUserGender(gender: Int): Single<Boolean> {
        val request = UpdateUserGenderRequest(gender)
        return service.updateUserGender(request).mapNilModel().map {
            // Only the code 1 is cached as 男; any other value, such as 0 or 2, is stored as 女.
            if (gender == 1) {
                AccountPref.gender = "男"
            } else {
                AccountPref.gender = "女"
            }
            return@map true
        }
    }

    fun updateUserBirth(birth: String): Single<Boolean> {
        val request = UpdateUserBirthRequest(birth)
        return service.updateUserBirth(request).mapNilModel().map {
            // The birth string is cached exactly as it was sent, with no format check here.
            AccountPref.birthday = birth
            return@map true
        }
    }

    fun feedback(detail: Feedback): Single<Boolean> {
        return service.feedback(detail).mapNilModel()
    }

    fun getSetting(): Single<Setting> {
        return service.getSetting().mapModel()
    }

    /**
     * A null flag skips the AccountPref write for that setting; for example, updateSetting(true,
     * null) caches only isAcceptPush.
     */
    fun updateSetting(isAcceptPush: Boolean?, isWifiAutoLoad: Boolean?): Single<Boolean> {
        val request = UpdateSettingRequest(isAcceptPush = isAcceptPush, isWifiAutoLoad = isWifiAutoLoad)
        return service.updateSetting(request).mapNilModel().map {
            if (isAcceptPush != null) {
                AccountPref.isAcceptPush = isAcceptPush
            }
            if (isWifiAutoLoad != null) {
                AccountPref.isWifiAutoLoad = isWifiAutoLoad
            }
            return@map true
        }
    }
}
