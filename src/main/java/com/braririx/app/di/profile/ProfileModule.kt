/*
 * Builds the interactors behind the profile and orders screens and assembles them into
 * ProfileViewModel and OrdersViewModel. Every provider here is unscoped, so each request for a
 * view model creates new interactor instances instead of sharing them. AccountInfo,
 * SchedulersProvider, UserMessagesBus, Api and InstagramRepository are taken as parameters and
 * passed straight through. The posts interactors feed ProfileViewModel, and the order interactors
 * feed OrdersViewModel. The constructor calls are positional, so argument order matters even where
 * Dagger lists the parameters differently.
 */
package com.braririx.app.di.profile

import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.OrdersViewModel
import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.ProfileViewModel
import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase
import com.braririx.app.interactors.orders.CancelOrderInteractor
import com.braririx.app.interactors.orders.CancelOrderInteractorImpl
import com.braririx.app.interactors.orders.GetOrdersInteractor
import com.braririx.app.interactors.orders.GetOrdersInteractorImpl
import com.braririx.app.interactors.orders.RefreshOrdersInteractor
import com.braririx.app.interactors.orders.RefreshOrdersInteractorImpl
import com.braririx.app.interactors.orders.RequestInvalidOrderDialogInteractor
import com.braririx.app.interactors.orders.RequestInvalidOrderDialogInteractorImpl
import com.braririx.app.interactors.profile.GetSelectedProfileInteractor
import com.braririx.app.interactors.profile.GetSimplePostsInteractor
import com.braririx.app.interactors.profile.GetSimplePostsInteractorImpl
import com.braririx.app.interactors.profile.LoadMorePostsInteractor
import com.braririx.app.interactors.profile.LoadMorePostsInteractorImpl
import com.braririx.app.interactors.profile.LoadProfileStoryBoardInteractor
import com.braririx.app.interactors.profile.LoadProfileStoryBoardInteractorImpl
import com.braririx.app.interactors.profile.PresentProfileInteractor
import com.braririx.app.interactors.profile.PresentProfileInteractorImpl
import com.braririx.app.interactors.profile.RefreshPostsInteractor
import com.braririx.app.interactors.profile.RefreshPostsInteractorImpl
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.repositories.OrdersGateway
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.storages.orders.LikesOrdersDAO
import com.braririx.app.storages.orders.ViewsOrdersDAO
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Module
import dagger.Provides

@Module
class ProfileModule {

    /**
     * Takes no Api, so in this wiring OrdersGateway is its only data source for the account's
     * orders.
     */
    @Provides
    fun provideGetOrdersInteractor(
        account: AccountInfo,
        schedulers: SchedulersProvider,
        ordersGateway: OrdersGateway,
        userMessagesBus: UserMessagesBus
    ): GetOrdersInteractor {
        return GetOrdersInteractorImpl(
            account,
            schedulers,
            ordersGateway,
            userMessagesBus
        )
    }

    /**
     * Receives the same account, gateway and bus types as the reader above, plus Api and
     * Analitica.
     */
    @Provides
    fun provideRefreshOrdersInteractor(
        api: Api,
        account: AccountInfo,
        analitica: Analitica,
        schedulers: SchedulersProvider,
        ordersGateway: OrdersGateway,
        userMessagesBus: UserMessagesBus
    ): RefreshOrdersInteractor {
        return RefreshOrdersInteractorImpl(
            api,
            account,
            analitica,
            schedulers,
            ordersGateway,
            userMessagesBus
        )
    }

    /**
     * Receives both order DAOs, likes first and then views, and neither AccountInfo nor
     * OrdersGateway.
     */
    @Provides
    fun provideCancelOrderInteractor(
        api: Api,
        analitica: Analitica,
        schedulers: SchedulersProvider,
        likesOrdersDAO: LikesOrdersDAO,
        viewsOrdersDAO: ViewsOrdersDAO,
        userMessagesBus: UserMessagesBus
    ): CancelOrderInteractor {
        return CancelOrderInteractorImpl(
            api,
            analitica,
            schedulers,
            likesOrdersDAO,
            viewsOrdersDAO,
            userMessagesBus
        )
    }

    /**
     * Needs only Api, schedulers and the message bus; no account is passed.
     */
    @Provides
    fun provideRequestInvalidOrderDialog(
        api: Api,
        schedulers: SchedulersProvider,
        userMessagesBus: UserMessagesBus
    ): RequestInvalidOrderDialogInteractor {
        return RequestInvalidOrderDialogInteractorImpl(
            api,
            schedulers,
            userMessagesBus
        )
    }

