/*
 * Carries an event type and a page code string to MainActivity over EventBus.
 */
package com.telrorio.fireeye.main

data class MainEvent(var type: MainEventType,var href:String)
