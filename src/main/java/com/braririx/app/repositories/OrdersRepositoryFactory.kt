/*
 * A repository factory for orders, taking a namespace and an API. ofRx overrides the inherited
 * default only to call it unchanged.
 */
package com.braririx.app.repositories

import com.braririx.app.api.Api
import com.braririx.app.repositories.common.valueRepository.NCommonRepositoryFactory

import io.reactivex.Single

interface OrdersRepositoryFactory: NCommonRepositoryFactory<OrdersRepository> {

    override fun ofRx(namespace: String, api: Api): Single<out OrdersRepository> {
        return super.ofRx(namespace, api)
    }
}
