/*
 * Wraps StringUtils hashing and Base64 coding for strings. The check functions compare the
 * computed digest with the given hash by exact, case-sensitive string equality. toBase64 and
 * fromBase64 pass the same flags and use UTF-8 on both sides.
 */
package com.dorteza.extentions

import com.dorteza.utils.Base64
import com.dorteza.utils.StringUtils
import java.security.NoSuchAlgorithmException
import kotlin.text.Charsets

@Throws(NoSuchAlgorithmException::class)
fun String.sha256Hex(): String = StringUtils.sha256Hex(this)

@Throws(NoSuchAlgorithmException::class)
fun String.sha256(): String = StringUtils.sha256(this)

@Throws(NoSuchAlgorithmException::class)
fun String.checkSHA256(hash: String) = sha256() == hash

@Throws(NoSuchAlgorithmException::class)
fun String.checkSHA256Hex(hash: String) = sha256Hex() == hash

fun String.toBase64() = String(Base64.encode(toByteArray(Charsets.UTF_8), Base64.URL_SAFE + Base64.NO_WRAP), Charsets.UTF_8)

fun String.fromBase64() = String(Base64.decode(this, Base64.URL_SAFE + Base64.NO_WRAP), Charsets.UTF_8)
