/*
 * Computes a SHA-256 digest of a string, encoding it with Kotlin's default UTF-8 first, and writes
 * it as uppercase hex, so 32 bytes become 64 characters.
 */
package com.telrorio.util

import java.security.MessageDigest

internal object CryptoUtil {
    fun sha256(input: String): String {
        return hashString("SHA-256", input)
    }

    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()
    private fun hashString(type: String, input: String): String {
        val bytes = MessageDigest
            .getInstance(type)
            .digest(input.toByteArray())
        val result = StringBuilder(bytes.size * 2)

        bytes.forEach {
            val i = it.toInt()
            // Masking after the shift drops the sign bits of a negative byte, so -1 gives index
            // 15, never a negative one.
            result.append(HEX_CHARS[i shr 4 and 0x0f])
            result.append(HEX_CHARS[i and 0x0f])
        }

        return result.toString()
    }
}
