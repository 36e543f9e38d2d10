package com.telrorio.fireeye.team

/**
 * Select is the only type TeamMainFragment.event handles.
 */
enum class TeamMainEventType {
    Select
}
