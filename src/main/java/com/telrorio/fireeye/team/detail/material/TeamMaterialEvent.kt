/*
 * Event data that pairs a TeamMaterialEventType with an Int index.
 */
package com.telrorio.fireeye.team.detail.material

data class TeamMaterialEvent(
    var type: TeamMaterialEventType,
    var index :Int
)
