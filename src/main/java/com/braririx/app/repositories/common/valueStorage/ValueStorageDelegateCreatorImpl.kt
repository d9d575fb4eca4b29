/*
 * Builds ValueStorageDelegateImpl instances backed by ValuePersistentDatabaseImpl, keyed by book
 * and class name through the inherited getCached and get. of creates the database and delegate in
 * the lambda passed to get, filling missing schedulers from the constructor's provider. ofRx
 * returns a found delegate at once or defers of into a Single. Both methods are synchronized on
 * this instance, and syncExecutor is passed to every database and delegate built here.
 */
package com.braririx.app.repositories.common.valueStorage

import com.braririx.app.repositories.common.utils.AbstractCachingFactory
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Single
import java.io.Serializable
import java.util.concurrent.ExecutorService

internal class ValueStorageDelegateCreatorImpl constructor(
    private val schedulersProvider: SchedulersProvider,
    private val syncExecutor: ExecutorService
) : AbstractCachingFactory<ValueStorageDelegate<*>, ValueStorageDelegateCreator.Key>(
), ValueStorageDelegateCreator {

    @Synchronized
    override fun <T: Serializable> ofRx(
        request: ValueStorageDelegateCreator.RxRequest<T>
    ): Single<ValueStorageDelegate<T>> {
        // A found delegate goes straight into Single.just with no scheduler switching, even when
        // uiThread is true.
        @Suppress("UNCHECKED_CAST")
        val cachedConf = getCached(request.request.key) as ValueStorageDelegate<T>?
        return cachedConf?.let {
            Single.just(it)
        } ?: Single.fromCallable {
            of(request.request)
        }.let { single ->
            if(request.uiThread) {
                single
                    .subscribeOn(request.schedulersProvider?.io ?: schedulersProvider.io)
                    .observeOn(request.schedulersProvider?.ui ?: schedulersProvider.ui)
            } else {
                single
            }
        }
    }

    @Synchronized
    override fun <T: Serializable> of(
        request: ValueStorageDelegateCreator.Request<T>
    ): ValueStorageDelegate<T> {
        @Suppress("UNCHECKED_CAST")
        return get(request.key) {
            val valuePersistentDatabase = ValuePersistentDatabaseImpl<T>(
                bookName = request.book,
                version = request.version,
                syncExecutor = syncExecutor
            )
            ValueStorageDelegateImpl<T>(
                database = valuePersistentDatabase,
                ioScheduler = request.schedulersProvider?.io ?: schedulersProvider.io,
                uiScheduler = request.schedulersProvider?.ui ?: schedulersProvider.ui,
                syncExecutor = syncExecutor
            )
        } as ValueStorageDelegate<T>
    }

    private companion object {
        private const val TAG = "ValueStorageDelegateCreatorImpl"
    }
}
