/*
 * Supplies MvpGiftCodePresenter objects with their single dependency, a UseGiftCodeInteractor
 * drawn from the stored provider each time get() is called; create() is a static equivalent of the
 * constructor.
 */
package com.braririx.app.activities.giftCode.fragments;

import com.braririx.app.interactors.UseGiftCodeInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpGiftCodePresenter_Factory implements Factory<MvpGiftCodePresenter> {
  private final Provider<UseGiftCodeInteractor> useGiftCodeInteractorProvider;

  public MvpGiftCodePresenter_Factory(Provider<UseGiftCodeInteractor> useGiftCodeInteractorProvider) {
    this.useGiftCodeInteractorProvider = useGiftCodeInteractorProvider;
  }

  /**
   * Builds a new presenter on every call, so whether two presenters share one interactor depends
   * on how the provider is bound.
   */
  @Override
  public MvpGiftCodePresenter get() {
    return new MvpGiftCodePresenter(useGiftCodeInteractorProvider.get());
  }

  public static Factory<MvpGiftCodePresenter> create(Provider<UseGiftCodeInteractor> useGiftCodeInteractorProvider) {
    return new MvpGiftCodePresenter_Factory(useGiftCodeInteractorProvider);
  }
}
