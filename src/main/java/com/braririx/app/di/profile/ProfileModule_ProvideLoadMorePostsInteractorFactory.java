/*
 * Creates LoadMorePostsInteractor instances by collecting the API client, account info,
 * schedulers, user-message bus and Instagram repository from their providers and passing them to
 * ProfileModule.provideLoadMorePostsInteractor. The same five providers are held for the factory's
 * whole life, and only get() touches them.
 */
package com.braririx.app.di.profile;

import com.braririx.app.api.Api;
import com.braririx.app.interactors.profile.LoadMorePostsInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideLoadMorePostsInteractorFactory implements Factory<LoadMorePostsInteractor> {
  private final ProfileModule module;

  private final Provider<Api> apiProvider;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  /**
   * Stores the module and the five providers without calling them, so no dependency is built until
   * get().
   */
  public ProfileModule_ProvideLoadMorePostsInteractorFactory(ProfileModule module,
      Provider<Api> apiProvider, Provider<AccountInfo> accountProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountProvider = accountProvider;
    this.schedulersProvider = schedulersProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public LoadMorePostsInteractor get() {
    // Each call resolves all five providers left to right and asks the module again, keeping
    // nothing between calls; a null result becomes a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(module.provideLoadMorePostsInteractor(apiProvider.get(), accountProvider.get(), schedulersProvider.get(), userMessagesBusProvider.get(), instagramRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with identical parameters and result, typed as the
   * Factory interface.
   */
  public static Factory<LoadMorePostsInteractor> create(ProfileModule module,
      Provider<Api> apiProvider, Provider<AccountInfo> accountProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new ProfileModule_ProvideLoadMorePostsInteractorFactory(module, apiProvider, accountProvider, schedulersProvider, userMessagesBusProvider, instagramRepositoryProvider);
  }
}
