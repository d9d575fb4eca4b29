/*
 * Stores paged entities in a PagesDatabase, where pages form a chain that starts at cursor "0" and
 * follows each page's nextPageCursor. It also keeps the first pages of that chain in an in-memory
 * prefetch list, up to a requested entity count. The blocking methods hold the instance monitor;
 * the async variants run them on the executor, and the Rx variants wrap them in a Single or
 * Completable on the given schedulers. Every put or drop is published on a subject together with
 * the caller's receiver tag, so observers can skip their own events. putBlocking only adds to
 * prefetch after prefetchBlocking has set a positive count.
 */
package com.braririx.app.repositories.common.pagesStorage

import com.braririx.app.utils.copyAsArrayList
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.Serializable
import java.util.concurrent.Executor
import utils.KPair

class PagesStorageDelegate<Entity : Serializable>(
    private val database: PagesDatabase<Entity>,
    private val schedulersProvider: SchedulersProvider,
    private val executor: Executor
) : PagesStorage<Entity> {
    companion object {
        private const val TAG = "PagesStorageDelegate"
    }

    /**
     * Serialized so that emissions coming from executor and scheduler threads reach observers one
     * at a time.
     */
    private val putObservable: Subject<KPair<String?, Page<Entity>>> = PublishSubject.create<KPair<String?, Page<Entity>>>().toSerialized()
    private val dropObservable: Subject<KPair<String?, Unit>> = PublishSubject.create<KPair<String?, Unit>>().toSerialized()
    override fun observePut(receiverTag: Any?) = putObservable.filterByReceiverTag(receiverTag)
    override fun observeDrop(receiverTag: Any?) = dropObservable.filterByReceiverTag(receiverTag)

    private var prefetchEntitiesCount: Int = 0
    private var prefetchInitiated: Boolean = false
    private var prefetch: ArrayList<Page<Entity>> = arrayListOf()
    @Synchronized override fun getPrefetch(): ArrayList<Page<Entity>> = prefetch.copyAsArrayList()
    /**
     * Walks the chain from "0", keeping only non-empty pages until they hold at least
     * entitiesCount entities. For example, with a count of 10 and pages of 4, 0, 4 and 4 entities,
     * it keeps the first, third and fourth pages (12 entities) and stops. A final page without a
     * next page is added only if it is non-empty.
     */
    @Synchronized override fun prefetchBlocking(entitiesCount: Int) {
        prefetchEntitiesCount = entitiesCount
        prefetch.clear()
        var sum = 0
        var page: Page<Entity>? = database.get("0")
        while (page != null && page!!.hasNextPage) {
            if (page.entities.isNotEmpty()) {
                prefetch.add(page)
                sum += page.entities.size
                if (sum >= entitiesCount) {
                    prefetchInitiated = true
                    return
                }
            }
            page = database.get(pageCursor = page.nextPageCursor)
        }
        if (page != null && page.entities.isNotEmpty()) {
            prefetch.add(page)
            prefetchInitiated = true
        }
    }

    /**
     * Returns an empty list when page "0" is absent, and stops early if a nextPageCursor points to
     * a page that is not stored.
     */
    @Synchronized override fun getAllBlocking(): List<Page<Entity>> {
        val pages = arrayListOf<Page<Entity>>()
        var page = database.get("0")
        while (page != null) {
            pages.add(page)
            if (!page.hasNextPage) return pages
            page = database.get(pageCursor = page.nextPageCursor)
        }
        return pages
    }

    @Synchronized override fun getAllRxOnUI() =
        getAllRx(schedulersProvider.io, schedulersProvider.ui)

    override fun getAllRx(ioScheduler: Scheduler, uiScheduler: Scheduler) =
        Single.fromCallable { getAllBlocking() }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)

    @Synchronized override fun putAsync(page: Page<out Entity>, receiverTag: Any?) {
        executor.execute {
            synchronized(this) {
                putBlocking(page, receiverTag)
            }
        }
    }

    @Synchronized override fun putBlocking(page: Page<out Entity>, receiverTag: Any?) {
        @Suppress("UNCHECKED_CAST")
        val page = page as Page<Entity>
        database.put(page)

        // Prefetch grows only while it holds fewer entities than the target, and only with the
        // page that continues its chain. For example, with a target of 20 and a prefetch of 12
        // entities whose last nextPageCursor is "5", a put of page "5" is appended but a put of
        // page "7" is not. When prefetch is empty, only page "0" can start it.
        val sum = prefetch.asSequence().map { page -> page.entities.size }.sum()
        if (sum < prefetchEntitiesCount) {
            if (prefetch.isNotEmpty()) {
                if (prefetch.last().nextPageCursor == page.pointCursor) {
                    prefetch.add(page)
                }
            } else if (page.pointCursor == "0" ) {
                prefetch.add(page)
            }
        }

        // The tag is converted to a string so that filterByReceiverTag compares strings rather
        // than object identity.
        putObservable.onNext(KPair(receiverTag.convertReceiverTagToString(), page))
    }

    @Synchronized override fun putRxOnUI(page: Page<out Entity>, receiverTag: Any?) =
        putRx(page, schedulersProvider.io, schedulersProvider.ui, receiverTag)

    @Synchronized override fun putRx(
        page: Page<out Entity>, ioScheduler: Scheduler, uiScheduler: Scheduler, receiverTag: Any?
    ) = Completable.fromAction { putBlocking(page, receiverTag) }
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)

    @Synchronized override fun dropAsync(receiverTag: Any?) {
        executor.execute {
            synchronized(this) {
                dropBlocking(receiverTag)
            }
        }
    }

    @Synchronized override fun dropBlocking(receiverTag: Any?) {
        dropBlockingWithoutNotifying()
        dropObservable.onNext(KPair(receiverTag.convertReceiverTagToString(), Unit))
    }

    @Synchronized override fun dropRxOnUI(receiverTag: Any?) =
        dropRx(schedulersProvider.io, schedulersProvider.ui, receiverTag)

    @Synchronized override fun dropRx(
        ioScheduler: Scheduler, uiScheduler: Scheduler, receiverTag: Any?
    ) = Completable.fromAction { dropBlocking(receiverTag) }
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)!!

    /**
     * Keeps prefetchEntitiesCount, so after a drop the next put of page "0" starts filling
     * prefetch again.
     */
    @Synchronized override fun dropBlockingWithoutNotifying() {
        prefetch.clear()
        prefetchInitiated = false
        database.dropAll()
    }

    @Synchronized override fun getBlocking(pointCursor: String): Page<Entity>? {
        return database.get(pointCursor)
    }

    // Skips events that were emitted with the same receiver tag
    private fun <T> Subject<KPair<String?, T>>.filterByReceiverTag(
        receiverTag: Any?
    ): Observable<T> {
        // A null receiver tag receives every event, and events published with a null tag reach
        // every observer.
        return if (receiverTag == null) map { (_, t) -> t } else {
            filter { (tag, _) -> tag == null || tag != receiverTag.convertReceiverTagToString() }
                .map { (_, t) -> t }
        }
    }

    /**
     * Strings pass through unchanged and numbers use toString, but any other object becomes its
     * class name, so two instances of the same class count as the same receiver.
     */
    private fun Any?.convertReceiverTagToString(): String? {
        return when (this) {
            null -> null
            is String -> this
            is Number -> this.toString()
            else -> this.javaClass.name
        }
    }
}
