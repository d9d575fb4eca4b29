/*
 * Supplies the crystals transfer transactions repository for a namespace by passing the namespace
 * and a builder lambda to AbstractCachingFactory.get. Each built repository reads and writes the
 * storage that storageFactory gives for that namespace. It refreshes through
 * Api::getCrystalsTransfers, maps results with CrystalsTransferTransactions.of, and uses the
 * module's schedulers and the injected error handler.
 */
package com.braririx.app.di.app

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.CrystalsTransferTransactions
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository
import com.braririx.app.repositories.CrystalsTransferTransactionsRepositoryFactory
import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory
import com.braririx.app.repositories.common.utils.AbstractCachingFactory
import com.braririx.app.repositories.common.valueRepository.JsMethodNCommonRepositoryImpl

class CrystalsTransferTransactionsRepositoryFactoryImpl(
    private val module: AppRepositoriesModule,
    private val storageFactory: CrystalsTransferTransactionsStorageFactory,
    private val errorsHandler: ErrorsHandler
) : AbstractCachingFactory<CrystalsTransferTransactionsRepository, String>(),
    CrystalsTransferTransactionsRepositoryFactory {

    /**
     * Only the namespace is given to get as the key, and api reaches nothing but the builder
     * lambda, so two calls with one namespace and different api objects share one key.
     */
    override fun of(namespace: String, api: Api): CrystalsTransferTransactionsRepository = get(namespace) {
        // The empty body compiles only because JsMethodNCommonRepositoryImpl already provides every
        // member CrystalsTransferTransactionsRepository requires.
        object : JsMethodNCommonRepositoryImpl<CrystalsTransferTransactions>(
            schedulersProvider = module.schedulersProvider,
            storage = storageFactory.of(namespace),
            api = api,
            update = Api::getCrystalsTransfers,
            mapper = CrystalsTransferTransactions.Companion::of,
            errorsHandler = errorsHandler
        ), CrystalsTransferTransactionsRepository {}
    }
}
