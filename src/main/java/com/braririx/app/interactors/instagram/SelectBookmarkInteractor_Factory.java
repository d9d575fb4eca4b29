/*
 * Supplies SelectBookmarkInteractor to Dagger from a schedulers provider, the user messages bus
 * and the use case that sets the selected user IID. Each get() call returns a new interactor built
 * from fresh reads of the three providers.
 */
package com.braririx.app.interactors.instagram;

import com.braririx.app.interactors.instagram.useCases.SetSelectedUserIIDUseCase;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectBookmarkInteractor_Factory implements Factory<SelectBookmarkInteractor> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<SetSelectedUserIIDUseCase> setSelectedUserIIDUseCaseProvider;

  public SelectBookmarkInteractor_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<SetSelectedUserIIDUseCase> setSelectedUserIIDUseCaseProvider) {
    this.schedulersProvider = schedulersProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.setSelectedUserIIDUseCaseProvider = setSelectedUserIIDUseCaseProvider;
  }

  @Override
  public SelectBookmarkInteractor get() {
    // Read order is schedulers, bus, then use case, matching the constructor. The use case
    // instance may be shared with SetSelectedUserIIDInteractor, depending on its binding.
    return new SelectBookmarkInteractor(
        schedulersProvider.get(), userMessagesBusProvider.get(), setSelectedUserIIDUseCaseProvider.get());
  }

  /**
   * Wraps the providers; nothing is built until get().
   */
  public static Factory<SelectBookmarkInteractor> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<SetSelectedUserIIDUseCase> setSelectedUserIIDUseCaseProvider) {
    return new SelectBookmarkInteractor_Factory(
        schedulersProvider, userMessagesBusProvider, setSelectedUserIIDUseCaseProvider);
  }
}
