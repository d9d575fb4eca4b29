/*
 * Builds the application-wide Dagger graph for the App instance it is given. It supplies logging,
 * Rx schedulers, navigation, messaging, coroutine pools and SDK storage. Most bindings are
 * @AppScope, so each is created once per component and shared. A few are plain fields created when
 * the module is constructed, and their providers hand out those same instances. Several providers
 * read AppConfigsRepository or initialise IdentifierTools when they first run, so those values are
 * fixed for the component's lifetime.
 */
package com.braririx.app.di.app

import android.content.Context
import android.location.LocationManager

import com.dorteza.android.utils.IdentifierTools
import com.torbelia.rxbus.RxBus
import com.torbelia.scout.Scout
import com.braririx.app.Logs
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ResourcesManager
import com.braririx.app.application.App
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.devTools.DevTools
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.faveUsers.GetFaveUserByInstagramIDInteractor
import com.braririx.app.interactors.faveUsers.GetFaveUserByInstagramIDInteractorImpl
import com.braririx.app.interactors.useCases.DeleteFaveUserUseCase
import com.braririx.app.interactors.useCases.DeleteFaveUserUseCaseImpl
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.repositories.AppConfigsRepository
import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.service.foreground.ForegroundServiceConnector
import com.braririx.app.service.foreground.ForegroundServiceConnectorImpl
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesBusImpl
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.userMessages.UserMessagesManagerImpl
import com.braririx.app.utils.rx.EventBus
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.SchedulersProviderRelease
import com.braririx.data.sdk.implementation.repository.SDKStringsRepositoryImpl
import com.braririx.data.sdk.implementation.storage.SDKStringsStoragePaperImpl
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.starter.JsEngineLoader
import com.solbetro.neutrinosdkcore.sdk.starter.JsEngineLoaderImpl

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

import javax.inject.Named

import androidx.appcompat.app.AppCompatActivity

import com.dorteza.android.common.ActivityLifeCycleObserver
import com.braririx.app.base.BaseActivity

import utils.KOptional

import java.util.concurrent.Executors

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder

/**
 * The module keeps the App and the default WebView user agent passed to its constructor, and
 * exposes both to the graph.
 */
