/*
 * Supplies a UserPointsViewModel by resolving a GetUserPointsInteractor and passing it to
 * AccountModule.providerUserPointsViewModel. Each get() call resolves the interactor again before
 * invoking the module.
 */
package com.braririx.app.di.account;

import com.braririx.app.interactors.GetUserPointsInteractor;
import com.braririx.app.mvvm.UserPointsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProviderUserPointsViewModelFactory implements Factory<UserPointsViewModel> {
  private final AccountModule module;

  private final Provider<GetUserPointsInteractor> getUserPointsInteractorProvider;

  public AccountModule_ProviderUserPointsViewModelFactory(AccountModule module, Provider<GetUserPointsInteractor> getUserPointsInteractorProvider) {  
    this.module = module;
    this.getUserPointsInteractorProvider = getUserPointsInteractorProvider;
  }

  @Override
  public UserPointsViewModel get() {  
    // A null view model from the module is turned into a NullPointerException carrying the message
    // below, so callers of get() never receive null.
    return Preconditions.checkNotNull(module.providerUserPointsViewModel(getUserPointsInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPointsViewModel> create(AccountModule module, Provider<GetUserPointsInteractor> getUserPointsInteractorProvider) {  
    return new AccountModule_ProviderUserPointsViewModelFactory(module, getUserPointsInteractorProvider);
  }
}
