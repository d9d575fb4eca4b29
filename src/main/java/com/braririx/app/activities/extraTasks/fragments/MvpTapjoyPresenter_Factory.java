/*
 * Hands out MvpTapjoyPresenter objects wired with account info and an Analitica instance, each
 * looked up from its provider when get() runs rather than when the factory is made; create() wraps
 * the same two providers.
 */
package com.braririx.app.activities.extraTasks.fragments;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.model.account.AccountInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpTapjoyPresenter_Factory implements Factory<MvpTapjoyPresenter> {
  private final Provider<AccountInfo> accountProvider;

  private final Provider<Analitica> analiticaProvider;

  public MvpTapjoyPresenter_Factory(Provider<AccountInfo> accountProvider, Provider<Analitica> analiticaProvider) {
    this.accountProvider = accountProvider;
    this.analiticaProvider = analiticaProvider;
  }

  /**
   * Makes a new presenter on each call. The account provider is asked before the analytics
   * provider, matching the constructor's argument order.
   */
  @Override
  public MvpTapjoyPresenter get() {
    return new MvpTapjoyPresenter(accountProvider.get(), analiticaProvider.get());
  }

  public static Factory<MvpTapjoyPresenter> create(Provider<AccountInfo> accountProvider, Provider<Analitica> analiticaProvider) {
    return new MvpTapjoyPresenter_Factory(accountProvider, analiticaProvider);
  }
}
