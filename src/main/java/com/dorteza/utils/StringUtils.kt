package com.dorteza.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object StringUtils {
    /** Lower-case hex of the SHA-256 digest of the UTF-8 bytes. */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun sha256Hex(text: String): String = digest(text).joinToString("") { "%02x".format(it) }

    /** The SHA-256 digest of the UTF-8 bytes, one char a byte (ISO-8859-1). */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun sha256(text: String): String = String(digest(text), Charsets.ISO_8859_1)

    private fun digest(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
}
