/*
 * Exposes the SHA-256 hex hashing as a String extension, so callers can write text.sha256().
 */
@file:JvmName("CryptoUtilKt")

package com.telrorio.util

fun String.sha256(): String {
    return CryptoUtil.sha256(this)
}
