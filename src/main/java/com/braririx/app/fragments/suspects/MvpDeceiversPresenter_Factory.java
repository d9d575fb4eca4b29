/*
 * Creates MvpDeceiversPresenter instances for Dagger. It stores five providers: the deceivers
 * list, reporting, cleanup of punished entries, count extraction and ads. Their results are
 * combined only inside get, so none of these dependencies is created until a presenter is
 * requested.
 */
package com.braririx.app.fragments.suspects;

import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractor;
import com.braririx.app.interactors.ReportDeceiversInteractor;
import com.braririx.app.interactors.suspects.DeceiversInteractor;
import com.braririx.app.interactors.suspects.ExtractDeceiversCountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpDeceiversPresenter_Factory implements Factory<MvpDeceiversPresenter> {
  private final Provider<DeceiversInteractor> deceiversInteractorProvider;

  private final Provider<ReportDeceiversInteractor> reportDeceiversInteractorProvider;

  /**
   * Separate from reportDeceiversInteractorProvider; the two are passed to the presenter as
   * distinct arguments, in this order.
   */
  private final Provider<CleanupPunishedDeceiversInteractor> cleanupPunishedDeceiversInteractorProvider;

  private final Provider<ExtractDeceiversCountInteractor> extractDeceiversCountInteractorProvider;

  private final Provider<AdsManager> adsManagerProvider;

  /**
   * Only stores references. A null provider is not detected here and shows up as a
   * NullPointerException on the first get.
   */
  public MvpDeceiversPresenter_Factory(Provider<DeceiversInteractor> deceiversInteractorProvider,
      Provider<ReportDeceiversInteractor> reportDeceiversInteractorProvider,
      Provider<CleanupPunishedDeceiversInteractor> cleanupPunishedDeceiversInteractorProvider,
      Provider<ExtractDeceiversCountInteractor> extractDeceiversCountInteractorProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.deceiversInteractorProvider = deceiversInteractorProvider;
    this.reportDeceiversInteractorProvider = reportDeceiversInteractorProvider;
    this.cleanupPunishedDeceiversInteractorProvider = cleanupPunishedDeceiversInteractorProvider;
    this.extractDeceiversCountInteractorProvider = extractDeceiversCountInteractorProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  @Override
  public MvpDeceiversPresenter get() {
    return new MvpDeceiversPresenter(deceiversInteractorProvider.get(), reportDeceiversInteractorProvider.get(), cleanupPunishedDeceiversInteractorProvider.get(), extractDeceiversCountInteractorProvider.get(), adsManagerProvider.get());
  }

  /**
   * Static factory method with the same parameters as the constructor, typed as Factory.
   */
  public static Factory<MvpDeceiversPresenter> create(
      Provider<DeceiversInteractor> deceiversInteractorProvider,
      Provider<ReportDeceiversInteractor> reportDeceiversInteractorProvider,
      Provider<CleanupPunishedDeceiversInteractor> cleanupPunishedDeceiversInteractorProvider,
      Provider<ExtractDeceiversCountInteractor> extractDeceiversCountInteractorProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new MvpDeceiversPresenter_Factory(deceiversInteractorProvider, reportDeceiversInteractorProvider, cleanupPunishedDeceiversInteractorProvider, extractDeceiversCountInteractorProvider, adsManagerProvider);
  }
}
