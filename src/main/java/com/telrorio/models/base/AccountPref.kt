package com.telrorio.models.base

import android.annotation.SuppressLint

import com.chibatching.kotpref.KotprefModel

import java.io.Serializable

/**
 * Suppresses the lint warning that asks for apply() instead of commit() on SharedPreferences.
 */
@SuppressLint("ApplySharedPref")
object AccountPref : KotprefModel(), Serializable {
    //userId
    var id by intPref(-1)
    var nickname by nullableStringPref()
    var phone by nullableStringPref()
    var avatar by stringPref()
    var gender by nullableStringPref()
    var birthday by nullableStringPref()
    var isUnRead by booleanPref()       //True 有未读消息  False 无未读消息
    var isAcceptPush by booleanPref()   //True 接受推送  False 不接受推送
    var isWifiAutoLoad by booleanPref() //True wifi环境下自动加载  False 不自动加载
    var token by stringPref()
    var isLogin by booleanPref()
    //true 是用第三方登陆的
    var isThirdLogin by booleanPref()
}
