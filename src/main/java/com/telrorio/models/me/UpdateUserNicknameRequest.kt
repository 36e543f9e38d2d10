/*
 * Body for MeAPI.updateUserNickname; Gson writes nickname under JSON key name.
 */
package com.telrorio.models.me

import com.google.gson.annotations.SerializedName

data class UpdateUserNicknameRequest(
        @SerializedName("name")
        val nickname: String
)
