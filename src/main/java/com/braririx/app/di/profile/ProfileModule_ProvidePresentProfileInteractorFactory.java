/*
 * Yields PresentProfileInteractor objects by resolving the API client, account info, schedulers,
 * user-message bus and Instagram repository from providers and passing them to
 * ProfileModule.providePresentProfileInteractor. Its five input types match the load-more-posts
 * factory's, in the same order, yet the two factories hold separate provider fields.
 */
package com.braririx.app.di.profile;

import com.braririx.app.api.Api;
import com.braririx.app.interactors.profile.PresentProfileInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvidePresentProfileInteractorFactory implements Factory<PresentProfileInteractor> {
  private final ProfileModule module;

  private final Provider<Api> apiProvider;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  /**
   * Only stores references, so no provider is invoked and no argument is validated here.
   */
  public ProfileModule_ProvidePresentProfileInteractorFactory(ProfileModule module,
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
  public PresentProfileInteractor get() {
    // All five providers are read per call, left to right, and the module method runs again on
    // every call with nothing stored in this factory; a null return throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.providePresentProfileInteractor(apiProvider.get(), accountProvider.get(), schedulersProvider.get(), userMessagesBusProvider.get(), instagramRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, returning Factory<PresentProfileInteractor>.
   */
  public static Factory<PresentProfileInteractor> create(ProfileModule module,
      Provider<Api> apiProvider, Provider<AccountInfo> accountProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new ProfileModule_ProvidePresentProfileInteractorFactory(module, apiProvider, accountProvider, schedulersProvider, userMessagesBusProvider, instagramRepositoryProvider);
  }
}
