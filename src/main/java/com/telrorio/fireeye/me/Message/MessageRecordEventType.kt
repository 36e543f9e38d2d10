/*
 * The actions MessageFirstLevelActivity handles: deleting a record or opening
 * MessageTwoLevelActivity for it.
 */
package com.telrorio.fireeye.me.Message

enum class MessageRecordEventType {
    Delete,
    Select
}
