/*
 * Supplies a RefreshPostsInteractor by calling the module's provideRefreshPostsInteractor with
 * fresh values from five providers each time get() runs. The constructor and create() only store
 * the module and the providers, so no dependency is resolved until get(). A null from the module
 * method is turned into a NullPointerException rather than passed on.
 */
package com.braririx.app.di.profile;

import com.braririx.app.api.Api;
import com.braririx.app.interactors.profile.RefreshPostsInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ProfileModule_ProvideRefreshPostsInteractorFactory implements Factory<RefreshPostsInteractor> {
  private final ProfileModule module;

  private final Provider<Api> apiProvider;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  /**
   * No argument is checked for null here, so a missing provider surfaces as a NullPointerException
   * on the first get().
   */
  @SuppressWarnings("WeakerAccess")
  public ProfileModule_ProvideRefreshPostsInteractorFactory(ProfileModule module,
      Provider<Api> apiProvider,
      Provider<AccountInfo> accountProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountProvider = accountProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.schedulersProvider = schedulersProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public RefreshPostsInteractor get() {
    // Arguments follow the module method's parameter order, with the message bus before the
    // schedulers, unlike the other profile factories. Providers are queried in that same
    // left-to-right order, so the Api provider is asked before the account one.
    return Preconditions.checkNotNull(module.provideRefreshPostsInteractor(apiProvider.get(), accountProvider.get(), userMessagesBusProvider.get(), schedulersProvider.get(), instagramRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, typed as the Factory interface.
   */
  public static Factory<RefreshPostsInteractor> create(ProfileModule module,
      Provider<Api> apiProvider,
      Provider<AccountInfo> accountProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new ProfileModule_ProvideRefreshPostsInteractorFactory(module, apiProvider, accountProvider, userMessagesBusProvider, schedulersProvider, instagramRepositoryProvider);
  }
}
