/*
 * Supplies LoadProfileStoryBoardInteractor instances by asking ProfileModule to build one from
 * four dependencies, each taken from its own Provider at the moment get() runs. The providers are
 * held from construction onward and never replaced, so every later get() reads the same providers,
 * and create() is a static route to the same constructor.
 */
package com.braririx.app.di.profile;

import com.braririx.app.api.Api;
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase;
import com.braririx.app.interactors.profile.LoadProfileStoryBoardInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_LoadProfileStoryBoardInteractorFactory implements Factory<LoadProfileStoryBoardInteractor> {
  /**
   * Module instance whose loadProfileStoryBoardInteractor method does the actual building, while
   * this factory only gathers its arguments.
   */
  private final ProfileModule module;

  private final Provider<Api> apiProvider;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  private final Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider;

  /**
   * Stores the providers without calling or checking them, so a null provider fails only later,
   * when get() dereferences it.
   */
  public ProfileModule_LoadProfileStoryBoardInteractorFactory(ProfileModule module,
      Provider<Api> apiProvider, Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountProvider = accountProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
    this.getSelectedUserIIDUseCaseProvider = getSelectedUserIIDUseCaseProvider;
  }

  @Override
  public LoadProfileStoryBoardInteractor get() {
    // Providers are read left to right in parameter order, and the module is asked again on every
    // call with nothing cached here; a null result throws NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(module.loadProfileStoryBoardInteractor(apiProvider.get(), accountProvider.get(), instagramRepositoryProvider.get(), getSelectedUserIIDUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadProfileStoryBoardInteractor> create(ProfileModule module,
      Provider<Api> apiProvider, Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider) {
    return new ProfileModule_LoadProfileStoryBoardInteractorFactory(module, apiProvider, accountProvider, instagramRepositoryProvider, getSelectedUserIIDUseCaseProvider);
  }
}
