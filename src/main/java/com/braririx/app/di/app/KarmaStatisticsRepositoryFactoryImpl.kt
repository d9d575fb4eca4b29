/*
 * Supplies the karma statistics repository for a namespace by passing the namespace and a builder
 * lambda to AbstractCachingFactory.get, with the namespace string alone as the key. The repository
 * uses the namespace's storage, refreshes through Api::getEnergyTransactions and maps results with
 * KarmaStatistics.of.
 */
package com.braririx.app.di.app

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.user.energy.KarmaStatistics
import com.braririx.app.repositories.KarmaStatisticsRepository
import com.braririx.app.repositories.KarmaStatisticsRepositoryFactory
import com.braririx.app.repositories.KarmaStatisticsStorageFactory
import com.braririx.app.repositories.common.utils.AbstractCachingFactory
import com.braririx.app.repositories.common.valueRepository.JsMethodNCommonRepositoryImpl

class KarmaStatisticsRepositoryFactoryImpl(
    private val module: AppRepositoriesModule,
    private val storageFactory: KarmaStatisticsStorageFactory,
    private val errorsHandler: ErrorsHandler
) : AbstractCachingFactory<KarmaStatisticsRepository, String>(),
    KarmaStatisticsRepositoryFactory {

    override fun of(namespace: String, api: Api): KarmaStatisticsRepository = get(namespace) {
        // The anonymous object extends the generic JsMethodNCommonRepositoryImpl and also
        // implements KarmaStatisticsRepository, so callers get the interface type without a named
        // subclass.
        object : JsMethodNCommonRepositoryImpl<KarmaStatistics>(
            schedulersProvider = module.schedulersProvider,
            storage = storageFactory.of(namespace),
            api = api,
            update = Api::getEnergyTransactions,
            mapper = KarmaStatistics.Companion::of,
            errorsHandler = errorsHandler
        ), KarmaStatisticsRepository {}
    }
}
