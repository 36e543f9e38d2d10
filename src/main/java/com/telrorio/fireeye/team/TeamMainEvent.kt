package com.telrorio.fireeye.team

/**
 * EventBus payload posted by a team row; index is the row's position in the team list.
 */
data class TeamMainEvent(
    var type: TeamMainEventType,
    var index :Int
)
