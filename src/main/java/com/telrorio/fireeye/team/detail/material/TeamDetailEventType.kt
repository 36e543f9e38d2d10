/*
 * Kinds of TeamDetailEvent, which the team detail activity branches on.
 */
package com.telrorio.fireeye.team.detail.material

enum class TeamDetailEventType {
    UpdateLogoAndName
}
