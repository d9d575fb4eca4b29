/*
 * Builds an EntitiesUpdaterImpl for a namespace through the inherited AbstractCachingFactory get,
 * with that namespace string as the key. Each per-namespace storage is handed over as a Provider,
 * so its factory is only called when the updater first asks for it. The accounts bundle state
 * storage is a single instance passed to every namespace's updater.
 */
package com.braririx.app.api

import com.braririx.app.di.scopes.AppScope
import com.braririx.app.repositories.AccountRatingStorageFactory
import com.braririx.app.repositories.AccountsBundleStateStorage
import com.braririx.app.repositories.KarmaStateStorageFactory
import com.braririx.app.repositories.KarmaStatisticsStorageFactory
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.common.utils.AbstractCachingFactory

import javax.inject.Inject
import javax.inject.Provider

@AppScope
class EntitiesUpdaterFactory @Inject constructor(
    private val ratingStorageFactory: AccountRatingStorageFactory,
    private val userPointsStorageFactory: UserPointsStorageFactory,
    private val karmaStateStorageFactory: KarmaStateStorageFactory,
    private val accountsBundleStateStorage: AccountsBundleStateStorage,
    private val karmaStatisticsStorageFactory: KarmaStatisticsStorageFactory,
    private val userAccessLevelPropertiesStorageFactory: UserAccessLevelPropertiesStorageFactory
) : AbstractCachingFactory<EntitiesUpdater, String>() {

    /**
     * The block builds one updater whose storages are all bound to this namespace.
     */
    fun of(namespace: String): EntitiesUpdater {
        return get(namespace) {
            EntitiesUpdaterImpl(
                ratingStorageProvider = lazyProvider { ratingStorageFactory.of(namespace) },
                userPointsStorage = lazyProvider { userPointsStorageFactory.of(namespace) },
                karmaStateStorage = lazyProvider { karmaStateStorageFactory.of(namespace) },
                karmaStatisticsStorage = lazyProvider { karmaStatisticsStorageFactory.of(namespace) },
                userAccessLevelPropertiesStorage = lazyProvider { userAccessLevelPropertiesStorageFactory.of(namespace) },
                accountsBundleStateStorage = accountsBundleStateStorage
            )
        }
    }

    /**
     * Kotlin lazy defaults to synchronized mode, so init runs on the first get(), and once it
     * succeeds every later get() on the Provider returns that same value, even across threads.
     */
    private fun <T> lazyProvider(init: () -> T): Provider<T> = lazy(init).let { lazy ->
        return@let Provider<T> {
            lazy.value
        }
    }

}
