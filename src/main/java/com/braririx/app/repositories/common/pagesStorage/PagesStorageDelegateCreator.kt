/*
 * Declares a factory that builds PagesStorageDelegate instances from a Request naming a book and
 * an entity class, either directly or, through an RxRequest, as a Single. Key pairs the book name
 * with the class name, and its private constructor means keys are created only through Key.of.
 */
package com.braririx.app.repositories.common.pagesStorage

import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.Serializable

interface PagesStorageDelegateCreator {

    data class Request<T>(
        val bookName: String,
        val cls: Class<T>,
        val schedulersProvider: SchedulersProvider? = null,
        val version: Int = 191
    ) {
        val className = cls.name

        /**
         * Key.of uses only the class name, so the key's className always equals className.
         */
        val key = Key.of<T>(
            bookName = bookName,
            cls = Class.forName(className) as Class<T>
        )

        /**
         * Both schedulers are null when no SchedulersProvider is given.
         */
        val ioScheduler: Scheduler? get() = schedulersProvider?.io
        val uiScheduler: Scheduler? get() = schedulersProvider?.ui
    }

    /**
     * Carries its own optional SchedulersProvider, separate from the one inside the wrapped
     * request.
     */
    data class RxRequest<T>(
        val request: Request<T>,
        val schedulersProvider: SchedulersProvider? = null,
        val returnOnUI: Boolean
    ) {
        val ioScheduler: Scheduler? get() = schedulersProvider?.io
        val uiScheduler: Scheduler? get() = schedulersProvider?.ui
    }

    fun <T : Serializable> of(request: Request<T>): PagesStorageDelegate<T>
    fun <T : Serializable> ofRx(rxRequest: RxRequest<T>): Single<PagesStorageDelegate<T>>

    data class Key private constructor(
        val bookName: String,
        val className: String
    ) {
        companion object {
            fun <T> of(
                bookName: String,
                cls: Class<T>
            ): Key = Key(bookName, cls.name)
        }
    }
}
