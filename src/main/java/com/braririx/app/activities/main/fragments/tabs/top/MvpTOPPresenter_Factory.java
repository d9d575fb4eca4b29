/*
 * Builds MvpTOPPresenter instances for Dagger from two providers, one for a TopInteractor and one
 * for a GetSelectedTOPTargetUserInteractor. The providers are stored once at construction, and
 * each get() call resolves both and passes the results to the presenter constructor.
 */
package com.braririx.app.activities.main.fragments.tabs.top;

import com.braririx.app.interactors.top.GetSelectedTOPTargetUserInteractor;
import com.braririx.app.interactors.top.TopInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpTOPPresenter_Factory implements Factory<MvpTOPPresenter> {
  private final Provider<TopInteractor> topInteractorProvider;

  private final Provider<GetSelectedTOPTargetUserInteractor> getSelectedTOPTargetUserInteractorProvider;

  public MvpTOPPresenter_Factory(
      Provider<TopInteractor> topInteractorProvider,
      Provider<GetSelectedTOPTargetUserInteractor> getSelectedTOPTargetUserInteractorProvider) {
    this.topInteractorProvider = topInteractorProvider;
    this.getSelectedTOPTargetUserInteractorProvider = getSelectedTOPTargetUserInteractorProvider;
  }

  /**
   * Each call queries both providers again, left to right, and returns a new presenter. Whether
   * the interactors themselves are shared between presenters depends on how those providers are
   * scoped.
   */
  @Override
  public MvpTOPPresenter get() {
    return new MvpTOPPresenter(
        topInteractorProvider.get(), getSelectedTOPTargetUserInteractorProvider.get());
  }

  public static Factory<MvpTOPPresenter> create(
      Provider<TopInteractor> topInteractorProvider,
      Provider<GetSelectedTOPTargetUserInteractor> getSelectedTOPTargetUserInteractorProvider) {
    return new MvpTOPPresenter_Factory(
        topInteractorProvider, getSelectedTOPTargetUserInteractorProvider);
  }
}
