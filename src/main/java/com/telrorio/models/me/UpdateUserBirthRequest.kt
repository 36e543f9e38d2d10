/*
 * Body for MeAPI.updateUserBirth; Gson writes the birth property under key birthday.
 */
package com.telrorio.models.me

import com.google.gson.annotations.SerializedName

data class UpdateUserBirthRequest(
        @SerializedName("birthday")
        val birth: String
)
