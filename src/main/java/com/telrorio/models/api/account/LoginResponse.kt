/*
 * Login reply carrying the token and the account, read from the key user.
 */
package com.telrorio.models.api.account

import com.google.gson.annotations.SerializedName

data class LoginResponse(var token:String, @SerializedName("user") var account:Account)
