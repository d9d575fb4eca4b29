/*
 * Loads or creates a 64-character identifier and keeps it in private SharedPreferences as two
 * Base64 strings: the identifier and its SHA-256 hex digest. Callers must call init before reading
 * identifier. When both keys are stored, the pair is decoded and checked, and any mismatch throws
 * an Error. When neither is stored, an identifier read from a file on external storage is
 * preferred, and a random alphanumeric one is made otherwise; either way it is saved for later
 * launches. Calling reset removes the stored pair, so the next init takes the creation path again.
 */
package com.dorteza.android.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.dorteza.extentions.checkSHA256Hex
import com.dorteza.extentions.fromBase64
import com.dorteza.extentions.sha256Hex
import com.dorteza.extentions.toBase64
import com.dorteza.utils.RandomStringUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

object IdentifierTools {

    private const val TAG = "IdentifierTools"

    private const val IDENTIFIER_KEY = "bhjefbewfbrckythjwfhjrbf_v3"
    private const val HASH_SUM_KEY = "bfjbvregrbfuyvgrthhbvbvg_v3"
    private const val PREFERENCES_NAME = "dasfnjadftysvfnvasvfnshbvhjadsff_v3"

    /**
     * Enforced on both loading paths: stored values of another length throw, and file values of
     * another length are ignored.
     */
    private const val IDENTIFIER_LENGTH = 64

    private const val VERSION = 3

    /**
     * When true, paths and decoded values are logged, and a missing file path on external storage
     * is created so a later launch can read it.
     */
    var debug: Boolean = false

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var identifier: String
        private set

    fun init(context: Context): String {
        val cachedIdentifier = getCachedIdentifier(context)
        identifier = cachedIdentifier
        return identifier
    }

    /**
     * The in-memory identifier stays as it is; only the next init sees the cleared preferences.
     */
    fun reset(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        preferences.edit().clear().apply()
    }

    private fun getCachedIdentifier(context: Context): String {

        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        // Both keys present selects verification; if either one is missing, the creation branch
        // runs.
        if (preferences.contains(HASH_SUM_KEY) && preferences.contains(IDENTIFIER_KEY)) {

            val encodedIdentifier = preferences.getString(IDENTIFIER_KEY, null)
            val encodedIdentifierHash = preferences.getString(HASH_SUM_KEY, null)

            // Null or empty stored strings throw instead of being replaced with a new identifier.
            if (TextUtils.isEmpty(encodedIdentifier) || TextUtils.isEmpty(encodedIdentifierHash)) {
                throw Error("Fuck!")
            }

            val decodedIdentifier = encodedIdentifier!!.fromBase64()
            val decodedIdentifierHash = encodedIdentifierHash!!.fromBase64()

            if (TextUtils.isEmpty(decodedIdentifier) || TextUtils.isEmpty(decodedIdentifierHash)) {
                throw Error("Fuck!")
            }

            // Error is not a subclass of Exception, so a catch (Exception) around init will not
            // intercept these failures.
            checkIdentifierLength(decodedIdentifier)
            checkIdentifierHash(decodedIdentifier, decodedIdentifierHash)

            return decodedIdentifier
        } else {

            // A valid file identifier is stored with the same encoding as a generated one, so
            // later launches take the verification branch.
            val externalIdentifier = getExternalIdentifier(context)
            if (externalIdentifier != null) {

                val extractedIdentifierHash = externalIdentifier.sha256Hex()

                val editor = preferences.edit()

                editor.putString(
                    IDENTIFIER_KEY,
                    externalIdentifier.toBase64()
                )
                editor.putString(
                    HASH_SUM_KEY,
                    extractedIdentifierHash.toBase64()
                )
                // apply writes asynchronously, and the identifier is returned without waiting for
                // the write.
                editor.apply()

                return externalIdentifier
            } else {
                // Exactly one stored key, with the other missing, throws rather than overwriting
                // the remaining value.
                if (preferences.contains(HASH_SUM_KEY)) throw Error("Fuck!")
                if (preferences.contains(IDENTIFIER_KEY)) throw Error("Fuck!")

                val identifier = generateIdentifier()
                val identifierHash = identifier.sha256Hex()

                val editor = preferences.edit()
                editor.putString(
                    IDENTIFIER_KEY,
                    identifier.toBase64()
                )
                editor.putString(
                    HASH_SUM_KEY,
                    identifierHash.toBase64()
                )
                editor.apply()

                return identifier
            }
        }
    }

