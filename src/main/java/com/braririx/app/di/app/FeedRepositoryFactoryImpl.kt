/*
 * Supplies a FeedRepository per namespace: of hands the inherited get the namespace and a
 * FeedRepositoryProvider carrying this factory, the namespace and the Api.
 */
package com.braririx.app.di.app

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.repositories.FeedRepository
import com.braririx.app.repositories.FeedRepositoryFactory
import com.braririx.app.repositories.FeedStorageFactory
import com.braririx.app.repositories.common.utils.AbstractCachingFactory

/**
 * Fields are internal, not private, so code in the same module, such as the provider that receives
 * this factory as outer, can reach them.
 */
class FeedRepositoryFactoryImpl(
    internal val module: AppRepositoriesModule,
    internal val storageFactory: FeedStorageFactory,
    internal val errorsHandler: ErrorsHandler
) : AbstractCachingFactory<FeedRepository, String>(), FeedRepositoryFactory {
    override fun of(
        namespace: String,
        api: Api
    ): FeedRepository =
        get(
            namespace,
            FeedRepositoryProvider(
                outer = this,
                namespace = namespace,
                api = api
            )
        )
}
