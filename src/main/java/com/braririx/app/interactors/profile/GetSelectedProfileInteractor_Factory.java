package com.braririx.app.interactors.profile;

import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new GetSelectedProfileInteractor on each get(). It keeps providers rather than
 * instances, so no dependency is resolved until an interactor is built.
 */
public final class GetSelectedProfileInteractor_Factory implements Factory<GetSelectedProfileInteractor> {
  private final Provider<AccountInfo> accountProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  private final Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider;

  public GetSelectedProfileInteractor_Factory(
      Provider<AccountInfo> accountProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider) {
    this.accountProvider = accountProvider;
    this.schedulersProvider = schedulersProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
    this.getSelectedUserIIDUseCaseProvider = getSelectedUserIIDUseCaseProvider;
  }

  @Override
  public GetSelectedProfileInteractor get() {
    // Each provider is asked once per call, in the constructor's parameter order. If any provider
    // throws, no interactor is built and the exception reaches the caller.
    return new GetSelectedProfileInteractor(
        accountProvider.get(),
        schedulersProvider.get(),
        userMessagesBusProvider.get(),
        instagramRepositoryProvider.get(),
        getSelectedUserIIDUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor. Nothing is resolved until get() is called.
   */
  public static Factory<GetSelectedProfileInteractor> create(
      Provider<AccountInfo> accountProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider) {
    return new GetSelectedProfileInteractor_Factory(accountProvider, schedulersProvider, userMessagesBusProvider, instagramRepositoryProvider, getSelectedUserIIDUseCaseProvider);
  }
}
