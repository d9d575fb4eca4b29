/*
 * Paginator that fetches pages through a getter keyed by a string cursor, maps successful results
 * into Page objects with mapper, and keeps them in a PagesStorage. At construction it runs a
 * blocking storage prefetch with prefetchEntitiesCount and hands the prefetched pages, or an empty
 * list, to PaginatorCore as initial data. Reload always starts at cursor "0", and loading more
 * uses the state's next cursor, falling back to "0" when it is null.
 */
package com.braririx.app.repositories.common.paginator

import com.braririx.app.repositories.common.pagesStorage.Page
import com.braririx.app.repositories.common.pagesStorage.PagesStorage
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.SerializedUnit
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import io.reactivex.Single

import java.io.Serializable

import utils.KOptional

open class SimplePaginator<Entity: Serializable>(
    schedulersProvider: SchedulersProvider,
    private val getter: (String) -> JsMethodResult,
    private val mapper: (String, JsMethodResult) -> Page<Entity>,
    private val storage: PagesStorage<Entity>,
    private val prefetchEntitiesCount: Int
): PaginatorCore<Entity, SerializedUnit>(
    schedulersProvider,
    initiator = {
        storage.prefetchBlocking(prefetchEntitiesCount)
        storage.getPrefetch().orEmpty()
    }
) {
    final override fun _reload(reloadCondition: SerializedUnit?): XorKPair<Page<Entity>, Single<KOptional<Page<Entity>>>> =
        load("0").let(XorKPair.Companion::right)

    final override fun _cache(page: Page<Entity>) {
        storage.putBlocking(page, this)
    }

    final override fun _load(state: PaginationState<Entity, SerializedUnit>): XorKPair<Page<Entity>, Single<KOptional<Page<Entity>>>> =
        load(state.nextPageCursor ?: "0").let(XorKPair.Companion::right)

    // The getter and mapper run inside emmitItem. A result that is not ok throws
    // OtherJsMethodResultException there instead of producing a page.
    private fun load(cursor: String): Single<KOptional<Page<Entity>>> =
        emmitItem {
            KOptional.of(
                getter(cursor).run {
                    if(isOk()) {
                        mapper(cursor, this)
                    } else {
                        throw OtherJsMethodResultException(this)
                    }
                }
            )
        }

    final override fun _cached(state: PaginationState<Entity, SerializedUnit>): KOptional<Page<Entity>> {
        // Looks up a stored page by the next cursor, or by "0" when there is none. A missing page
        // gives an empty optional.
        return KOptional.ofNullable(storage.getBlocking(state.nextPageCursor ?: "0"))
    }

    // Matches prefetched pages on the raw next cursor without the "0" fallback. A null cursor
    // therefore matches only a page whose pointCursor is null.
    final override fun _prefetch(state: PaginationState<Entity, SerializedUnit>): KOptional<Page<Entity>> {
        return KOptional.ofNullable(
            storage.getPrefetch().orEmpty().firstOrNull { page ->
                page.pointCursor == state.nextPageCursor
            }
        )
    }

    final override fun _dropCache() {
        storage.dropBlocking(this)
    }
}
