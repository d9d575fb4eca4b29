/*
 * Builds a fresh OrdersRepositoryImpl on each invoke from the factory's fields, the namespace's
 * storage and the given Api.
 */
package com.braririx.app.di.app

import com.braririx.app.api.Api
import com.braririx.app.repositories.OrdersRepositoryImpl

/**
 * Being a Function0, it fits wherever a no-argument builder is expected.
 */
class OrdersRepositoryCreator(
    private val factory: OrdersRepositoryFactoryImpl,
    private val namespace: String,
    private val api: Api
) : Function0<OrdersRepositoryImpl> {
    override fun invoke(): OrdersRepositoryImpl =
        OrdersRepositoryImpl(
            api = api,
            schedulersProvider = factory.module.schedulersProvider,
            storage = factory.storageFactory.of(namespace),
            errorsHandler = factory.errorsHandler
        )
}
