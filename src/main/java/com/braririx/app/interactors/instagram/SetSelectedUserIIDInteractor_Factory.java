/*
 * Builds a new SetSelectedUserIIDInteractor on each request from one stored use-case provider.
 */
package com.braririx.app.interactors.instagram;

import com.braririx.app.interactors.instagram.useCases.SetSelectedUserIIDUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetSelectedUserIIDInteractor_Factory implements Factory<SetSelectedUserIIDInteractor> {
  private final Provider<SetSelectedUserIIDUseCase> useCaseProvider;

  public SetSelectedUserIIDInteractor_Factory(Provider<SetSelectedUserIIDUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SetSelectedUserIIDInteractor get() {
    // The use case is taken from its provider at call time, not when the factory is constructed.
    return new SetSelectedUserIIDInteractor(useCaseProvider.get());
  }

  public static Factory<SetSelectedUserIIDInteractor> create(
      Provider<SetSelectedUserIIDUseCase> useCaseProvider) {
    return new SetSelectedUserIIDInteractor_Factory(useCaseProvider);
  }
}
