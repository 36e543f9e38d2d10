/*
 * Serializable record pairing a game's id and name with a league id.
 */
package com.telrorio.models.team

import java.io.Serializable

data class Game(
    var id: Long,
    var name: String,
    var leagueId: Long,
): Serializable
