package com.telrorio.models.api.account

import com.google.gson.annotations.SerializedName

/**
 * Serialized as telephone and captcha, so the property name phone never appears in JSON.
 */
data class LoginRequest(@SerializedName("telephone") val phone:String, @SerializedName("captcha") val verification:String)
