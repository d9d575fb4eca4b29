/*
 * Assembles the dialog presenter factory from an interactor, a schedulers provider and a
 * repository. It holds one provider per constructor argument and resolves all three only inside
 * get(), not at construction. Each get() therefore yields a fresh instance, while whether the
 * dependencies are shared depends on how their providers are scoped.
 */
package com.braririx.app.dialogs.instagram;

import com.braririx.app.interactors.InstUsersInteractor;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpInstagramUserDialogPresenterFactory_Factory implements Factory<MvpInstagramUserDialogPresenterFactory> {
  private final Provider<InstUsersInteractor> getInstagramUserDataInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  /**
   * Providers are stored without null checks, so a null provider fails only later, when get()
   * dereferences it.
   */
  public MvpInstagramUserDialogPresenterFactory_Factory(Provider<InstUsersInteractor> getInstagramUserDataInteractorProvider, Provider<SchedulersProvider> schedulersProvider, Provider<InstagramRepository> instagramRepositoryProvider) {
    this.getInstagramUserDataInteractorProvider = getInstagramUserDataInteractorProvider;
    this.schedulersProvider = schedulersProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public MvpInstagramUserDialogPresenterFactory get() {
    // Arguments are resolved in declaration order: interactor, schedulers, repository. If one
    // provider throws, the later ones are not queried and no instance is built.
    return new MvpInstagramUserDialogPresenterFactory(getInstagramUserDataInteractorProvider.get(), schedulersProvider.get(), instagramRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, typed as Factory so callers depend only on
   * the interface.
   */
  public static Factory<MvpInstagramUserDialogPresenterFactory> create(Provider<InstUsersInteractor> getInstagramUserDataInteractorProvider, Provider<SchedulersProvider> schedulersProvider, Provider<InstagramRepository> instagramRepositoryProvider) {
    return new MvpInstagramUserDialogPresenterFactory_Factory(getInstagramUserDataInteractorProvider, schedulersProvider, instagramRepositoryProvider);
  }
}
