/*
 * Supplies GetSimplePostsInteractor by passing account info, schedulers, the Instagram repository
 * and GetSelectedUserIIDUseCase, each read from its provider, to
 * ProfileModule.provideGetSimplePostsInteractor. It shares its last two input types with the
 * story-board factory in this package, but each factory receives them through its own constructor.
 */
package com.braririx.app.di.profile;

import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase;
import com.braririx.app.interactors.profile.GetSimplePostsInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetSimplePostsInteractorFactory implements Factory<GetSimplePostsInteractor> {
  private final ProfileModule module;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  /**
   * Read only inside get(), so the use case is never resolved while the factory is being built.
   */
  private final Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider;

  /**
   * Stores references only, so a null module or provider shows up as a NullPointerException on the
   * first get().
   */
  public ProfileModule_ProvideGetSimplePostsInteractorFactory(ProfileModule module,
      Provider<AccountInfo> accountProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.schedulersProvider = schedulersProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
    this.getSelectedUserIIDUseCaseProvider = getSelectedUserIIDUseCaseProvider;
  }

  @Override
  public GetSimplePostsInteractor get() {
    // Each provider is called once per call, in declaration order, and a null from the module
    // triggers NullPointerException with the given message rather than a null return.
    return Preconditions.checkNotNull(module.provideGetSimplePostsInteractor(accountProvider.get(), schedulersProvider.get(), instagramRepositoryProvider.get(), getSelectedUserIIDUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that returns the constructor's result as Factory<GetSimplePostsInteractor>.
   */
  public static Factory<GetSimplePostsInteractor> create(ProfileModule module,
      Provider<AccountInfo> accountProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider) {
    return new ProfileModule_ProvideGetSimplePostsInteractorFactory(module, accountProvider, schedulersProvider, instagramRepositoryProvider, getSelectedUserIIDUseCaseProvider);
  }
}
