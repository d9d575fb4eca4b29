/*
 * Builds PagesStorageDelegate instances per request key and reuses those the caching base class
 * already holds. ofRx checks the cache first and wraps a hit in an already-completed Single. On a
 * miss it defers to of, which runs when the Single is subscribed. If returnOnUI is set, that work
 * runs on the io scheduler and the result is delivered on the ui scheduler. of builds a new
 * delegate around a PagesDatabasePaperImpl for the request's book name and version.
 */
package com.braririx.app.repositories.common.pagesStorage

import com.braririx.app.repositories.common.utils.AbstractCachingFactory
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Single

import java.io.Serializable
import java.util.concurrent.ExecutorService

class PagesStorageDelegateCreatorImpl(
    private val schedulersProvider: SchedulersProvider,
    private val syncExecutor: ExecutorService
): AbstractCachingFactory<PagesStorageDelegate<*>, PagesStorageDelegateCreator.Key>(), PagesStorageDelegateCreator {
    @Synchronized
    override fun <T: Serializable> ofRx(rxRequest: PagesStorageDelegateCreator.RxRequest<T>): Single<PagesStorageDelegate<T>> =
        getCached(rxRequest.request.key)
            .let<PagesStorageDelegate<*>?, Single<PagesStorageDelegate<T>>> { cached ->
                if(cached != null) {
                    // The cache holds delegates of any element type, so this cast relies on each
                    // key being used with a single T.
                    @Suppress("UNCHECKED_CAST")
                    Single.just(cached as PagesStorageDelegate<T>)
                } else {
                    // The lookup is deferred, so of takes the lock again at subscription time, not
                    // inside this call.
                    Single.fromCallable { of(rxRequest.request) }
                        .let { single ->
                            if(rxRequest.returnOnUI) {
                                single
                                    .subscribeOn(rxRequest.ioScheduler ?: schedulersProvider.io)
                                    .observeOn(rxRequest.uiScheduler ?: schedulersProvider.ui)
                            } else {
                                single
                            }
                        }
                }
            }

    @Synchronized
    override fun <T: Serializable> of(request: PagesStorageDelegateCreator.Request<T>): PagesStorageDelegate<T> =
        @Suppress("UNCHECKED_CAST")
        get(request.key) {
            PagesStorageDelegate<T>(
                PagesDatabasePaperImpl(request.bookName, request.version),
                schedulersProvider,
                syncExecutor
            )
        } as PagesStorageDelegate<T>
}
