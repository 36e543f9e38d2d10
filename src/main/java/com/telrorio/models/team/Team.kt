/*
 * Carries one team's record in a league; getTeamRecord returns a list of these.
 */
package com.telrorio.models.team

import java.io.Serializable

/**
 * No property is annotated, so JSON keys must match these names exactly; leagueId is the only
 * nullable property.
 */
data class Team(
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
        var logo: String
) : Serializable
