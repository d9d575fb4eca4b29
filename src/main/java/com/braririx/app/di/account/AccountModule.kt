/*
 * Dagger module that builds the object graph for one account. The AccountInfo passed to its
 * constructor supplies the namespace and the short link, and the namespace then selects both the
 * Api client and the EntitiesUpdater. Providers marked AccountScope give one shared instance per
 * account component, so the Api, lifecycle manager, response interceptor, entities updater, TOP
 * interactor and Telegram interactor are common to every consumer. Unscoped providers build a
 * fresh object at each injection. Interactors and use cases are chained from these shared pieces
 * up to view models and a view-model factory for the TOP and bookmark screens.
 */
package com.braririx.app.di.account

import com.torbelia.rxbus.RxBus
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectBookmarkViewModelFactory
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.api.EntitiesUpdaterFactory
import com.braririx.app.api.interceptors.AggregatedApiResponseInterceptor
import com.braririx.app.api.interceptors.ApiResponseInterceptor
import com.braririx.app.api.interceptors.UpdateAccountsBundleStateApiResponseInterceptor
import com.braririx.app.api.interceptors.UpdateUserPointsApiResponseInterceptor
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.DependencyLifecycleManagerImpl
import com.braririx.app.factories.ApiFactory
import com.braririx.app.interactors.GetUserPointsInteractor
import com.braririx.app.interactors.GetUserPointsInteractorImpl
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.instagram.DeleteBookmarkedInteractor
import com.braririx.app.interactors.instagram.GetBookmarksInteractor
import com.braririx.app.interactors.instagram.SelectBookmarkInteractor
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase
import com.braririx.app.interactors.orders.CreateOrderInteractor
import com.braririx.app.interactors.orders.CreateOrderInteractorImpl
import com.braririx.app.interactors.profile.LoadStoryBoardInteractor
import com.braririx.app.interactors.profile.LoadStoryBoardInteractorImpl
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractor
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractorImpl
import com.braririx.app.interactors.top.EnterTOPInteractor
import com.braririx.app.interactors.top.EnterTOPInteractorImpl
import com.braririx.app.interactors.top.GetAvailableTOPLanguagesInteractor
import com.braririx.app.interactors.top.GetAvailableTOPLanguagesInteractorImpl
import com.braririx.app.interactors.top.GetSelectedTOPTargetUserInteractor
import com.braririx.app.interactors.top.GetSelectedTOPTargetUserInteractorImpl
import com.braririx.app.interactors.top.SelectTOPTargetUserInteractor
import com.braririx.app.interactors.top.SelectTOPTargetUserInteractorImpl
import com.braririx.app.interactors.top.SelectTOPUserLanguageInteractor
import com.braririx.app.interactors.top.SelectTOPUserLanguageInteractorImpl
import com.braririx.app.interactors.top.TOPInteractorImpl
import com.braririx.app.interactors.top.TopInteractor
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCaseImpl
import com.braririx.app.interactors.top.useCases.GetSelectedTOPUserLanguageUseCase
import com.braririx.app.interactors.top.useCases.SelectTOPUserLanguageUseCase
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCaseImpl
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.mvvm.UserPointsViewModel
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.repositories.CheckSuspectsDirectionRepository
import com.braririx.app.repositories.CheckSuspectsDirectionRepositoryImpl
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.repositories.OrdersGateway
import com.braririx.app.repositories.OrdersGatewayImpl
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository
import com.braririx.app.service.foreground.ForegroundServiceConnector
import com.braririx.app.storages.orders.LikesOrdersDAO
import com.braririx.app.storages.orders.StoriesOrdersDAO
import com.braririx.app.storages.orders.ViewsOrdersDAO
import com.braririx.app.storages.top.FollowRelationsDAO
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * Dagger cannot create this module itself because it takes a constructor argument, so whoever
 * builds the account component must pass an instance carrying the account.
 */