    @Provides
    fun providePresentProfileInteractor(
        api: Api,
        account: AccountInfo,
        schedulers: SchedulersProvider,
        userMessagesBus: UserMessagesBus,
        instagramRepository: InstagramRepository
    ): PresentProfileInteractor {
        // InstagramRepository goes last here, and it also goes last in the two posts interactors
        // below.
        return PresentProfileInteractorImpl(
            api,
            account,
            schedulers,
            userMessagesBus,
            instagramRepository
        )
    }

    @Provides
    fun provideRefreshPostsInteractor(
        api: Api,
        account: AccountInfo,
        userMessagesBus: UserMessagesBus,
        schedulersProvider: SchedulersProvider,
        instagramRepository: InstagramRepository
    ): RefreshPostsInteractor {
        // The provider lists userMessagesBus before schedulersProvider, but the Impl receives
        // schedulersProvider third and userMessagesBus fourth. This matches the constructor order
        // of the neighbouring posts interactors.
        return RefreshPostsInteractorImpl(
            api,
            account,
            schedulersProvider,
            userMessagesBus,
            instagramRepository
        )
    }

    @Provides
    fun provideLoadMorePostsInteractor(
        api: Api,
        account: AccountInfo,
        schedulers: SchedulersProvider,
        userMessagesBus: UserMessagesBus,
        instagramRepository: InstagramRepository
    ): LoadMorePostsInteractor {
        return LoadMorePostsInteractorImpl(
            api,
            account,
            schedulers,
            userMessagesBus,
            instagramRepository
        )
    }

    /**
     * Takes no Api. Posts come through InstagramRepository, and the selected user's id comes from
     * GetSelectedUserIIDUseCase.
     */
    @Provides
    fun provideGetSimplePostsInteractor(
        account: AccountInfo,
        schedulers: SchedulersProvider,
        instagramRepository: InstagramRepository,
        getSelectedUserIIDUseCase: GetSelectedUserIIDUseCase
    ): GetSimplePostsInteractor {
        return GetSimplePostsInteractorImpl(
            account,
            schedulers,
            instagramRepository,
            getSelectedUserIIDUseCase
        )
    }

    /**
     * Gets no schedulers or message bus. Neither view model built in this module depends on it, so
     * it is used only where LoadProfileStoryBoardInteractor is injected directly.
     */
    @Provides
    fun loadProfileStoryBoardInteractor(
        api: Api,
        account: AccountInfo,
        instagramRepository: InstagramRepository,
        getSelectedUserIIDUseCase: GetSelectedUserIIDUseCase
    ): LoadProfileStoryBoardInteractor {
        return LoadProfileStoryBoardInteractorImpl(
            api,
            account,
            instagramRepository,
            getSelectedUserIIDUseCase
        )
    }

    /**
     * GetSelectedProfileInteractor and UserPointsRepository have no provider in this module, so
     * Dagger resolves them from the rest of the graph.
     */
    @Provides
    fun provideProfileViewModel(
        account: AccountInfo,
        userMessagesBus: UserMessagesBus,
        userPointsRepository: UserPointsRepository,
        refreshPostsInteractor: RefreshPostsInteractor,
        loadMorePostsInteractor: LoadMorePostsInteractor,
        getSimplePostsInteractor: GetSimplePostsInteractor,
        presentProfileInteractor: PresentProfileInteractor,
        getSelectedProfileInteractor: GetSelectedProfileInteractor
    ): ProfileViewModel {
        // The constructor starts with getSimplePostsInteractor and getSelectedProfileInteractor
        // and ends with userPointsRepository, which differs from the provider's parameter list.
        // Keep this positional order if either side changes.
        return ProfileViewModel(
            getSimplePostsInteractor,
            getSelectedProfileInteractor,
            account,
            userMessagesBus,
            refreshPostsInteractor,
            loadMorePostsInteractor,
            presentProfileInteractor,
            userPointsRepository
        )
    }

    @Provides
    fun provideOrdersViewModel(
        schedulers: SchedulersProvider,
        getOrdersInteractor: GetOrdersInteractor,
        cancelOrderInteractor: CancelOrderInteractor,
        refreshOrdersInteractor: RefreshOrdersInteractor,
        requestInvalidOrderDialog: RequestInvalidOrderDialogInteractor
    ): OrdersViewModel {
        // schedulers goes second here, between the get and cancel interactors, not first as in the
        // parameter list.
        return OrdersViewModel(
            getOrdersInteractor,
            schedulers,
            cancelOrderInteractor,
            refreshOrdersInteractor,
            requestInvalidOrderDialog
        )
    }
}
