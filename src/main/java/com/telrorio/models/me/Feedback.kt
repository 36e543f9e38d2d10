/*
 * Holds one user feedback entry that MeAPI.feedback posts as the request body.
 */
package com.telrorio.models.me

import java.io.Serializable

data class Feedback(
        var type: Int,
        var content: String,
        var contact: String?): Serializable