@Module
class AppModule(
    private val application: App,
    private val defaultWebViewUserAgent: String
) {
    /**
     * A single RxBus is held here so that rxBus() and errorsHandler() share the same instance,
     * even though rxBus() is unscoped.
     */
    private val rxBus = RxBus()

    /**
     * navigatorHolder and router below come from this one Cicerone. Commands sent through the
     * router therefore reach whatever navigator is attached to the holder. These fields must be
     * initialised after cicerone, so keep this declaration above them.
     */
    private val cicerone = Cicerone.create(CustomRouter())
    private val navigatorHolder = cicerone.navigatorHolder
    private val router = cicerone.router

    /**
     * A single SchedulersProviderRelease backs the two named Scheduler bindings and the
     * SchedulersProvider binding, so all three hand out schedulers from one object.
     */
    private val schedulers: SchedulersProviderRelease = SchedulersProviderRelease()

    @Provides
    @AppScope
    fun logs(): Logs = object : Logs {
        override fun i(tag: String, msg: String) {

            Scout.i(tag, msg)
        }

        override fun i(tag: String, msg: String, thr: Throwable) {
            Scout.i(tag, msg, thr)
        }

        override fun d(tag: String, msg: String) {

        }

        override fun d(tag: String, msg: String, thr: Throwable) {
        }

        override fun d(tag: String, thr: Throwable) {
        }

        override fun d(tag: String, msgProvider: () -> String) {
        }

        override fun d(tag: String, msgProvider: () -> String, thr: Throwable) {
        }

        override fun e(tag: String, msg: String) {
            Scout.e(tag, msg)
        }

        override fun e(tag: String, thr: Throwable) {
            // Scout.e is called with an empty message when only a throwable is given.
            Scout.e(tag, "", thr)
        }

        override fun e(tag: String, msg: String, thr: Throwable) {
            Scout.e(tag, msg, thr)
        }
    }


    @Provides
    @Named("ui_scheduler")
    fun provideUIScheduler(): Scheduler {
        return schedulers.ui
    }

    @Provides
    @Named("io_scheduler")
    fun provideIOScheduler(): Scheduler {
        return schedulers.io
    }

    /**
     * Unscoped, but it always returns the module's field, so every injection gets the same bus.
     */
    @Provides
    fun rxBus(): RxBus = rxBus

    @Provides
    fun provideRxSchedulers(): SchedulersProvider {
        return schedulers
    }

    @AppScope
    @Provides
    fun provideApplicationContext(): Context {
        return application
    }

    @AppScope
    @Provides
    fun provideLocationManager(): LocationManager {
        return application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * ComponentsManager is an object, so this unscoped binding still yields one shared instance.
     */
    @Provides
    fun provideComponentsManager(): IComponentsManager {
        return ComponentsManager
    }

    @AppScope
    @Provides
    fun errorsHandler(devTools: DevTools): ErrorsHandler {
        // The module's own rxBus is passed here, not a newly injected one, so errors travel on the
        // same bus that rxBus() exposes.
        return ErrorsHandler(
            this.rxBus,
            application,
            devTools
        )
    }

    @AppScope
    @Provides
    fun provideEventBus(): EventBus {
        return EventBus()
    }

    /**
     * Returns the router from the Cicerone field, typed as CustomRouter because the Cicerone was
     * created with one.
     */
    @AppScope
    @Provides
    fun provideNavigationRouter2(): CustomRouter {
        return this.router
    }

    @AppScope
    @Provides
    fun provideNavigationHolder(): NavigatorHolder {
        return this.navigatorHolder
    }

    /**
     * Looks up the current activity on each provide() call rather than capturing it, so the result
     * follows lifecycle changes.
     */
    @AppScope
    @Provides
    fun provideActivityProvider(): ActivityProvider {
        return object : ActivityProvider {
            override fun provide(): KOptional<AppCompatActivity> {
                // The safe cast gives null for anything that is not a BaseActivity, and for no
                // activity at all. KOptional.ofNullable then turns that null into an empty
                // optional.
                return KOptional.ofNullable(ActivityLifeCycleObserver.currentActivity as? BaseActivity)
            }
        }
    }

    @AppScope
    @Provides
    fun provideUserMessagesBus(resourcesManager: ResourcesManager): UserMessagesBus {
        return UserMessagesBusImpl(resourcesManager)
    }

    @AppScope
    @Provides
    fun provideUserMessagesManager(bus: UserMessagesBus, resourcesManager: ResourcesManager): UserMessagesManager {
        return UserMessagesManagerImpl(bus, resourcesManager)
    }

    @AppScope
    @Provides
    fun provideGetFaveUserByInstagramIDInteractor(
        repository: BookmarksRepository,
        schedulersProvider: SchedulersProvider
    ): GetFaveUserByInstagramIDInteractor {
        return GetFaveUserByInstagramIDInteractorImpl(repository, schedulersProvider)
    }

    /**
     * Unscoped, so each injection builds a new use case. It asks for the BookmarksRepository from
     * the instagram package, which is a different type from the imported BookmarksRepository used
     * above.
     */
    @Provides
    fun provideDeleteFaveUserUseCase(bookmarksRepository: com.braririx.app.repositories.instagram.BookmarksRepository): DeleteFaveUserUseCase {
        return DeleteFaveUserUseCaseImpl(bookmarksRepository)
    }

    @AppScope
    @Provides
    fun provideForegroundServiceConnector(context: Context, analitica: Analitica): ForegroundServiceConnector {
        return ForegroundServiceConnectorImpl(context, analitica)
    }

    /**
     * Scoped to AppScope, so the two-thread pool behind suspects is created only once per
     * component.
     */
    @AppScope
    @Provides
    fun provideCoroutinesPoolsProvider(): CoroutinesPoolsProvider {
        return object : CoroutinesPoolsProvider {
            /**
             * A fixed pool of two threads wrapped as a dispatcher. At most two coroutines on
             * suspects run in parallel.
             */
            override val suspects = Executors.newFixedThreadPool(2).asCoroutineDispatcher()
            override val io = Dispatchers.IO
            override val ui: CoroutineContext = Dispatchers.Main
            override val cm = Dispatchers.Default
        }
    }

    /**
     * The URL is read from AppConfigsRepository once, when first injected. Later consumers in the
     * same component get that cached string.
     */
    @Provides
    @AppScope
    @Named("server_host")
    fun provideServerHost(
        repository: AppConfigsRepository
    ): String {
        return repository.apiPath.url
    }

    @Provides
    @AppScope
    fun provideJsEngineLoader(repository: AppConfigsRepository): JsEngineLoader {
        return JsEngineLoaderImpl(repository.apiPath.url)
    }

    /**
     * IdentifierTools.debug is set before init so that init runs with it off. AppScope makes this
     * setup run once per component.
     */
    @AppScope
    @Provides
    @Named("device_identifier")
    fun deviceIdentifier(): String {
        IdentifierTools.debug = false
        IdentifierTools.init(application)
        return IdentifierTools.identifier
    }

    /**
     * Wraps a Paper-backed string storage in SDKStringsRepositoryImpl. The storage is opened under
     * the versioned preferences name, with the key constant converted to bytes.
     */
    @Provides
    @AppScope
    fun provideClientPersistentManager(context: Context): ClientPersistentManager {
        return SDKStringsRepositoryImpl(
            SDKStringsStoragePaperImpl(
                context,
                SDK_PREFERENCES_NAME,
                SDK_PREFERENCES_ENCRYPT_KEY.toByteArray()
            )
        )
    }

    @Provides
    @Named("data_model_version")
    fun dataModelVersion(): Int {
        return 191
    }

    @AppScope
    @Provides
    @Named("default_web_view_user_agent")
    fun provideDefaultWebViewUserAgent(): String {
        return defaultWebViewUserAgent
    }

    @Provides
    @Named("debug")
    fun debug(): Boolean {
        return false
    }

    companion object {

        private const val SDK_PREFERENCES_VERSION = 191

        /**
         * The template yields "sdk_preferences_v191", so changing SDK_PREFERENCES_VERSION switches
         * the SDK to a different preferences store.
         */
        private const val SDK_PREFERENCES_NAME = "sdk_preferences_v${SDK_PREFERENCES_VERSION}"

        private const val SDK_PREFERENCES_ENCRYPT_KEY = ">GA7Kx\\=UhZ]zn{>"
    }
}
