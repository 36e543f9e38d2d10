/*
 * Holds the uploaded image's name, read from the JSON key avatar.
 */
package com.telrorio.models.api.image

import com.google.gson.annotations.SerializedName

data class UploadImageResponse(@SerializedName("avatar") var name: String)
