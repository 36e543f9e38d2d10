/*
 * Serializable member profile where all three ids, realName and introduction are nullable, while
 * the other text fields are not.
 */
package com.telrorio.models.team

import java.io.Serializable

data class Member(
    var id: Long?,
    var teamId: Long?,
    var playerId: Long?,
    var avatar: String,
    var nickName: String,
    var realName: String?,
    var position: String,
    var country: String,
    var introduction: String?
): Serializable
