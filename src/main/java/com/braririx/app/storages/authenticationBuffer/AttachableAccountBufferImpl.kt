/*
 * Holds one authentication bean in memory and mirrors it to a Paper book so it survives restarts.
 * On construction, the stored bean loads only if the book's version marker equals the current
 * version. Any other case, including a read failure, wipes the book and rewrites the marker. After
 * that, reads come from memory, while set and reset also update the book, all under the instance
 * lock.
 */
package com.braririx.app.storages.authenticationBuffer

import com.braririx.app.di.scopes.AppScope

import io.paperdb.Book
import io.paperdb.Paper

import javax.inject.Inject

@AppScope
class AttachableAccountBufferImpl @Inject constructor() : AttachableAccountBuffer {
    companion object {
        private const val TAG = "AuthenticationPersistentBuffer"
        private const val BOOK_NAME = "authentication_persistent_buffer"
        private const val BEAN_BOOK_KEY = "bean"
        /**
         * Changing this value causes books written under the old value to be wiped at the next
         * construction.
         */
        private const val VERSION = 191
        private const val VERSION_BOOK_KEY = "version"
    }

    private val book: Book = Paper.book(BOOK_NAME)
    private var bean: AuthenticationBufferBean? = null

    init {
        // Clears the stored buffer and marks it with the current version
        fun resetBook() {
            // Destroy removes the bean key as well, so the version marker has to be written again
            // afterwards.
            book.destroy()
            book.write(VERSION_BOOK_KEY, VERSION)
            bean = null
        }
        // A stored bean is only restored when it was written with the current version
        try {
            if (book.contains(VERSION_BOOK_KEY)) {
                val version = book.read<Int?>(VERSION_BOOK_KEY)
                if (version != null) {
                    if (version == VERSION) {
                        val bean = book.read<AuthenticationBufferBean>(BEAN_BOOK_KEY)
                        if (bean != null) {
                            this.bean = bean
                        } else {
                            resetBook()
                        }
                    } else {
                        resetBook()
                    }
                } else {
                    resetBook()
                }
            } else {
                resetBook()
            }
        } catch (t: Throwable) {
            // Any exception or error while reading the book falls back to an empty buffer with a
            // fresh version marker.
            resetBook()
        }
    }

    @Synchronized
    override fun reset() {
        bean = null
        book.destroy()
        book.write(VERSION_BOOK_KEY, VERSION)
    }

    @Synchronized
    override fun set(bean: AuthenticationBufferBean) {
        this.bean = bean
        // The version key is not rewritten here; init or reset has already stored it, so this bean
        // passes the next startup check.
        book.write(BEAN_BOOK_KEY, bean)
    }

    @Synchronized
    override fun get(): AuthenticationBufferBean? {
        return bean
    }

    @Synchronized
    override fun exists(): Boolean {
        return (bean != null).also {
            bean?.run {
                userAccessLevelProperties
                accountBundleState
                account
                userPoints
                instagramUserDataCore
                firstsPostPacks
                cookies
            }
        }
    }
}
