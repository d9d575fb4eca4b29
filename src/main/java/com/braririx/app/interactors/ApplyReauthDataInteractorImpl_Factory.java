/*
 * Builds ApplyReauthDataInteractorImpl objects for Dagger from four stored providers: temporary
 * reauth storage, schedulers, the account-saving use case and the components manager. The
 * constructor and the static create method only keep the providers, and nothing is resolved until
 * get() runs. get() then asks each provider for a value and hands the results straight to the
 * interactor's constructor. Each call to get() builds a separate interactor, so any sharing
 * between calls depends entirely on what the providers hand back.
 */
package com.braririx.app.interactors;

import com.braririx.app.di.IComponentsManager;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyReauthDataInteractorImpl_Factory implements Factory<ApplyReauthDataInteractorImpl> {
  /**
   * All four provider fields are final and assigned once in the constructor, so the factory's
   * wiring cannot change after it is built.
   */
  private final Provider<ReauthenticatedAccountsTemporaryStorage> temporaryStorageProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<PreservationAccountDataUseCase> saveUseCaseProvider;

  private final Provider<IComponentsManager> componentsManagerProvider;

  public ApplyReauthDataInteractorImpl_Factory(
      Provider<ReauthenticatedAccountsTemporaryStorage> temporaryStorageProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PreservationAccountDataUseCase> saveUseCaseProvider,
      Provider<IComponentsManager> componentsManagerProvider) {
    this.temporaryStorageProvider = temporaryStorageProvider;
    this.schedulersProvider = schedulersProvider;
    this.saveUseCaseProvider = saveUseCaseProvider;
    this.componentsManagerProvider = componentsManagerProvider;
  }

  @Override
  public ApplyReauthDataInteractorImpl get() {
    // Providers are dereferenced only here, so a null provider passed to the constructor is not
    // caught when stored and shows up as a NullPointerException on the first get() call.
    return new ApplyReauthDataInteractorImpl(
        temporaryStorageProvider.get(),
        schedulersProvider.get(),
        saveUseCaseProvider.get(),
        componentsManagerProvider.get());
  }

  /**
   * Builds the same object the public constructor would, but returns it as the Factory interface
   * so callers depend only on get().
   */
  public static Factory<ApplyReauthDataInteractorImpl> create(
      Provider<ReauthenticatedAccountsTemporaryStorage> temporaryStorageProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PreservationAccountDataUseCase> saveUseCaseProvider,
      Provider<IComponentsManager> componentsManagerProvider) {
    return new ApplyReauthDataInteractorImpl_Factory(
        temporaryStorageProvider,
        schedulersProvider,
        saveUseCaseProvider,
        componentsManagerProvider);
  }
}