@Module
class AccountModule(
    private val account: AccountInfo
) {
    /**
     * Created once per module instance, so the bus is tied to this account. Its provider returns
     * this field every time rather than building a new bus.
     */
    private val rxBus: RxBus = RxBus()

    /**
     * The "account" qualifier means only injection points that ask for that name receive this
     * per-account bus.
     */
    @AccountScope
    @Provides
    @Named("account")
    fun rxBus() : RxBus {
        return rxBus
    }

    /**
     * The qualifier keeps this String apart from the "short_link" String below. Without it Dagger
     * would see two String bindings and fail to build the graph. Because the binding is scoped,
     * the value is read once per component and then reused.
     */
    @AccountScope
    @Provides
    @Named("namespace")
    fun provideNamespace() : String {
        return account.namespace
    }

    /**
     * There is one Api per account. The factory is given the namespace string, so accounts with
     * different namespaces get separate clients. The scope makes every interactor in this module
     * share the same instance.
     */
    @AccountScope
    @Provides
    fun provideApi(
        apiFactory: ApiFactory,
        @Named("namespace") namespace: String
    ) : Api {
        return apiFactory.create(namespace)
    }

    /**
     * Exposes the constructor argument so that interactors and use cases can receive AccountInfo
     * by injection. The same object is returned on every call.
     */
    @AccountScope
    @Provides
    fun provideAccount() : AccountInfo {
        return account
    }

    /**
     * The value is read from the account once, when the component first needs it. Because the
     * binding is scoped, a later change to shortLink on the AccountInfo would not reach Strings
     * that were already injected.
     */
    @AccountScope
    @Provides
    @Named("short_link")
    fun provideShortLink() : String {
        return account.shortLink
    }

    /**
     * The label "account" is passed as given. Because this binding is scoped, TOPInteractorImpl
     * and TelegramIntegrationInteractorImpl receive this very same manager instance.
     */
    @AccountScope
    @Provides
    fun provideDependencyLifecycleManager() : DependencyLifecycleManager {
        return DependencyLifecycleManagerImpl("account")
    }

    /**
     * Both interceptors come from the graph and are combined into one ApiResponseInterceptor.
     */
    @AccountScope
    @Provides
    fun provideResponseInterceptor(
        updateUserPointsApiResponseInterceptor: UpdateUserPointsApiResponseInterceptor,
        updateAccountsBundleStateApiResponseInterceptor: UpdateAccountsBundleStateApiResponseInterceptor
    ) : ApiResponseInterceptor {
        // They are passed in this order: the user-points interceptor first, then the
        // accounts-bundle-state interceptor.
        return AggregatedApiResponseInterceptor(
            updateUserPointsApiResponseInterceptor,
            updateAccountsBundleStateApiResponseInterceptor
        )
    }

    /**
     * TOP
     */

    @AccountScope
    @Provides
    fun provideTopInteractor(
        api: Api,
        account: AccountInfo,
        lifecycle: DependencyLifecycleManager,
        stateHolderFactory: StateHolderFactory,
        followedUsersDAO: FollowRelationsDAO,
        userMessagesBus: UserMessagesBus,
        userMessagesManager: UserMessagesManager,
        analitica: Analitica,
        entitiesUpdater: EntitiesUpdater,
        activityRouter: ActivityRouter,
        getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase,
        foregroundServiceConnector: ForegroundServiceConnector,
        clientAppPropertiesRepository: ClientAppPropertiesRepository
    ): TopInteractor {
        // These arguments are positional, unlike the named arguments used elsewhere in this
        // module. They must follow the constructor's parameter order, which differs from this
        // method's own list: lifecycle goes sixth and stateHolderFactory goes last.
        return TOPInteractorImpl(
            api,
            account,
            followedUsersDAO,
            userMessagesBus,
            userMessagesManager,
            lifecycle,
            entitiesUpdater,
            analitica,
            activityRouter,
            getSelectedTOPTargetUserUseCase,
            foregroundServiceConnector,
            clientAppPropertiesRepository,
            stateHolderFactory
        )
    }

    /**
     * This provider is unscoped, like most of the TOP providers below, so each injection site gets
     * a new interactor. The AccountInfo it receives is still the single scoped instance.
     */
    @Provides
    fun provideSelectTOPTargetUserInteractor(
        account: AccountInfo,
        pools: CoroutinesPoolsProvider,
        instagramRepository: InstagramRepository,
        schedulers: SchedulersProvider
    ) : SelectTOPTargetUserInteractor {
        return SelectTOPTargetUserInteractorImpl(
            pools = pools,
            account = account,
            schedulers = schedulers,
            instagramRepository = instagramRepository
        )
    }

    /**
     * The interactor wraps the use case together with schedulers, so callers can read the selected
     * target user without touching the use case directly.
     */
    @Provides
    fun provideGetSelectedTOPTargetUserInteractor(
        getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase,
        schedulersProvider: SchedulersProvider
    ) : GetSelectedTOPTargetUserInteractor {
        return GetSelectedTOPTargetUserInteractorImpl(
            schedulers = schedulersProvider,
            getSelectedTOPTargetUserUseCase = getSelectedTOPTargetUserUseCase
        )
    }

    /**
     * This provider is unscoped. TOPInteractorImpl and the EnterTOP, GetSelectedTOPTargetUser,
     * SelectTOPUserLanguage and GetAvailableTOPLanguages interactors each receive their own
     * use-case object, so state kept inside one instance is not seen by the others.
     */
    @Provides
    fun provideGetSelectedTOPTargetUserUseCase(
        account: AccountInfo,
        instagramRepository: InstagramRepository,
        accountsBundleStateRepository: AccountsBundleStateRepository,
        getSelectedUserIIDUseCase: GetSelectedUserIIDUseCase,
        getSelectedTOPUserLanguageUseCase: GetSelectedTOPUserLanguageUseCase
    ) : GetSelectedTOPTargetUserUseCase {
        // The accountsBundleStateRepository parameter is passed to the constructor argument named
        // bundleStateRepository.
        return GetSelectedTOPTargetUserUseCaseImpl(
            account = account,
            instagramRepository = instagramRepository,
            getSelectedUserIIDUseCase = getSelectedUserIIDUseCase,
            bundleStateRepository = accountsBundleStateRepository,
            getSelectedTOPUserLanguageUseCase = getSelectedTOPUserLanguageUseCase
        )
    }

    /**
     * Entering TOP combines the scoped Api and EntitiesUpdater with a new target-user use case.
     * Messages go out through the UserMessagesBus.
     */
    @Provides
    fun provideEnterTOPInteractor(
        api: Api,
        schedulers: SchedulersProvider,
        userMessagesBus: UserMessagesBus,
        entitiesUpdater: EntitiesUpdater,
        getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase
    ) : EnterTOPInteractor {
        return EnterTOPInteractorImpl(
            api = api,
            schedulers = schedulers,
            userMessagesBus = userMessagesBus,
            entitiesUpdater = entitiesUpdater,
            getSelectedTOPTargetUserUseCase = getSelectedTOPTargetUserUseCase
        )
    }

    /**
     * Neither this view model nor its interactors are scoped, so each request builds a fresh
     * chain. For example, one view model ends up holding two separate
     * GetSelectedTOPTargetUserUseCase instances, one under EnterTOPInteractor and one under
     * GetSelectedTOPTargetUserInteractor.
     */
    @Provides
    fun provideConfirmTOPEnteranceViewModel(
        enterTOPInteractor: EnterTOPInteractor,
        getSelectedTOPTargetUserInteractor: GetSelectedTOPTargetUserInteractor,
        userMessagesManager: UserMessagesManager,
        clientAppPropertiesRepository: ClientAppPropertiesRepository,
        adsManager: AdsManager
    ) : ConfirmTOPEnteranceViewModel {
        return ConfirmTOPEnteranceViewModel(
            enterTOPInteractor = enterTOPInteractor,
            userMessagesManager = userMessagesManager,
            adsManager = adsManager,
            clientAppPropertiesRepository = clientAppPropertiesRepository,
            getSelectedTOPTargetUserInteractor = getSelectedTOPTargetUserInteractor
        )
    }

    /**
     * Pairs the use case that stores a language choice with the use case that resolves the target
     * user the choice applies to.
     */
    @Provides
    fun provideSelectTOPUserLanguageInteractor(
        selectTOPUserLanguageUseCase: SelectTOPUserLanguageUseCase,
        getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase
    ) : SelectTOPUserLanguageInteractor {
        return SelectTOPUserLanguageInteractorImpl(
            getSelectedTOPTargetUserUseCase = getSelectedTOPTargetUserUseCase,
            selectTOPUserLanguageUseCase = selectTOPUserLanguageUseCase
        )
    }

    /**
     * The view model gets the language-selection and available-languages interactors, each with
     * its own target-user use case, plus the message bus.
     */
    @Provides
    fun provideSelectTOPUserLanguageViewModel(
        selectTOPUserLanguageInteractor: SelectTOPUserLanguageInteractor,
        getAvailableTOPLanguagesInteractor: GetAvailableTOPLanguagesInteractor,
        userMessagesBus: UserMessagesBus
    ) : SelectTOPUserLanguageViewModel {
        return SelectTOPUserLanguageViewModel(
            selectTOPUserLanguageInteractor = selectTOPUserLanguageInteractor,
            getAvailableTOPLanguagesInteractor = getAvailableTOPLanguagesInteractor,
            userMessagesBus = userMessagesBus
        )
    }

    /**
     * Combines the default languages repository with the selected target user; work is run through
     * the schedulers it is given.
     */
    @Provides
    fun provideGetAvailableTOPLanguagesInteractor(
        schedulers: SchedulersProvider,
        defaultTOPLanguagesRepository: DefaultTOPLanguagesRepository,
        getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase
    ) : GetAvailableTOPLanguagesInteractor {
        return GetAvailableTOPLanguagesInteractorImpl(
            getSelectedTOPTargetUserUseCase = getSelectedTOPTargetUserUseCase,
            defaultTOPLanguagesRepository = defaultTOPLanguagesRepository,
            schedulers = schedulers
        )
    }

    /**
     * The binding is for SelectBookmarkViewModelFactory, so injection sites must request that
     * type. The factory receives the get, select and delete bookmark interactors plus the message
     * bus.
     */
    @Provides
    fun provideSelectTOPTargetUserViewModel(
        userMessagesBus: UserMessagesBus,
        getBookmarksInteractor: GetBookmarksInteractor,
        selectUserBookmarkInteractor: SelectBookmarkInteractor,
        deleteBookmarkedUserInteractor: DeleteBookmarkedInteractor
    ) : SelectBookmarkViewModelFactory {
        return SelectBookmarkViewModelFactory(
            userMessagesBus = userMessagesBus,
            getBookmarksInteractor = getBookmarksInteractor,
            selectUserBookmarkInteractor = selectUserBookmarkInteractor,
            deleteBookmarkedUserInteractor = deleteBookmarkedUserInteractor
        )
    }

    /**
     * Points
     */

    @Provides
    fun provideGetUserPointsInteractor(
        userPointsRepository: UserPointsRepository
    ) : GetUserPointsInteractor {
        // Points are read only through the repository. The interactor gets no schedulers and no
        // account, and a new one is built for each injection.
        return GetUserPointsInteractorImpl(userPointsRepository)
    }

    @Provides
    fun providerUserPointsViewModel(
        getUserPointsInteractor: GetUserPointsInteractor
    ) : UserPointsViewModel {
        // Each injection gets a new UserPointsViewModel wrapped around a new points interactor.
        return UserPointsViewModel(getUserPointsInteractor)
    }

    @Provides
    fun provideUpdateEntitiesUseCase(
        api: Api,
        entitiesUpdater: EntitiesUpdater
    ) : UpdateEntitiesUseCase {
        // The use case itself is unscoped, but the Api and EntitiesUpdater it wraps are the
        // account-scoped instances. Every copy of the use case therefore refreshes the same
        // updater.
        return UpdateEntitiesUseCaseImpl(
            api = api,
            entitiesUpdater = entitiesUpdater
        )
    }

    @AccountScope
    @Provides
    fun provideEntitiesUpdater(
        entitiesUpdaterFactory: EntitiesUpdaterFactory
    ) : EntitiesUpdater {
        // Reads the namespace from the account field directly instead of through the "namespace"
        // binding. Both give account.namespace, so the updater and the Api are keyed by the same
        // value.
        return entitiesUpdaterFactory.of(account.namespace)
    }

    /**
     * Scoped to the account even though it is built only from the app preferences manager. Each
     * account component therefore holds its own repository instance over that manager.
     */
    @AccountScope
    @Provides
    fun provideCheckSuspectsDirectionRepository(
        preferencesManager: AppPreferencesManager
    ) : CheckSuspectsDirectionRepository {
        return CheckSuspectsDirectionRepositoryImpl(
            preferencesManager = preferencesManager
        )
    }

    @Provides
    fun provideLoadStoryBoardInteractor(
        api: Api
    ) : LoadStoryBoardInteractor {
        // Needs only the per-account Api, so it reaches the same client as every other interactor
        // in this component.
        return LoadStoryBoardInteractorImpl(
            api = api
        )
    }

    @Provides
    fun provideOrdersGateway(
        likesOrdersDAO: LikesOrdersDAO,
        viewsOrdersDAO: ViewsOrdersDAO,
        storiesOrdersDAO: StoriesOrdersDAO
    ) : OrdersGateway {
        // Named arguments let the three DAOs be passed in any order. The gateway puts likes, views
        // and stories order storage behind a single type.
        return OrdersGatewayImpl(
            likesOrdersDAO = likesOrdersDAO,
            storiesOrdersDAO = storiesOrdersDAO,
            viewsOrdersDAO = viewsOrdersDAO
        )
    }

    /**
     * Binds the general CreateOrderInteractor type. Its OrdersGateway covers likes, views and
     * stories orders, and a new interactor is built for each injection.
     */
    @Provides
    fun provideCreateLikesOrderInteractor(
        api: Api,
        account: AccountInfo,
        analitica: Analitica,
        schedulers: SchedulersProvider,
        ordersGateway: OrdersGateway,
        entitiesUpdater: EntitiesUpdater,
        userMessagesBus: UserMessagesBus
    ) : CreateOrderInteractor {
        return CreateOrderInteractorImpl(
            api = api,
            account = account,
            analitica = analitica,
            schedulers = schedulers,
            ordersGateway = ordersGateway,
            entitiesUpdater = entitiesUpdater,
            userMessagesBus = userMessagesBus
        )
    }

    /**
     * Scoped, so there is one Telegram integration interactor per account. The lifecycle manager
     * it receives is the same scoped instance given to TOPInteractorImpl.
     */
    @AccountScope
    @Provides
    fun provideTelegramIntegrationInteractor(
        api: Api,
        stateHolderFactor: StateHolderFactory,
        dependencyLifecycleManager: DependencyLifecycleManager
    ) : TelegramIntegrationInteractor {
        return TelegramIntegrationInteractorImpl(
            api = api,
            stateHolderFactory = stateHolderFactor,
            dependencyLifecycleManager = dependencyLifecycleManager
        )
    }
}
