/*
 * Kinds of TeamMaterialEvent; Select is the only value defined.
 */
package com.telrorio.fireeye.team.detail.material

enum class TeamMaterialEventType {
    Select
}
