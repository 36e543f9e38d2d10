/*
 * A data record for an account, filled from JSON by Gson; several JSON keys map to differently
 * named properties, such as unionid to uid and imgurl to avatar, and allow may be null.
 */
package com.telrorio.models.api.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ThirdAccount(@SerializedName("gender") var gender: Int,
                        @SerializedName("openid") var openid: String,
                        @SerializedName("unionid") var uid: String,
                        @SerializedName("imgurl") var avatar: String,
                        @SerializedName("name") var nickname: String,
                        @SerializedName("from_type") var type: Int,
                        @SerializedName("allow") var allow:Int?): Serializable
