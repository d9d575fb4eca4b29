/*
 * Persists strings in a named Paper book under PockyKit.toBase64String of the caller's key. Values
 * are wrapped in SecuredString and passed through PockyTool.en with the 16-byte key before
 * writing, and through PockyTool.de after reading. A null value deletes the entry, and any failure
 * while reading deletes it and returns the default.
 */
package com.braririx.data.sdk.implementation.storage

import android.content.Context

import com.torbelia.rmlogger.RMLog
import com.torbelia.secured.SecuredString
import com.braririx.data.sdk.contract.storage.SDKStringsStorage
import com.solbetro.pockytrick.PockyKit
import com.solbetro.pockytrick.PockyTool

import io.paperdb.Book
import io.paperdb.Paper

class SDKStringsStoragePaperImpl(context: Context, name: String, private val secretKeyBytes: ByteArray): SDKStringsStorage {
    companion object {
        private const val TAG = "ApiSecuredStringsStoragePaperImpl"
    }

    init {
        // Rejects any key other than exactly 16 bytes before Paper is touched.
        if (secretKeyBytes.size != 16) throw IllegalArgumentException("Secret key bytes[${secretKeyBytes.size}] must have only 16 bytes!")
        Paper.init(context)
    }

    /**
     * Declared after the init block, so Paper.init has already run when the book is opened.
     */
    private val book: Book = Paper.book(name)

    override fun setValue(key: String, value: String?) {
        if (value == null) book.delete(PockyKit.toBase64String(key))
        else {
            val securedString = SecuredString.from(value)
            book.write(PockyKit.toBase64String(key), encrypt(securedString))
        }
    }

    override fun getValue(key: String, defValue: String?): String? {
        return try {
            if (book.contains(PockyKit.toBase64String(key))) {
                // A stored null also yields defValue.
                book.read<SecuredString>(PockyKit.toBase64String(key))?.let {
                    decrypt(it).decrypted()
                } ?: defValue
            } else defValue
        } catch (throwable: Throwable) {
            RMLog.e(TAG, "", throwable)
            // Removing the entry means a value that fails to read is not tried again on the next
            // call.
            book.delete(PockyKit.toBase64String(key))
            defValue
        }
    }

    private fun encrypt(securedString: SecuredString): SecuredString {
        return SecuredString.from(PockyTool.en(secretKeyBytes, securedString.decrypted()))
    }

    private fun decrypt(securedString: SecuredString): SecuredString {
        return SecuredString.from(PockyTool.de(secretKeyBytes, securedString.decrypted()))
    }

    override fun drop() {
        book.destroy()
    }
}
