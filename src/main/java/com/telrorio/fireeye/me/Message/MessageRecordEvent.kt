/*
 * Event payload that pairs an action with a record index, handled by MessageFirstLevelActivity.
 */
package com.telrorio.fireeye.me.Message

data class MessageRecordEvent(
    var type: MessageRecordEventType,
    var index: Int
)
