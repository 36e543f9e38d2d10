/*
 * Holds one team's match statistics and display details as mutable properties, with no calculation
 * or validation.
 */
package com.telrorio.viewmodels.team

/**
 * As a data class, equality and hashCode use every property; leagueId is the only nullable one.
 */
data class TeamShow(
    var id: Long,
    var teamId: Long,
    var killAverage: Double,
    var deathAverage: Double,
    var assistAverage: Double,
    var winCount: Int,
    var loseCount: Int,
    var playCount: Int,
    var winRate: Double,
    var kda: Double,
    var leagueId: Int?,
    var name: String,
    var logo: String,
    var isTopThree: Boolean
)
