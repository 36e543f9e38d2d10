/*
 * Holds the user's id and profile fields; all fields but id may be null.
 */
package com.telrorio.models.me

import java.io.Serializable

data class UserMaterial(
        var id: Int,
        var avatar: String?,
        var nickname: String?,
        var gender: Int?,
        var birth: String?)  : Serializable
