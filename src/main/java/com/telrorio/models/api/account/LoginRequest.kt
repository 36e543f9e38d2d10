package com.telrorio.models.api.account

import com.google.gson.annotations.SerializedName

/**
 * Serialized as telephone and captcha, so the property name pone never appears in JSON.
 */
data class LoginRequest(@SerializedName("telephone") val pone:String, @SerializedName("captcha") val verification:String)
