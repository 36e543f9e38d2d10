/*
 * Kinds of MainEvent; PageHref requests a tab switch.
 */
package com.telrorio.fireeye.main

enum class MainEventType{
    PageHref
}
