/*
 * Declares how storage delegates are requested, either directly or wrapped in a Single, and the
 * value types that describe a request. A Request names a book and a value class and derives its
 * Key from those two alone. RxRequest wraps a Request and adds its own scheduler choice and
 * whether results must arrive on the UI scheduler.
 */
package com.braririx.app.repositories.common.valueStorage

import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Single
import java.io.Serializable

interface ValueStorageDelegateCreator {
    fun <T: Serializable> ofRx(request: RxRequest<T>): Single<ValueStorageDelegate<T>>
    fun <T: Serializable> of(request: Request<T>): ValueStorageDelegate<T>

    data class RxRequest<T: Serializable>(
        val request: Request<T>,
        val schedulersProvider: SchedulersProvider? = null,
        val uiThread: Boolean
    ) {
        val ioScheduler get() = schedulersProvider?.io
        val uiScheduler get() = schedulersProvider?.ui
    }

    data class Request<T: Serializable>(
        val book: String,
        val type: Class<T>,
        val schedulersProvider: SchedulersProvider? = null,
        val version: Int = 191
    ) {
        /**
         * The key uses only the book name and the class name. Requests that differ only in version or
         * schedulersProvider get equal keys.
         */
        val key = Key.of(book, type)
        val ioScheduler get() = schedulersProvider?.io
        val uiScheduler get() = schedulersProvider?.ui
    }

    /**
     * The private constructor leaves of as the only way to build a Key, so className always comes
     * from Class.name.
     */
    data class Key private constructor(
        val bookName: String,
        val className: String
    ) {
        companion object {
            fun <T: Serializable> of(
                bookName: String,
                cls: Class<T>
            ): Key {
                return Key(
                    bookName,
                    cls.name
                )
            }
        }
    }
}
