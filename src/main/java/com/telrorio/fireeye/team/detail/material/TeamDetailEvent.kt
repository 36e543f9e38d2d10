/*
 * Payload posted on EventBus to update the team detail header's logo and name.
 */
package com.telrorio.fireeye.team.detail.material

data class TeamDetailEvent(
    var type: TeamDetailEventType,
    var logo :String,
    var name :String
)
