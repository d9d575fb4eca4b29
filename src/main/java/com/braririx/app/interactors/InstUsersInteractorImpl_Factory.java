/*
 * Builds InstUsersInteractorImpl instances for Dagger from four providers: the Api, schedulers, a
 * UserMessagesBus and an InstagramRepository. The providers are held unchanged from construction
 * and read only when get() runs, so creating the factory does not trigger the construction of any
 * of them. Each get() produces a new interactor.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstUsersInteractorImpl_Factory implements Factory<InstUsersInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  /**
   * No provider is checked here; a null one surfaces as a NullPointerException only when get() is
   * first called.
   */
  public InstUsersInteractorImpl_Factory(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public InstUsersInteractorImpl get() {
    // Arguments follow the interactor constructor's parameter order, with the Api first and the
    // repository last.
    return new InstUsersInteractorImpl(apiProvider.get(), schedulersProvider.get(), userMessagesBusProvider.get(), instagramRepositoryProvider.get());
  }

  public static Factory<InstUsersInteractorImpl> create(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new InstUsersInteractorImpl_Factory(apiProvider, schedulersProvider, userMessagesBusProvider, instagramRepositoryProvider);
  }
}
