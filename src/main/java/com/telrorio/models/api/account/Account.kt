/*
 * User profile decoded by Gson, where server keys such as name, telephone and unread map onto
 * differently named properties.
 */
package com.telrorio.models.api.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, so instances can pass through Java serialization; birthday is the only nullable
 * field.
 */
data class Account(
    var id:Int,
    @SerializedName("name") var nickname:String,
    @SerializedName("telephone") var phone:String,
    var avatar:String,
    var gender:String,
    var birthday:String?,
    @SerializedName("unread") var isUnRead:Boolean,
    @SerializedName("is_accept_push") var isAcceptPush:Boolean,
    @SerializedName("is_wifi_autoload") var isWifiAutoLoad:Boolean)
    :Serializable{

}
