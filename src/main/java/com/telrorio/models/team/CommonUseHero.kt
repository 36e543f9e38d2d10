/*
 * Carries one hero's win count, play count, win rate and avatar, as Serializable.
 */
package com.telrorio.models.team

import java.io.Serializable

data class CommonUseHero(
    var heroId: Long,
    var winCount: Int,
    var playCount: Int,
    var winRate: Double,
    var avatar: String
): Serializable
