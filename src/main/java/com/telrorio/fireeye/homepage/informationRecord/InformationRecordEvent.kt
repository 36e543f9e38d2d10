/*
 * Carries one row action and the adapter position it came from, posted through EventBus.
 */
package com.telrorio.fireeye.homepage.informationRecord

data class InformationRecordEvent(
    var eventType: InformationRecordEventType,
    var index: Int
)
