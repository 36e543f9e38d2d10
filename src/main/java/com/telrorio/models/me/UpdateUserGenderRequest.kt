/*
 * Body for MeAPI.updateUserGender, carrying gender as a plain integer code.
 */
package com.telrorio.models.me

data class UpdateUserGenderRequest(
        val gender: Int
)