    /**
     * Expects the identifier in Base64 on the first line and its hash in Base64 on the second; any
     * problem, including exceptions from reading or decoding, gives null.
     */
    private fun getExternalIdentifier(context: Context): String? {
        return try {
            val fakeIdentifierFile = getFakeIdentifierFile(context)
                ?: return null

            if (debug) {
                Log.i(TAG, "fake identifier path: ${fakeIdentifierFile.absolutePath}")
            }

            // In debug mode an empty file is created here; on the next launch readLine returns
            // null, so the result is still null.
            if (!fakeIdentifierFile.exists()) {
                if (debug) {
                    fakeIdentifierFile.createNewFile()
                }
                return null
            }

            val fileReader = BufferedReader(FileReader(fakeIdentifierFile))
            val encodedIdentifier = fileReader.readLine()
            val encodedIdentifierHash = fileReader.readLine()

            if (encodedIdentifier == null || encodedIdentifierHash == null) {
                return null
            }

            val decodedIdentifier = encodedIdentifier.fromBase64()
            val decodedIdentifierHash = encodedIdentifierHash.fromBase64()

            if (debug) {
                Log.i(TAG, "extracted encoded identifier: $encodedIdentifier")
                Log.i(TAG, "extracted encoded identifier hash: $encodedIdentifierHash")
                Log.i(TAG, "extracted decoded identifier: $decodedIdentifier")
                Log.i(TAG, "extracted decoded identifier hash: $decodedIdentifierHash")
            }

            // Checks match those on stored values, but a failure returns null, so the caller falls
            // back to generating an identifier.
            if (decodedIdentifier.length == IDENTIFIER_LENGTH) {
                if (decodedIdentifier.sha256Hex() == decodedIdentifierHash) {
                    return decodedIdentifier
                } else if (debug) {
                    Log.e(
                        TAG,
                        "extracted identifier hash broken [$decodedIdentifierHash != ${decodedIdentifier.sha256Hex()}]!"
                    )
                }
            } else {
                if (debug) {
                    Log.e(TAG, "extracted identifier length broken [${decodedIdentifier.length}]!")
                }
            }

            null
        } catch (t: Throwable) {
            if (debug) {
                Log.e(TAG, "", t)
            }

            null
        }
    }

    private fun checkIdentifierLength(identifier: String) {
        if (identifier.length != IDENTIFIER_LENGTH) {
            throw Error("Fuck")
        }
    }

    private fun checkIdentifierHash(identifier: String, hash: String) {
        if (!identifier.checkSHA256Hex(hash)) {
            throw Error("Fuck!")
        }
    }

    private fun getFakeIdentifierFile(context: Context): File? {
        // For package a.b the path is <external storage>/a.b/identifier.
        val fakeIdentifierFile = File(Environment.getExternalStorageDirectory(), "${context.packageName}/identifier")

        if (!fakeIdentifierFile.exists()) {

            // In debug mode mkdirs creates every missing level of this path; null is returned on
            // this call either way.
            if (debug) fakeIdentifierFile.mkdirs()

            return null
        }

        return fakeIdentifierFile
    }

    /**
     * Gives 64 random letters and digits, so the length check always passes for generated values.
     */
    private fun generateIdentifier(): String {
        return RandomStringUtils.randomAlphanumeric(IDENTIFIER_LENGTH)
    }
}
