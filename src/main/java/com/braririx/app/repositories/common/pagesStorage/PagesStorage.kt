/*
 * Contract for a page cache with blocking, fire-and-forget, and Rx variants of put, drop and
 * read-all. The Rx variants take an IO and a UI scheduler explicitly or use an OnUI default. Put
 * and drop take an optional receiverTag, the same parameter that observePut and observeDrop
 * accept. dropBlockingWithoutNotifying is the only drop variant without that parameter.
 */
package com.braririx.app.repositories.common.pagesStorage

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.Serializable

interface PagesStorage<Entity : Serializable> {
    companion object {
        const val FIRST_PAGE_PACK = "0"
    }

    // blocking
    fun getBlocking(pointCursor: String): Page<Entity>?

    fun prefetchBlocking(entitiesCount: Int)

    /**
     * Returns a nullable list, separate from prefetchBlocking, which takes only a count of
     * entities.
     */
    fun getPrefetch(): List<Page<Entity>>?

    fun getAllBlocking(): List<Page<Entity>>?

    fun putBlocking(
        page: Page<Entity>,
        receiverTag: Any? = null
    )

    fun dropBlocking(receiverTag: Any? = null)

    fun dropBlockingWithoutNotifying()

    fun putAsync(
        page: Page<Entity>,
        receiverTag: Any? = null
    )

    fun dropAsync(receiverTag: Any? = null)

    fun putRx(
        page: Page<Entity>,
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        receiverTag: Any? = null
    ): Completable

    fun putRxOnUI(
        page: Page<Entity>,
        receiverTag: Any? = null
    ): Completable

    fun dropRx(
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        receiverTag: Any? = null
    ): Completable

    fun dropRxOnUI(
        receiverTag: Any? = null
    ): Completable

    fun getAllRx(
        ioScheduler: Scheduler,
        uiScheduler: Scheduler
    ): Single<List<Page<Entity>>>

    fun getAllRxOnUI(): Single<List<Page<Entity>>>

    /**
     * Emits each page that is put; observeDrop emits Unit for each drop.
     */
    fun observePut(
        receiverTag: Any? = null
    ): Observable<Page<Entity>>

    fun observeDrop(
        receiverTag: Any? = null
    ): Observable<Unit>
}
