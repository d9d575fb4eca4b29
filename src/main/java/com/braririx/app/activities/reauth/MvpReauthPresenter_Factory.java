/*
 * Builds MvpReauthPresenter instances for Dagger from eight dependency providers. The constructor,
 * or the static create method, stores the providers once. Each later get call asks every provider
 * for a value and passes the eight results into a new presenter, in the order the presenter's
 * constructor expects. Nothing but the stored providers is kept between calls.
 */
package com.braririx.app.activities.reauth;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.earning.EarningManager;
import com.braririx.app.interactors.ApplyReauthDataInteractor;
import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.interactors.ReauthInteractor;
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds a provider rather than a value, so a dependency is resolved only when get runs,
 * not when the factory is built.
 */
public final class MvpReauthPresenter_Factory implements Factory<MvpReauthPresenter> {
  private final Provider<ReauthInteractor> reauthInteractorProvider;

  private final Provider<ApplyReauthDataInteractor> applyInteractorProvider;

  private final Provider<ReauthenticatedAccountsTemporaryStorage> reauthTemporaryStorageProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DropAllDataInteractor> dropAllDataInteractorProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<IComponentsManager> componentsManagerProvider;

  private final Provider<EarningManager> earningManagerProvider;

  /**
   * Only assigns the fields and checks none of the providers, so a null provider surfaces as a
   * NullPointerException at the first get call rather than here.
   */
  public MvpReauthPresenter_Factory(
      Provider<ReauthInteractor> reauthInteractorProvider,
      Provider<ApplyReauthDataInteractor> applyInteractorProvider,
      Provider<ReauthenticatedAccountsTemporaryStorage> reauthTemporaryStorageProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<EarningManager> earningManagerProvider) {
    this.reauthInteractorProvider = reauthInteractorProvider;
    this.applyInteractorProvider = applyInteractorProvider;
    this.reauthTemporaryStorageProvider = reauthTemporaryStorageProvider;
    this.schedulersProvider = schedulersProvider;
    this.dropAllDataInteractorProvider = dropAllDataInteractorProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.componentsManagerProvider = componentsManagerProvider;
    this.earningManagerProvider = earningManagerProvider;
  }

  @Override
  public MvpReauthPresenter get() {
    // Java evaluates these arguments left to right, so the providers are asked from
    // reauthInteractorProvider through earningManagerProvider. If one throws, the later ones are
    // never asked and no presenter is returned. Every call makes a new presenter. Whether the
    // dependencies inside it are shared between presenters depends only on what each provider
    // hands back.
    return new MvpReauthPresenter(reauthInteractorProvider.get(), applyInteractorProvider.get(), reauthTemporaryStorageProvider.get(), schedulersProvider.get(), dropAllDataInteractorProvider.get(), activityRouterProvider.get(), componentsManagerProvider.get(), earningManagerProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory on every call, typed as Factory so
   * callers only see the interface.
   */
  public static Factory<MvpReauthPresenter> create(
      Provider<ReauthInteractor> reauthInteractorProvider,
      Provider<ApplyReauthDataInteractor> applyInteractorProvider,
      Provider<ReauthenticatedAccountsTemporaryStorage> reauthTemporaryStorageProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<EarningManager> earningManagerProvider) {
    return new MvpReauthPresenter_Factory(reauthInteractorProvider, applyInteractorProvider, reauthTemporaryStorageProvider, schedulersProvider, dropAllDataInteractorProvider, activityRouterProvider, componentsManagerProvider, earningManagerProvider);
  }
}
