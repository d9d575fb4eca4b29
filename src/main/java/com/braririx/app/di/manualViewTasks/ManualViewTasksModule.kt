/*
 * Dagger module that wires the manual view tasks feature: it builds the repository from Api and
 * EntitiesUpdater, then builds the interactor from that repository plus shared app services. The
 * repository, the interactor and the named DependencyLifecycleManager are each created once per
 * component carrying ManualViewTasksScope. The message scope string is unscoped. The interactor
 * receives the lifecycle manager and the message scope through @Named qualifiers, which must match
 * the qualifiers on their providers exactly or Dagger cannot resolve them.
 */
package com.braririx.app.di.manualViewTasks

import android.content.Context

import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.DependencyLifecycleManagerImpl
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.views.ManualViewTasksInteractor
import com.braririx.app.interactors.views.ManualViewTasksInteractorImpl
import com.braririx.app.repositories.ManualViewTasksRepository
import com.braririx.app.repositories.ManualViewTasksRepositoryImpl
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class ManualViewTasksModule {

    /**
     * The "ManualViewTasksComponent" qualifier keeps this binding apart from any unqualified
     * DependencyLifecycleManager. The interactor provider below requests it under the same name.
     */
    @Provides
    @ManualViewTasksScope
    @Named("ManualViewTasksComponent")
    fun provideDependencyLifecycleManager(): DependencyLifecycleManager = DependencyLifecycleManagerImpl("views")

    @Provides
    @ManualViewTasksScope
    fun manualViewTasksRepository(
        api: Api,
        entitiesUpdater: EntitiesUpdater
    ): ManualViewTasksRepository = ManualViewTasksRepositoryImpl(
        api,
        entitiesUpdater
    )

    /**
     * Dagger matches these parameters by type and qualifier, but the Impl constructor is
     * positional and takes them in a different order, context first and stateHolderFactory last.
     * Keep that order in mind when editing either list.
     */
    @Provides
    @ManualViewTasksScope
    fun manualViewTasksInteractor(
        repository: ManualViewTasksRepository,
        stateHolderFactory: StateHolderFactory,
        analitica: Analitica,
        userMessagesBus: UserMessagesBus,
        activityRouter: ActivityRouter,
        context: Context,
        schedulersProvider: SchedulersProvider,
        pools: CoroutinesPoolsProvider,
        userMessagesManager: UserMessagesManager,
        @Named("user_message_scope") messageScope: String,
        @Named("ManualViewTasksComponent") dependencyLifecycleManager: DependencyLifecycleManager
    ): ManualViewTasksInteractor = ManualViewTasksInteractorImpl(
        context,
        repository,
        analitica,
        userMessagesBus,
        activityRouter,
        dependencyLifecycleManager,
        schedulersProvider,
        pools,
        messageScope,
        userMessagesManager,
        stateHolderFactory
    )

    /**
     * Because this provider is unscoped, Dagger calls it on each request. The string reaches the
     * interactor as its messageScope argument.
     */
    @Provides
    @Named("user_message_scope")
    fun provideUserMessageScope(): String = "manual_views_tasks"
}
