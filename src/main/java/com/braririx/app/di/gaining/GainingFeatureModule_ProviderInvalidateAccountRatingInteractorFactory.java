/*
 * Supplies InvalidateAccountRatingInteractor by resolving a UserMessagesBus provider and a
 * GetMethodUseCase provider and passing both to
 * GainingFeatureModule.providerInvalidateAccountRatingInteractor. The providers are resolved on
 * each get(), not at construction, and the result is not cached. Its dependencies and structure
 * match the refresh factory in this package; only the module method it calls differs.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.interactors.profileRating.InvalidateAccountRatingInteractor;
import com.braririx.app.interactors.useCases.GetMethodUseCase;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class GainingFeatureModule_ProviderInvalidateAccountRatingInteractorFactory implements Factory<InvalidateAccountRatingInteractor> {
  private final GainingFeatureModule module;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<GetMethodUseCase> getMethodUseCaseProvider;

  public GainingFeatureModule_ProviderInvalidateAccountRatingInteractorFactory(
      GainingFeatureModule module,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<GetMethodUseCase> getMethodUseCaseProvider) {
    // Only stores the references; a null argument fails later, inside get().
    this.module = module;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.getMethodUseCaseProvider = getMethodUseCaseProvider;
  }

  /**
   * The message bus is resolved before the use case; a null result from the module method raises
   * NullPointerException with the message below.
   */
  @Override
  public InvalidateAccountRatingInteractor get() {
    return Preconditions.checkNotNull(module.providerInvalidateAccountRatingInteractor(userMessagesBusProvider.get(), getMethodUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, with the result typed as Factory.
   */
  public static Factory<InvalidateAccountRatingInteractor> create(
      GainingFeatureModule module,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<GetMethodUseCase> getMethodUseCaseProvider) {
    return new GainingFeatureModule_ProviderInvalidateAccountRatingInteractorFactory(module, userMessagesBusProvider, getMethodUseCaseProvider);
  }
}
