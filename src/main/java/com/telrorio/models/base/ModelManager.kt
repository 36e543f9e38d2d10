/*
 * Keeps the signed-in account in AccountPref and publishes the login state through an RxJava
 * BehaviorSubject. config must run first: it initializes Kotpref and publishes the stored login
 * flag. storeAccount writes a server Account into the preferences and marks the user logged in.
 * existLogin clears the login flags and the token and publishes false. Callers read stored values
 * through the getters or the matching properties, and NetworkManager reads the base URL and token
 * from the shared instance.
 */
package com.telrorio.models.base

import android.content.Context
import com.chibatching.kotpref.Kotpref
import com.telrorio.models.api.account.Account
import io.reactivex.subjects.BehaviorSubject

/**
 * localData
 */

class ModelManager {

    companion object {
        /**
         * One lazily created instance; NetworkManager reads its token and url, so config must
         * target this instance for requests to see them.
         */
        val shared: ModelManager by lazy { ModelManager() }
    }

    //data==========
    var centerDataSubject = BehaviorSubject.create<Account>()
    /**
     * Starts as false so subscribers receive a value even before config runs, and a
     * BehaviorSubject replays its latest value to each new subscriber.
     */
    var isLoginSubject = BehaviorSubject.createDefault(false)
    var context: Context? = null
    /**
     * createService reads this on each call, so a URL set by config applies to services created
     * afterwards.
     */
    var url: String = "http://app-server.example/"

    /**
     * Preferences are initialized before isLogin() makes the first AccountPref read, so the
     * published value reflects what was stored on the device.
     */
    fun config(context: Context, url: String) {
        Kotpref.init(context)
        isLoginSubject.onNext(isLogin())
        this.context = context
        this.url = url
    }

    fun isLogin():Boolean = AccountPref.isLogin

    fun isThirdLogin():Boolean = AccountPref.isThirdLogin

    fun setThirdLogin(status: Boolean)
    {
        AccountPref.isThirdLogin = status
    }

    /**
     * 登出
     */
    fun existLogin(){
        // Only the login flags and token are cleared; id and profile fields stay stored, so getId
        // and the other getters still return the previous account after logout.
        AccountPref.isLogin = false
        AccountPref.isThirdLogin = false
        AccountPref.token = ""
        // Published after the writes, so a subscriber that reacts by reading AccountPref sees the
        // cleared values.
        isLoginSubject.onNext(false)
    }

    /**
     * -1 marks "no stored id": a stored -1 returns null, while a stored 42 returns 42.
     */
    fun getId(): Int? {
        val userId = AccountPref.id
        if (userId == -1) {
            return null
        }
        return userId
    }
    fun getToken(): String = AccountPref.token

    fun getNickname(): String? = AccountPref.nickname

    fun getPhone(): String? = AccountPref.phone

    fun getAvatar(): String = AccountPref.avatar

    fun getGender(): String? = AccountPref.gender

    fun getBirth(): String? = AccountPref.birthday

    fun isUnRead(): Boolean = AccountPref.isUnRead

    fun isAcceptPush(): Boolean = AccountPref.isAcceptPush

    fun isWifiAutoLoad(): Boolean = AccountPref.isWifiAutoLoad

    // The same values read as properties, as the screens read them; the JVM names keep clear of the functions above.
    val token: String @JvmName("tokenValue") get() = getToken()
    val nickname: String? @JvmName("nicknameValue") get() = getNickname()
    val avatar: String @JvmName("avatarValue") get() = getAvatar()
    val gender: String? @JvmName("genderValue") get() = getGender()
    val birth: String? @JvmName("birthValue") get() = getBirth()
    val isLogin: Boolean @JvmName("isLoginValue") get() = isLogin()
    val isThirdLogin: Boolean @JvmName("isThirdLoginValue") get() = isThirdLogin()
    val isUnRead: Boolean @JvmName("isUnReadValue") get() = isUnRead()

    /**
     * The id is written in every case, but the token only when non-null, so passing null keeps the
     * token already stored while the profile is refreshed.
     */
    fun storeAccount(account: Account, token: String?)
    {
        account.id.run {
            AccountPref.id = account.id
        }
        AccountPref.nickname      =       account.nickname
        AccountPref.phone         =       account.phone
        AccountPref.avatar        =       account.avatar
        AccountPref.gender        =       account.gender
        AccountPref.birthday      =       account.birthday
        AccountPref.isUnRead      =       account.isUnRead
        AccountPref.isAcceptPush  =       account.isAcceptPush
        AccountPref.isWifiAutoLoad  =     account.isWifiAutoLoad
        token?.run {
            AccountPref.token  =          token
        }
        AccountPref.isLogin       =       true

        // Emitted last, so subscribers that react to true find the full profile already stored.
        isLoginSubject.onNext(true)
    }
}
