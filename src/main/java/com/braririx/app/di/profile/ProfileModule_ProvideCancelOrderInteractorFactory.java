/*
 * Builds a CancelOrderInteractor through ProfileModule.provideCancelOrderInteractor from the API
 * client, analytics, schedulers, the likes and views order DAOs and the user-message bus. Each
 * dependency stays behind its Provider until get() is called, and then all six are resolved and
 * passed in a single call. The static create() and the constructor yield the same kind of object.
 */
package com.braririx.app.di.profile;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.api.Api;
import com.braririx.app.interactors.orders.CancelOrderInteractor;
import com.braririx.app.storages.orders.LikesOrdersDAO;
import com.braririx.app.storages.orders.ViewsOrdersDAO;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideCancelOrderInteractorFactory implements Factory<CancelOrderInteractor> {
  /**
   * Owns the building logic and must be non-null before get() runs, since get() calls it directly.
   */
  private final ProfileModule module;

  private final Provider<Api> apiProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<LikesOrdersDAO> likesOrdersDAOProvider;

  /**
   * Kept separate from likesOrdersDAOProvider, and both DAOs are resolved on every get().
   */
  private final Provider<ViewsOrdersDAO> viewsOrdersDAOProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  /**
   * Holds the module and six providers exactly as given, with no null checks and no provider
   * calls.
   */
  public ProfileModule_ProvideCancelOrderInteractorFactory(ProfileModule module,
      Provider<Api> apiProvider, Provider<Analitica> analiticaProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<LikesOrdersDAO> likesOrdersDAOProvider,
      Provider<ViewsOrdersDAO> viewsOrdersDAOProvider,
      Provider<UserMessagesBus> userMessagesBusProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.analiticaProvider = analiticaProvider;
    this.schedulersProvider = schedulersProvider;
    this.likesOrdersDAOProvider = likesOrdersDAOProvider;
    this.viewsOrdersDAOProvider = viewsOrdersDAOProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
  }

  @Override
  public CancelOrderInteractor get() {
    // Six providers are resolved left to right in the module method's parameter order. Nothing is
    // cached, so each call asks the module anew, and a null result raises NullPointerException
    // with the message shown.
    return Preconditions.checkNotNull(module.provideCancelOrderInteractor(apiProvider.get(), analiticaProvider.get(), schedulersProvider.get(), likesOrdersDAOProvider.get(), viewsOrdersDAOProvider.get(), userMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as
   * Factory<CancelOrderInteractor>.
   */
  public static Factory<CancelOrderInteractor> create(ProfileModule module,
      Provider<Api> apiProvider, Provider<Analitica> analiticaProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<LikesOrdersDAO> likesOrdersDAOProvider,
      Provider<ViewsOrdersDAO> viewsOrdersDAOProvider,
      Provider<UserMessagesBus> userMessagesBusProvider) {
    return new ProfileModule_ProvideCancelOrderInteractorFactory(module, apiProvider, analiticaProvider, schedulersProvider, likesOrdersDAOProvider, viewsOrdersDAOProvider, userMessagesBusProvider);
  }
}
