/*
 * Server error holding the result code, with reason as a mutable copy of the message.
 */
package com.telrorio.models.base

class ResponseException(var code: Int, message: String) : Exception(message) {

    var reason: String = message
}
