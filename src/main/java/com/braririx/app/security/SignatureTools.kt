/*
 * Checks that the app runs under its expected package id and is signed with one of two known
 * certificates. valid first compares the build's application id with the expected one. It then
 * hashes the package's first signature with SHA-1, hex-encodes the result in uppercase and
 * compares it with the stored digests.
 */
package com.braririx.app.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.GET_SIGNATURES
import com.braririx.app.BuildConfig
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Проверка на подпись приложения; если пакет приложения был изменен, то его подпись изменится
 *
 * `APPLICATION_ID` в BuildConfig -- наш package name,
 * который можно изменить `build.gradle` файле
 *
 */
internal object SignatureTools {

    private val ORIGINAL_APPLICATION_ID = "com|braririx|app".replace("|", ".")

    private val APPLICATION_ID: String
        get() {
            // Every read prints the id to standard output.
            println("application id: ${BuildConfig.APPLICATION_ID}")
            return BuildConfig.APPLICATION_ID
        }

    private const val APP_SIGNATURE_SHA_1_DEBUG = "7D4DC8A148821336023C1EFB5FF2D61B2F3CFC04"

    private const val APP_SIGNATURE_SHA_1_RELEASE = "4C7A62FCBF2A760ED826B33168E280A4F0995B3F"

    @Throws(NoSuchAlgorithmException::class, PackageManager.NameNotFoundException::class)
    fun valid(context: Context): Boolean {
        if (APPLICATION_ID != ORIGINAL_APPLICATION_ID) return false
        // Only the first signature is hashed; if the package is not found, NameNotFoundException
        // propagates to the caller.
        val sig = context.packageManager.getPackageInfo(ORIGINAL_APPLICATION_ID, GET_SIGNATURES).signatures[0].toByteArray()
        val sha1Value = getSHA1(sig)
        // xor is true when exactly one stored digest matches, which, since the two constants
        // differ, means when either matches.
        return (APP_SIGNATURE_SHA_1_DEBUG == sha1Value) xor (APP_SIGNATURE_SHA_1_RELEASE == sha1Value)
    }

    private val HEX_ARRAY = charArrayOf('0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F')

    @SuppressLint("PackageManagerGetSignatures")
    @Throws(NoSuchAlgorithmException::class)
    private fun getSHA1(sig: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA1")
        digest.update(sig)
        val hashtext = digest.digest()
        return bytesToHex(hashtext)
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking with 0xFF turns byte -1 into 255, which gives "FF" rather than a negative
            // index; each byte yields two characters, high nibble first.
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = HEX_ARRAY[v ushr 4]
            hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
        }
        return String(hexChars)
    }

    private const val TAG = "SignatureTools"

}
