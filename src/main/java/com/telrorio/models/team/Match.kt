/*
 * Serializable record of one match: id, numeric status, start time as text, each team's name and
 * score, and game name.
 */
package com.telrorio.models.team

import java.io.Serializable

data class Match(
    var id: Long,
    var status: Int,
    var startTime: String,
    var homeTeamName: String,
    var homeTeamScore: Int,
    var guestTeamName: String,
    var guestTeamScore: Int,
    var gameName: String,
): Serializable
