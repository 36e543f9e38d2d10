/*
 * Body for MeAPI.updateUserAvatar, sending the new avatar address as url.
 */
package com.telrorio.models.me

data class UpdateUserAvatarRequest(
        val url: String
)
