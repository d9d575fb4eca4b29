/*
 * Supplies RefreshAccountRatingInteractor by resolving the UserMessagesBus and GetMethodUseCase
 * providers and passing them to GainingFeatureModule.providerRefreshAccountRatingInteractor.
 * Resolution happens inside each get(), and nothing is cached between calls. It mirrors the
 * invalidate factory in this package, differing only in the module method it invokes.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.interactors.profileRating.RefreshAccountRatingInteractor;
import com.braririx.app.interactors.useCases.GetMethodUseCase;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class GainingFeatureModule_ProviderRefreshAccountRatingInteractorFactory implements Factory<RefreshAccountRatingInteractor> {
  private final GainingFeatureModule module;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<GetMethodUseCase> getMethodUseCaseProvider;

  public GainingFeatureModule_ProviderRefreshAccountRatingInteractorFactory(
      GainingFeatureModule module,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<GetMethodUseCase> getMethodUseCaseProvider) {
    // Assignments only; no provider is asked for a value here.
    this.module = module;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.getMethodUseCaseProvider = getMethodUseCaseProvider;
  }

  /**
   * Resolves the message bus, then the use case, then calls the module; a null result is rejected
   * with NullPointerException.
   */
  @Override
  public RefreshAccountRatingInteractor get() {
    return Preconditions.checkNotNull(module.providerRefreshAccountRatingInteractor(userMessagesBusProvider.get(), getMethodUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor that returns the Factory interface.
   */
  public static Factory<RefreshAccountRatingInteractor> create(
      GainingFeatureModule module,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<GetMethodUseCase> getMethodUseCaseProvider) {
    return new GainingFeatureModule_ProviderRefreshAccountRatingInteractorFactory(module, userMessagesBusProvider, getMethodUseCaseProvider);
  }
}
