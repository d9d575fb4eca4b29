/*
 * Creates MvpCreateBundlePresenterFactoryImpl objects for Dagger, each built from a
 * CreateBundleInteractor that get() obtains from the stored provider.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle;

import com.braririx.app.interactors.bundle.CreateBundleInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpCreateBundlePresenterFactoryImpl_Factory implements Factory<MvpCreateBundlePresenterFactoryImpl> {
  private final Provider<CreateBundleInteractor> createBundleInteractorProvider;

  public MvpCreateBundlePresenterFactoryImpl_Factory(
      Provider<CreateBundleInteractor> createBundleInteractorProvider) {
    this.createBundleInteractorProvider = createBundleInteractorProvider;
  }

  /**
   * The provider is queried on every call, so each returned object gets whatever the provider
   * yields at that moment.
   */
  @Override
  public MvpCreateBundlePresenterFactoryImpl get() {
    return new MvpCreateBundlePresenterFactoryImpl(createBundleInteractorProvider.get());
  }

  /**
   * Static shortcut equivalent to calling the constructor.
   */
  public static Factory<MvpCreateBundlePresenterFactoryImpl> create(
      Provider<CreateBundleInteractor> createBundleInteractorProvider) {
    return new MvpCreateBundlePresenterFactoryImpl_Factory(createBundleInteractorProvider);
  }
}
