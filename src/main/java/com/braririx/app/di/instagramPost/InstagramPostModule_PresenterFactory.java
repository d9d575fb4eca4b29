/*
 * Supplies MvpInstagramPostPresenter by holding InstagramPostModule and nine providers, then, on
 * each get(), resolving them all and passing their values to the module's presenter method. The
 * dependencies cover server and access level properties, order creation, post fetching, resources,
 * an RxBus, routing, toasts and the Instagram repository, and this class only forwards them.
 * Providers stay unresolved until get(), no result is cached, and create builds the same object
 * behind the Factory interface.
 */
package com.braririx.app.di.instagramPost;

import com.torbelia.rxbus.RxBus;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.android.ResourcesManager;
import com.braririx.app.dialogs.post.MvpInstagramPostPresenter;
import com.braririx.app.helpers.ToastHelper;
import com.braririx.app.interactors.GetPostInteractor;
import com.braririx.app.interactors.orders.CreateOrderInteractor;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstagramPostModule_PresenterFactory implements Factory<MvpInstagramPostPresenter> {
  /**
   * The module whose presenter method builds the presenter; it is invoked once per get().
   */
  private final InstagramPostModule module;

  /**
   * The nine provider fields mirror the presenter method's parameters one for one. Adding a
   * dependency therefore means adding a field, a parameter to both the constructor and create, and
   * an argument in get() at the same position.
   */
  private final Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider;

  private final Provider<CreateOrderInteractor> createOrderInteractorProvider;

  private final Provider<UserAccessLevelPropertiesRepository> accessLevelPropertiesRepositoryProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<GetPostInteractor> getPostInteractorProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  public InstagramPostModule_PresenterFactory(
      InstagramPostModule module,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<CreateOrderInteractor> createOrderInteractorProvider,
      Provider<UserAccessLevelPropertiesRepository> accessLevelPropertiesRepositoryProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<GetPostInteractor> getPostInteractorProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    // References are stored without validation, so a null provider only fails, with
    // NullPointerException, when get() dereferences it.
    this.module = module;
    this.serverPropertiesRepositoryProvider = serverPropertiesRepositoryProvider;
    this.createOrderInteractorProvider = createOrderInteractorProvider;
    this.accessLevelPropertiesRepositoryProvider = accessLevelPropertiesRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.rxBusProvider = rxBusProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.getPostInteractorProvider = getPostInteractorProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are asked in field order, server
   * properties first and Instagram repository last; an exception from one leaves the rest unasked.
   * A null from presenter raises NullPointerException with the message below, so dependents never
   * receive null.
   */
  @Override
  public MvpInstagramPostPresenter get() {
    return Preconditions.checkNotNull(module.presenter(serverPropertiesRepositoryProvider.get(), createOrderInteractorProvider.get(), accessLevelPropertiesRepositoryProvider.get(), resourcesManagerProvider.get(), rxBusProvider.get(), activityRouterProvider.get(), getPostInteractorProvider.get(), toastHelperProvider.get(), instagramRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that hands back the instance as Factory, passing the module and
   * the nine providers through unchanged.
   */
  public static Factory<MvpInstagramPostPresenter> create(
      InstagramPostModule module,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<CreateOrderInteractor> createOrderInteractorProvider,
      Provider<UserAccessLevelPropertiesRepository> accessLevelPropertiesRepositoryProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<GetPostInteractor> getPostInteractorProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new InstagramPostModule_PresenterFactory(module, serverPropertiesRepositoryProvider, createOrderInteractorProvider, accessLevelPropertiesRepositoryProvider, resourcesManagerProvider, rxBusProvider, activityRouterProvider, getPostInteractorProvider, toastHelperProvider, instagramRepositoryProvider);
  }
}
