/*
 * Main server response envelope, whose result code mapModel checks against 200.
 */
package com.telrorio.models.base

data class ResponseWrapper<T>(var result: Int, var data: T, var msg: String)
