/*
 * Supplies the Instagram post presenter to InstagramPostComponent. It combines the request
 * captured when the module is constructed with repositories, interactors and helpers resolved from
 * the graph.
 */
package com.braririx.app.di.instagramPost

import com.torbelia.rxbus.RxBus
import com.braririx.app.android.ActivityRouter
import com.braririx.app.android.ResourcesManager
import com.braririx.app.dialogs.post.MvpInstagramPostPresenter
import com.braririx.app.dialogs.post.OpenPostsRequest
import com.braririx.app.helpers.ToastHelper
import com.braririx.app.interactors.GetPostInteractor
import com.braririx.app.interactors.orders.CreateOrderInteractor
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository

import dagger.Module
import dagger.Provides

@Module
class InstagramPostModule(private val request: OpenPostsRequest) {
    /**
     * Scoped, so one subcomponent instance returns the same presenter on every
     * newMvpInstagramPostPresenter call, and a different request needs a new module and
     * subcomponent. Arguments follow the presenter constructor's order, which differs from this
     * parameter list (access-level repository before the order interactor), so keep them aligned
     * with that signature.
     */
    @InstagramPostScope
    @Provides
    fun presenter(
        serverPropertiesRepository: ServerPropertiesRepository,
        createOrderInteractor: CreateOrderInteractor,
        accessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
        resourcesManager: ResourcesManager,
        rxBus: RxBus,
        activityRouter: ActivityRouter,
        getPostInteractor: GetPostInteractor,
        toastHelper: ToastHelper,
        instagramRepository: InstagramRepository
    ) = MvpInstagramPostPresenter(
        serverPropertiesRepository,
        accessLevelPropertiesRepository,
        createOrderInteractor,
        request,
        instagramRepository,
        resourcesManager,
        rxBus,
        activityRouter,
        getPostInteractor,
        toastHelper
    )
}
