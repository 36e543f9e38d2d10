/*
 * Unwraps server envelopes inside RxJava Single chains. A success code passes the payload
 * downstream. Any other code is thrown as a ResponseException, which flatMap turns into the
 * Single's error.
 */
package com.telrorio.models.base

import io.reactivex.Single

fun <T> Single<ResponseWrapper<T>>.mapModel(): Single<T> {
    return this.flatMap { response ->
        val errorCode = response.result
        val errorMessage = response.msg
        // The main server uses 200 for success. For example, a result of 401 becomes
        // ResponseException(401, msg). A null data field makes Single.just throw, which also ends
        // as an error.
        if (errorCode != 200) {
            throw ResponseException(errorCode, errorMessage)
        }
        Single.just(response.data)
    }
}

fun <T> Single<FireEyeResponseWrapper<T>>.mapFireEyeModel(): Single<T> {
    return this.flatMap { response ->
        val errorCode = response.result
        val errorMessage = response.message

        // The fire-eye envelope uses 0 for success and carries its text in message rather than
        // msg.
        if (errorCode != 0) {
            throw ResponseException(errorCode, errorMessage)
        }
        Single.just(response.data)
    }
}

fun <T> Single<ResponseWrapper<T>>.mapNilModel(): Single<Boolean> {
    return this.flatMap { response ->
        val errorCode = response.result
        val errorMessage = response.msg
        if (errorCode != 200) {
            throw ResponseException(errorCode, errorMessage)
        }
        // The payload is ignored, so this works for calls whose data is empty.
        Single.just(true)
    }
}
