/*
 * Builds a KarmaStateRepository per namespace from the generic JsMethodNCommonRepositoryImpl, fed
 * by getEnergyState and the KarmaState mapper. It also adds a proxy hook on each result, so one
 * response fills two storages of the same namespace: the karma state and the user points.
 */
package com.braririx.app.di.app

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.KarmaState
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.app.repositories.KarmaStateRepositoryFactory
import com.braririx.app.repositories.KarmaStateStorageFactory
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.common.utils.AbstractCachingFactory
import com.braririx.app.repositories.common.valueRepository.JsMethodNCommonRepositoryImpl

class KarmaStateRepositoryFactoryImpl(
    private val module: AppRepositoriesModule,
    private val storageFactory: KarmaStateStorageFactory,
    private val errorsHandler: ErrorsHandler,
    private val userPointsStorageFactory: UserPointsStorageFactory
) : AbstractCachingFactory<KarmaStateRepository, String>(), KarmaStateRepositoryFactory {
    override fun of(
        namespace: String,
        api: Api
    ): KarmaStateRepository =
        get(namespace) {object :
            JsMethodNCommonRepositoryImpl<KarmaState>(
                schedulersProvider = module.schedulersProvider,
                storage = storageFactory.of(namespace),
                api = api,
                update = Api::getEnergyState,
                mapper = KarmaState.Companion::of,
                errorsHandler = errorsHandler,
                proxy = { jsMethodResult ->
                    // A successful response also updates the stored user points
                    if (jsMethodResult.isOk) {
                        // The user points storage is looked up again on every ok result instead of
                        // being held by the repository.
                        val points = userPointsStorageFactory
                            .of(namespace)
                        val data = jsMethodResult.data
                        // UserPoints.ofRaw builds the points from the same raw response data, and
                        // the push here uses the blocking variant inside this callback.
                        points.pushBlocking(
                            UserPoints.ofRaw(data)
                        )
                    }
                }
            ), KarmaStateRepository {
        }}
}
