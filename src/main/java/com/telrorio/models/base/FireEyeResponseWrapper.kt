/*
 * Holds one reply: a result code, a payload of type T and a message, all mutable.
 */
package com.telrorio.models.base

data class FireEyeResponseWrapper<T>(var result: Int, var data: T, var message: String)
