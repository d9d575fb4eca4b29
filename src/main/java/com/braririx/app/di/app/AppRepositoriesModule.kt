/*
 * Supplies, as a Dagger module, the app-scoped storages, repositories, databases and DAOs that the
 * rest of the app injects. A single ValueStorageDelegateCreator backs every key-value storage
 * here. It is built from the given SchedulersProvider and a single-thread executor. Per-namespace
 * storage factories turn a namespace and a path constant into a Request for that creator, and each
 * repository factory wraps one storage factory together with the ErrorsHandler. A few storages use
 * a fixed book with no namespace, and the accounts bundle storage is built once and shared by two
 * providers. The database providers hand out one database each, and the DAO providers read their
 * DAOs from it.
 */
package com.braririx.app.di.app

import android.content.Context

import com.braririx.app.di.scopes.AppScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.AccountRating
import com.braririx.app.model.ClientAppProperties
import com.braririx.app.model.CrystalsTransferTransactions
import com.braririx.app.model.InviterStats
import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.orders.OrdersPack
import com.braririx.app.model.properties.ServerProperties
import com.braririx.app.model.suspects.SuspectsDAOHolder
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.energy.KarmaStatistics
import com.braririx.app.model.user.feed.Feed
import com.braririx.app.repositories.AccountRatingStorageFactory
import com.braririx.app.repositories.AccountsBundleStateStorage
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.AppAccountsBundleStateRepositoryImpl
import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.repositories.BookmarksRepositoryImpl
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.ClientAppPropertiesRepositoryImpl
import com.braririx.app.repositories.CrystalsTransferTransactionsRepositoryFactory
import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory
import com.braririx.app.repositories.FeedRepositoryFactory
import com.braririx.app.repositories.FeedStorageFactory
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.repositories.InstagramRepositoryImpl
import com.braririx.app.repositories.InviterStatsRepositoryFactory
import com.braririx.app.repositories.InviterStatsStorageFactory
import com.braririx.app.repositories.KarmaStateRepositoryFactory
import com.braririx.app.repositories.KarmaStateStorageFactory
import com.braririx.app.repositories.KarmaStatisticsRepositoryFactory
import com.braririx.app.repositories.KarmaStatisticsStorageFactory
import com.braririx.app.repositories.LocalizedStringsRepository
import com.braririx.app.repositories.LocalizedStringsRepositoryImpl
import com.braririx.app.repositories.OrdersRepositoryFactory
import com.braririx.app.repositories.OrdersStorageFactory
import com.braririx.app.repositories.ReferralSystemScreenStringsRepositoryFactory
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.ServerPropertiesRepositoryImpl
import com.braririx.app.repositories.UserAccessLevelPropertiesRepositoryFactory
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory
import com.braririx.app.repositories.UserPointsRepositoryFactory
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.common.pagesStorage.PagesStorageDelegateCreator
import com.braririx.app.repositories.common.pagesStorage.PagesStorageDelegateCreatorImpl
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegate
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegateCreator
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegateCreatorImpl
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepositoryImpl
import com.braririx.app.storages.instagram.InstPostsDAO
import com.braririx.app.storages.instagram.InstUsersDAO
import com.braririx.app.storages.instagram.InstUsersToUsersDAO
import com.braririx.app.storages.instagram.InstagramDatabase
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO
import com.braririx.app.storages.instagram.properties.PropertiesDAO
import com.braririx.app.storages.orders.LikesOrdersDAO
import com.braririx.app.storages.orders.OrdersDatabase
import com.braririx.app.storages.orders.StoriesOrdersDAO
import com.braririx.app.storages.orders.ViewsOrdersDAO
import com.braririx.app.storages.referrals.AvailableReferralsDAOHolder
import com.braririx.app.storages.top.FollowRelationsDAO
import com.braririx.app.storages.top.TOPDatabase
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Module
import dagger.Provides

