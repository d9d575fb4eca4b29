/*
 * Factory contract for paginators bound to a namespace and Api. ofRx by default wraps the blocking
 * of call in a Single evaluated on subscription.
 */
package com.braririx.app.repositories.common.paginator

import com.braririx.app.api.Api

import io.reactivex.Single

import java.io.Serializable

interface NCommonPaginatorFactory<SomePaginator: Paginator<Entity, ReloadCondition>,
        Entity: Serializable, ReloadCondition: Serializable> {
    fun ofRx(namespace: String, api: Api): Single<SomePaginator> = Single.fromCallable { of(namespace, api) }

    fun of(namespace: String, api: Api): SomePaginator
}
