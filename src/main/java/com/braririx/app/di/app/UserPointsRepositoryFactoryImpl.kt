/*
 * Builds a UserPointsRepositoryImpl for a namespace through the AbstractCachingFactory base, using
 * the namespace as the String key passed to get. Each repository combines the module's schedulers
 * provider, storage for that namespace, the given Api, the getUserPoints request reference, a
 * UserPoints mapper and the shared errors handler.
 */
package com.braririx.app.di.app

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.repositories.UserPointsRepositoryFactory
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.common.utils.AbstractCachingFactory

class UserPointsRepositoryFactoryImpl(
        private val module: AppRepositoriesModule,
        private val storageFactory: UserPointsStorageFactory,
        private val errorsHandler: ErrorsHandler
) : AbstractCachingFactory<UserPointsRepository, String>(), UserPointsRepositoryFactory {

    /**
     * The api argument is read only when the lambda runs, so if get returns a stored repository, a
     * later call with a different Api still gets the one built earlier.
     */
    override fun of(namespace: String, api: Api): UserPointsRepository = get(namespace) {
        UserPointsRepositoryImpl(
                schedulersProvider = module.schedulersProvider,
                storage = storageFactory.of(namespace),
                api = api,
                requestPoints = Api::getUserPoints,
                mapper = UserPointsMapper(UserPoints),
                errorsHandler = errorsHandler
        )
    }
}
