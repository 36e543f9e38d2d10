/*
 * Wraps AccountAPI calls in Rx Singles and adds side effects once the server replies. Login paths
 * pass through mapModel, record whether the login was third-party, then give the account and token
 * to ModelManager before emitting the account. Bind saves the phone in AccountPref, and captcha
 * requests go straight through mapNilModel. Because the side effects sit in map, they run only
 * when a subscriber starts the Single and it succeeds.
 */
package com.telrorio.models.api.account

import com.telrorio.models.base.AccountPref
import com.telrorio.models.base.ModelManager
import com.telrorio.models.base.NetworkManager
import com.telrorio.models.base.mapModel
import com.telrorio.models.base.mapNilModel

import io.reactivex.Single

object AccountManager {

    /**
     * Created by NetworkManager on the first access to this object.
     */
    private val service : AccountAPI = NetworkManager.createService(
        AccountAPI::class.java)


    fun login(phone:String,verification: String) : Single<Account> {
        val request = LoginRequest(phone, verification)
        return service.login(request).mapModel()
            .map {
                // Set before storing the account, so a phone login clears any earlier third-party
                // flag.
                ModelManager.shared.setThirdLogin(false)
                ModelManager.shared.storeAccount(it.account,it.token)
                it.account
            }
    }


    fun thirdLogin(third:ThirdAccount):Single<Account>{
        return service.thirdLogin(third).mapModel()
            .map {
                ModelManager.shared.setThirdLogin(true)
                ModelManager.shared.storeAccount(it.account,it.token)
                it.account
            }
    }

    /**
     * Posts to register/store, and unlike both logins it leaves the third-login flag unchanged.
     */
    fun agreeProtocol(phone:String,verification: String):Single<Account> {
        val request = LoginRequest(phone, verification)
        return service.register(request).mapModel()
            .map {
                ModelManager.shared.storeAccount(it.account,it.token)
                it.account
            }
    }

    fun bind(phone:String,verification: String) : Single<Boolean> {
        val request = LoginRequest(phone, verification)
        return service.bind(request).mapNilModel()
            .map {
                // Saved only after the server accepts the bind; the Boolean result is passed on
                // unchanged.
                AccountPref.phone = phone
                it
            }
    }

    fun getVerification(phone:String):Single<Boolean>{
        val request = GetVerificationRequest(phone)
        return service.getVerification(request).mapNilModel()
    }

    fun getBindVerification(phone:String):Single<Boolean>{
        val request = GetVerificationRequest(phone)
        return service.getBindVerification(request).mapNilModel()
    }
}
