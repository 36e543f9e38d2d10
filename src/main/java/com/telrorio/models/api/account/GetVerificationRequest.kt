/*
 * Body for captcha requests, sending the phone under the key telephone.
 */
package com.telrorio.models.api.account

import com.google.gson.annotations.SerializedName

data class GetVerificationRequest(@SerializedName("telephone") val phone:String)
