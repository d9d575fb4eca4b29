/*
 * Yields a RequestInvalidOrderDialogInteractor that the module builds from an Api, a
 * SchedulersProvider and a UserMessagesBus. Each get() asks all three providers anew and calls the
 * module method again, so two calls can give two interactors unless the module or an enclosing
 * scope reuses one.
 */
package com.braririx.app.di.profile;

import com.braririx.app.api.Api;
import com.braririx.app.interactors.orders.RequestInvalidOrderDialogInteractor;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ProfileModule_ProvideRequestInvalidOrderDialogFactory implements Factory<RequestInvalidOrderDialogInteractor> {
  private final ProfileModule module;

  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  /**
   * Stores references only; null arguments are accepted here and fail later inside get().
   */
  @SuppressWarnings("WeakerAccess")
  public ProfileModule_ProvideRequestInvalidOrderDialogFactory(
      ProfileModule module,
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
  }

  @Override
  public RequestInvalidOrderDialogInteractor get() {
    // Providers are read in argument order: api, then schedulers, then bus. A null interactor
    // makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRequestInvalidOrderDialog(apiProvider.get(), schedulersProvider.get(), userMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<RequestInvalidOrderDialogInteractor> create(ProfileModule module,
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider) {
    return new ProfileModule_ProvideRequestInvalidOrderDialogFactory(module, apiProvider, schedulersProvider, userMessagesBusProvider);
  }
}