import io.reactivex.Single

import java.util.concurrent.Executors

/**
 * The constructor takes a SchedulersProvider, so Dagger cannot create this module itself and an
 * instance has to be given to the component. schedulersProvider is internal rather than private,
 * so code in the same Kotlin module that holds a reference to this module, such as the factory
 * implementations that receive this, can read it.
 */
@Module
class AppRepositoriesModule(
        internal val schedulersProvider: SchedulersProvider
) {

    /**
     * One worker thread is shared by both delegate creators below. Tasks that either creator
     * submits to it run one at a time, in the order they were submitted, rather than at the same
     * time.
     */
    private val syncExecutor = Executors.newSingleThreadExecutor()

    /**
     * This is the one creator for all value storages in this module.
     * provideValueStorageDelegateCreator exposes this same object to the graph. Kotlin runs
     * property initializers in declaration order, so this line must stay below syncExecutor and
     * above accountsBundleStorage, which calls it during construction.
     */
    private val valueStorageCreator: ValueStorageDelegateCreator = ValueStorageDelegateCreatorImpl(schedulersProvider, syncExecutor)

    /**
     * This uses the same schedulers and the same executor as the value creator, so paged storages
     * and value storages share that one thread.
     */
    private val pagesStorageCreator: PagesStorageDelegateCreator = PagesStorageDelegateCreatorImpl(schedulersProvider, syncExecutor)

    // Accounts bundle storage backed by a single value storage delegate
    private val accountsBundleStorage = object : AccountsBundleStateStorage, ValueStorage<AccountsBundleState> by valueStorageCreator.of(
            ValueStorageDelegateCreator.Request(STORAGE_PATH_ACCOUNTS_BUNDLE, AccountsBundleState::class.java, null, 82)
    ) {}

    /**
     * Returns the field instead of building a new creator. Anything that injects
     * ValueStorageDelegateCreator, such as provideKarmaStateStorageFactory, therefore reaches the
     * same creator and executor that the factories in this class use.
     */
    @AppScope
    @Provides
    fun provideValueStorageDelegateCreator(): ValueStorageDelegateCreator = valueStorageCreator


    /**
     * Every storage factory below follows this shape. of returns a delegate at once, ofRxUI asks
     * for the same storage as a Single with uiThread set, and both build their request from the
     * namespace, so each namespace maps to its own book. The declared return type is the
     * interface, so buildRequest can only be called from inside the object, even though it is not
     * private here.
     */
    @AppScope
    @Provides
    fun provideUserPointsStorageFactory(): UserPointsStorageFactory =
            object : UserPointsStorageFactory {
                // The book name comes from buildBookName with the namespace and
                // STORAGE_PATH_USER_POINTS ("storage/user_points"). Two different namespaces
                // therefore give two separate UserPoints books.
                fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<UserPoints> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_USER_POINTS),
                            type = UserPoints::class.java
                    )
                }

                // A new Request is built on every call and passed straight to the shared creator.
                override fun of(namespace: String): ValueStorageDelegate<UserPoints> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<UserPoints>> {
                    // Wraps the plain request in an RxRequest with uiThread = true, then casts
                    // what ofRx returns to the typed Single. Generic arguments are erased at
                    // runtime, so this cast is not checked when it runs. The element type rests on
                    // buildRequest passing UserPoints::class.java.
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<UserPoints>>
                }
            }

    @AppScope
    @Provides
    fun provideUserPointsRepositoryFactory(
            storageFactory: UserPointsStorageFactory,
            errorsHandler: ErrorsHandler
    ): UserPointsRepositoryFactory {
        // The repository factory receives the module itself, the scoped storage factory above and
        // the ErrorsHandler. @AppScope makes Dagger build it once per component.
        return UserPointsRepositoryFactoryImpl(this, storageFactory, errorsHandler)
    }


    @AppScope
    @Provides
    fun provideFeedStorageFactory(): FeedStorageFactory =
            object : FeedStorageFactory {
                // Keyed by STORAGE_PATH_FEED, so feed data for one namespace is kept in a
                // different book from feed data for any other namespace.
                fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<Feed> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_FEED),
                            type = Feed::class.java
                    )
                }

                override fun of(namespace: String): ValueStorageDelegate<Feed> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<Feed>> {
                    // Same RxRequest wrapping and unchecked cast as the user points factory, with
                    // Feed as the element type.
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<Feed>>
                }
            }

    @AppScope
    @Provides
    fun provideFeedRepositoryFactory(
            storageFactory: FeedStorageFactory,
            errorsHandler: ErrorsHandler
    ): FeedRepositoryFactory {
        // This receives the FeedStorageFactory built just above, which Dagger caches for the
        // component.
        return FeedRepositoryFactoryImpl(this, storageFactory, errorsHandler)
    }


    @AppScope
    @Provides
    fun provideUserAccessLevelPropertiesStorageFactory(): UserAccessLevelPropertiesStorageFactory =
            object : UserAccessLevelPropertiesStorageFactory {
                // Request for the "storage/user_access_level_properties" book of the given
                // namespace.
                fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<UserAccessLevelProperties> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_USER_ACCESS_LEVEL_PROPERTIES),
                            type = UserAccessLevelProperties::class.java
                    )
                }

                override fun of(namespace: String): ValueStorageDelegate<UserAccessLevelProperties> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<UserAccessLevelProperties>> {
                    // uiThread = true is the only difference from the request that of uses.
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<UserAccessLevelProperties>>
                }
            }

    @AppScope
    @Provides
    fun provideUserAccessLevelPropertiesRepositoryFactory(
            storageFactory: UserAccessLevelPropertiesStorageFactory,
            errorsHandler: ErrorsHandler
    ): UserAccessLevelPropertiesRepositoryFactory {
        // Same wiring as the other repository factories: the module, the storage factory and the
        // error handler.
        return UserAccessLevelPropertiesRepositoryFactoryImpl(this, storageFactory, errorsHandler)
    }


    @AppScope
    @Provides
    fun provideOrdersStorageFactory(): OrdersStorageFactory =
            object : OrdersStorageFactory {
                // buildRequest is private from here on, but it behaves the same way as in the
                // factories above.
                private fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<OrdersPack> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_ORDERS),
                            type = OrdersPack::class.java
                    )
                }

                override fun of(namespace: String): ValueStorageDelegate<OrdersPack> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<OrdersPack>> {
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<OrdersPack>>
                }
            }

    @AppScope
    @Provides
    fun provideOrdersRepositoryFactory(
            storageFactory: OrdersStorageFactory,
            errorsHandler: ErrorsHandler
    ): OrdersRepositoryFactory {
        // Gets the OrdersStorageFactory from provideOrdersStorageFactory through the graph.
        return OrdersRepositoryFactoryImpl(this, storageFactory, errorsHandler)
    }

    @AppScope
    @Provides
    fun provideEnergyStatisticsStorageFactory(): KarmaStatisticsStorageFactory =
            object : KarmaStatisticsStorageFactory {
                // The book path is STORAGE_PATH_ENERGY_STATISTICS, and the stored type is
                // KarmaStatistics.
                private fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<KarmaStatistics> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_ENERGY_STATISTICS),
                            type = KarmaStatistics::class.java
                    )
                }

                override fun of(namespace: String): ValueStorageDelegate<KarmaStatistics> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<KarmaStatistics>> {
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<KarmaStatistics>>
                }
            }

    @AppScope
    @Provides
    fun provideEnergyStatisticsRepositoryFactory(
            storageFactory: KarmaStatisticsStorageFactory,
            errorsHandler: ErrorsHandler
    ): KarmaStatisticsRepositoryFactory {
        // This binds KarmaStatisticsRepositoryFactory. The provider is named for energy
        // statistics, but Dagger matches bindings by type, not by method name.
        return KarmaStatisticsRepositoryFactoryImpl(this, storageFactory, errorsHandler)
    }

    /**
     * Unlike the other storage factories, this one is built from the creator injected from the
     * graph. That binding is provideValueStorageDelegateCreator, so it still goes through the
     * module's one creator and executor.
     */
    @AppScope
    @Provides
    fun provideKarmaStateStorageFactory(
            storageCreator: ValueStorageDelegateCreator
    ): KarmaStateStorageFactory {
        return KarmaStateStorageFactoryImpl(storageCreator)
    }

    /**
     * This also takes the UserPointsStorageFactory. Because of the scope, it is the same instance
     * that provideUserPointsStorageFactory gave everyone else. Note the argument order:
     * errorsHandler is passed before userPointsStorageFactory, which differs from the order of
     * this method's parameters.
     */
    @AppScope
    @Provides
    fun provideKarmaStateRepositoryFactory(
            storageFactory: KarmaStateStorageFactory,
            userPointsStorageFactory: UserPointsStorageFactory,
            errorsHandler: ErrorsHandler
    ): KarmaStateRepositoryFactory {
        return KarmaStateRepositoryFactoryImpl(
                this,
                storageFactory,
                errorsHandler,
                userPointsStorageFactory
        )
    }


    @AppScope
    @Provides
    fun provideInviterStatsStorageFactory(): InviterStatsStorageFactory =
            object : InviterStatsStorageFactory {
                // Inviter stats for a namespace live in buildBookName(namespace,
                // "storage/inviter_stats").
                private fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<InviterStats> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_INVITER_STATS),
                            type = InviterStats::class.java
                    )
                }

                override fun of(namespace: String): ValueStorageDelegate<InviterStats> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<InviterStats>> {
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<InviterStats>>
                }
            }

    @AppScope
    @Provides
    fun provideInviterStatsRepositoryFactory(
            storageFactory: InviterStatsStorageFactory,
            errorsHandler: ErrorsHandler
    ): InviterStatsRepositoryFactory {
        // The storage factory parameter resolves to provideInviterStatsStorageFactory.
        return InviterStatsRepositoryFactoryImpl(this, storageFactory, errorsHandler)
    }


    @AppScope
    @Provides
    fun provideReferralSystemScreenStringsStorageFactory(): ReferralSystemScreenStringsStorageFactory =
            object : ReferralSystemScreenStringsStorageFactory {
                // This holds screen strings per namespace, unlike localized strings, which use one
                // global book below.
                private fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<ReferralSystemScreenStrings> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_REFERRAL_SYSTEM_SCREEN_STRINGS),
                            type = ReferralSystemScreenStrings::class.java
                    )
                }

                override fun of(namespace: String): ValueStorageDelegate<ReferralSystemScreenStrings> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<ReferralSystemScreenStrings>> {
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<ReferralSystemScreenStrings>>
                }
            }

    @AppScope
    @Provides
    fun provideReferralSystemScreenStringsRepositoryFactory(
            storageFactory: ReferralSystemScreenStringsStorageFactory,
            errorsHandler: ErrorsHandler
    ): ReferralSystemScreenStringsRepositoryFactory {
        // Built once per component from the scoped referral strings storage factory.
        return ReferralSystemScreenStringsRepositoryFactoryImpl(this, storageFactory, errorsHandler)
    }


    @AppScope
    @Provides
    fun provideAccountRatingStorageFactory(): AccountRatingStorageFactory =
            object : AccountRatingStorageFactory {
                // The path ends in account_rating_v1, and that suffix is part of the book name
                // handed to buildBookName.
                private fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<AccountRating> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_ACCOUNT_RATING),
                            type = AccountRating::class.java
                    )
                }

                override fun of(namespace: String): ValueStorageDelegate<AccountRating> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<AccountRating>> {
                    // Same cast pattern, with AccountRating as the element type.
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<AccountRating>>
                }
            }

    @AppScope
    @Provides
    fun provideCrystalsTransferTransactionsStorageFactory(): CrystalsTransferTransactionsStorageFactory =
            object : CrystalsTransferTransactionsStorageFactory {
                // Transfer transactions for a namespace go to buildBookName(namespace,
                // "storage/crystals_transfers_transactions").
                private fun buildRequest(namespace: String): ValueStorageDelegateCreator.Request<CrystalsTransferTransactions> {
                    return ValueStorageDelegateCreator.Request(
                            book = buildBookName(namespace, STORAGE_PATH_CRYSTALS_TRANSFERS_TRANSACTIONS),
                            type = CrystalsTransferTransactions::class.java
                    )
                }

                override fun of(namespace: String): ValueStorageDelegate<CrystalsTransferTransactions> {
                    return valueStorageCreator.of(request = buildRequest(namespace))
                }

                override fun ofRxUI(namespace: String): Single<ValueStorage<CrystalsTransferTransactions>> {
                    return valueStorageCreator.ofRx(request = ValueStorageDelegateCreator.RxRequest(buildRequest(namespace), uiThread = true)) as Single<ValueStorage<CrystalsTransferTransactions>>
                }
            }

    @AppScope
    @Provides
    fun provideCrystalsTransferTransactionsRepositoryFactory(
            storageFactory: CrystalsTransferTransactionsStorageFactory,
            errorsHandler: ErrorsHandler
    ): CrystalsTransferTransactionsRepositoryFactory {
        // Receives the crystals storage factory above and the shared error handler.
        return CrystalsTransferTransactionsRepositoryFactoryImpl(this, storageFactory, errorsHandler)
    }

    /**
     * One global book at "storage/localized_strings_v1" with no namespace, so every namespace
     * reads the same localized strings. The delegate is created the first time Dagger calls this
     * provider.
     */
    @AppScope
    @Provides
    fun provideLocalizedStringsRepository(): LocalizedStringsRepository =
            LocalizedStringsRepositoryImpl(
                    storage = valueStorageCreator.of(
                            ValueStorageDelegateCreator.Request(
                                    book = STORAGE_PATH_LOCALIZED_STRINGS,
                                    type = LocalizedStrings::class.java
                            )
                    )
            )


    /**
     * Also a global book, not per namespace. The repository gets the schedulers directly,
     * alongside the storage delegate and the error handler.
     */
    @AppScope
    @Provides
    fun provideServerPropertiesRepository(
            errorsHandler: ErrorsHandler
    ): ServerPropertiesRepository =
            ServerPropertiesRepositoryImpl(
                    schedulersProvider = schedulersProvider,
                    storage = valueStorageCreator.of(
                            ValueStorageDelegateCreator.Request(
                                    book = STORAGE_PATH_SERVER_PROPERTIES,
                                    type = ServerProperties::class.java
                            )
                    ),
                    errorsHandler = errorsHandler
            )

    /**
     * This is the only Request here that passes schedulersProvider into the request itself. The
     * repository additionally receives the io and ui schedulers as separate arguments.
     */
    @AppScope
    @Provides
    fun provideClientAppPropertiesRepository(
            errorsHandler: ErrorsHandler
    ): ClientAppPropertiesRepository =
            ClientAppPropertiesRepositoryImpl(
                    delegate = valueStorageCreator.of(
                            ValueStorageDelegateCreator.Request(
                                    book = STORAGE_PATH_CLIENT_APP_PROPERTIES,
                                    type = ClientAppProperties::class.java,
                                    schedulersProvider = schedulersProvider
                            )
                    ),
                    ioScheduler = schedulersProvider.io,
                    uiScheduler = schedulersProvider.ui,
                    errorsHandler = errorsHandler
            )


    /**
     * Dagger supplies BookmarksDAO from provideFaveUsersDAO, which reads it from the Instagram
     * database.
     */
    @AppScope
    @Provides
    fun provideFaveUsersRepository(
            bookmarksEntityDao: BookmarksDAO
    ): BookmarksRepository =
            BookmarksRepositoryImpl(bookmarksEntityDao)


    /**
     * Returns the single accountsBundleStorage object made when the module was constructed.
     * Through Kotlin class delegation, every ValueStorage call on it is forwarded to a delegate
     * for STORAGE_PATH_ACCOUNTS_BUNDLE.
     */
    @AppScope
    @Provides
    fun provideAccountsBundleStorage(): AccountsBundleStateStorage = accountsBundleStorage


    /**
     * The repository gets the accountsBundleStorage field directly instead of the injected
     * binding. Code that injects AccountsBundleStateStorage and this repository therefore use one
     * storage object.
     */
    @AppScope
    @Provides
    fun provideAppAccountsBundleRepository(
            errorsHandler: ErrorsHandler
    ): AppAccountsBundleStateRepository =
            AppAccountsBundleStateRepositoryImpl(
                    schedulersProvider = schedulersProvider,
                    storage = accountsBundleStorage,
                    errorsHandler = errorsHandler
            )


    @AppScope
    @Provides
    fun suspectsDAOHolder(context: Context): SuspectsDAOHolder =
            SuspectsDAOHolderImpl(context)

    @AppScope
    @Provides
    fun availableReferralsDAOHolder(context: Context): AvailableReferralsDAOHolder =
            AvailableReferralsDAOHolderImpl(context)

    @AppScope
    @Provides
    fun providePostEntityDAO(database: InstagramDatabase): InstPostsDAO =
            database.getPostsDAO()

    /**
     * The repository gets the database plus four DAOs, all read from that same InstagramDatabase
     * instance, so all of them work against one database.
     */
    @AppScope
    @Provides
    fun provideInstRepository(
            instagramDatabase: InstagramDatabase,
            postsDAO: InstPostsDAO,
            usersDAO: InstUsersDAO,
            propertiesDAO: PropertiesDAO,
            usersToUsersDAO: InstUsersToUsersDAO
    ): InstagramRepository =
            InstagramRepositoryImpl(instagramDatabase, postsDAO, usersDAO, propertiesDAO, usersToUsersDAO)

    @AppScope
    @Provides
    fun providePostsDatabase(): InstagramDatabase =
            InstagramDatabase.INSTANCE

    @AppScope
    @Provides
    fun provideUsersDAO(database: InstagramDatabase): InstUsersDAO =
            database.getUsersDAO()

    @AppScope
    @Provides
    fun provideUsersToUsersDAO(database: InstagramDatabase): InstUsersToUsersDAO =
            database.getUsersToUsersDAO()

    @AppScope
    @Provides
    fun provideInstProperties(database: InstagramDatabase): PropertiesDAO =
            database.getPropertiesDAO()

    /**
     * The TOPDatabase argument comes from provideFollowedUsersDatabase.
     */
    @AppScope
    @Provides
    fun provideFollowedUsersDAO(database: TOPDatabase): FollowRelationsDAO =
            database.followRelationsDAO()

    @AppScope
    @Provides
    fun provideFaveUsersDAO(database: InstagramDatabase): BookmarksDAO =
            database.getBookmarksDAO()

    @AppScope
    @Provides
    fun provideFollowedUsersDatabase(context: Context): TOPDatabase =
            TOPDatabase.buildDatabase(context)


    @AppScope
    @Provides
    fun provideDefaultTOPLanguageRepository(): DefaultTOPLanguagesRepository =
            DefaultTOPLanguagesRepositoryImpl()


    /**
     * Built once per component from Context, just like the TOP database.
     */
    @AppScope
    @Provides
    fun provideOrdersDatabase(context: Context): OrdersDatabase =
            OrdersDatabase.buildDatabase(context)

    /**
     * Each of the three order DAOs comes from the single scoped OrdersDatabase.
     */
    @AppScope
    @Provides
    fun provideLikesOrdersDAO(database: OrdersDatabase): LikesOrdersDAO =
            database.getLikesOrdersDAO()

    @AppScope
    @Provides
    fun provideViewsOrdersDAO(database: OrdersDatabase): ViewsOrdersDAO =
            database.getViewsOrdersDAO()

    /**
     * Stories orders DAO from the same OrdersDatabase as the likes and views DAOs.
     */
    @AppScope
    @Provides
    fun provideStoriesOrdersDAO(database: OrdersDatabase): StoriesOrdersDAO =
            database.getStoriesOrdersDAO()

    /**
     * Path constants for storage books. Each one is the prefix, a slash and a name.
     */
    companion object {
        private const val TAG = "AppRepositoriesModule"

        private const val PREFETCH_ENTITIES_COUNT_DECEIVERS = 100

        // Every path below is built from this prefix, so changing it changes every book name at
        // once.
        private const val STORAGE_PATH_PREFIX = "storage"
        private const val STORAGE_PATH_FOLLOWERS_ORDERS = "$STORAGE_PATH_PREFIX/followers_orders"
        private const val STORAGE_PATH_DECEIVERS_PAGES = "$STORAGE_PATH_PREFIX/deceivers_pages"
        private const val STORAGE_PATH_FAVE_USERS = "$STORAGE_PATH_PREFIX/fave_users"
        // Read by accountsBundleStorage when the module is constructed. It is a fixed book with no
        // namespace.
        private const val STORAGE_PATH_ACCOUNTS_BUNDLE = "$STORAGE_PATH_PREFIX/accounts_bundle"
        private const val STORAGE_PATH_SERVER_PROPERTIES = "$STORAGE_PATH_PREFIX/server_properties"
        private const val STORAGE_PATH_CLIENT_APP_PROPERTIES = "$STORAGE_PATH_PREFIX/client_app_properties"
        // For example, this evaluates to "storage/user_points". The user points factory passes it,
        // together with a namespace, to buildBookName.
        private const val STORAGE_PATH_USER_POINTS = "$STORAGE_PATH_PREFIX/user_points"
        private const val STORAGE_PATH_FEED = "$STORAGE_PATH_PREFIX/feed"
        private const val STORAGE_PATH_USER_ACCESS_LEVEL_PROPERTIES = "$STORAGE_PATH_PREFIX/user_access_level_properties"
        private const val STORAGE_PATH_ORDERS = "$STORAGE_PATH_PREFIX/orders"
        private const val STORAGE_PATH_ENERGY_STATISTICS = "$STORAGE_PATH_PREFIX/energy_statistics"
        private const val STORAGE_PATH_INVITER_STATS = "$STORAGE_PATH_PREFIX/inviter_stats"
        private const val STORAGE_PATH_REFERRAL_SYSTEM_SCREEN_STRINGS = "$STORAGE_PATH_PREFIX/referral_system_screen_strings"
        // The _v1 suffix is part of the string, and any edit to it names a different book.
        private const val STORAGE_PATH_ACCOUNT_RATING = "$STORAGE_PATH_PREFIX/account_rating_v1"
        private const val STORAGE_PATH_CRYSTALS_TRANSFERS_TRANSACTIONS = "$STORAGE_PATH_PREFIX/crystals_transfers_transactions"
        private const val STORAGE_PATH_KARMA_STATE = "$STORAGE_PATH_PREFIX/karma_state_v1"
        // Passed without a namespace by provideLocalizedStringsRepository.
        private const val STORAGE_PATH_LOCALIZED_STRINGS = "$STORAGE_PATH_PREFIX/localized_strings_v1"
    }
}
