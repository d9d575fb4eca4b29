/*
 * Builds an InviterStatsRepository per namespace by giving the inherited get the namespace and a
 * lambda that creates an anonymous JsMethodNCommonRepositoryImpl subclass. That lambda wires the
 * namespace's storage, the Api, the getInviterStats call and the InviterStats mapper into the
 * generic repository.
 */
package com.braririx.app.di.app

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.InviterStats
import com.braririx.app.repositories.InviterStatsRepository
import com.braririx.app.repositories.InviterStatsRepositoryFactory
import com.braririx.app.repositories.InviterStatsStorageFactory
import com.braririx.app.repositories.common.utils.AbstractCachingFactory
import com.braririx.app.repositories.common.valueRepository.JsMethodNCommonRepositoryImpl

class InviterStatsRepositoryFactoryImpl(
    private val module: AppRepositoriesModule,
    private val storageFactory: InviterStatsStorageFactory,
    private val errorsHandler: ErrorsHandler
) : AbstractCachingFactory<InviterStatsRepository, String>(), InviterStatsRepositoryFactory {
    override fun of(
        namespace: String,
        api: Api
    ): InviterStatsRepository =
        get(namespace) {object :
            JsMethodNCommonRepositoryImpl<InviterStats>(
                schedulersProvider = module.schedulersProvider,
                storage = storageFactory.of(namespace),
                api = api,
                update = Api::getInviterStats,
                mapper = InviterStats.Companion::of,
                errorsHandler = errorsHandler
            ), InviterStatsRepository {
        }}
}
