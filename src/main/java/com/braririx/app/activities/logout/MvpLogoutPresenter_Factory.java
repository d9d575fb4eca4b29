/*
 * Assembles MvpLogoutPresenter from five providers covering data clearing, components management,
 * schedulers, activity routing and earnings. The providers are kept as given and resolved only
 * inside get(), which queries them in field order and passes the results positionally to the
 * presenter constructor. create() builds the same factory from the same five providers, so either
 * route can be used by whatever wires the graph.
 */
package com.braririx.app.activities.logout;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.earning.EarningManager;
import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpLogoutPresenter_Factory implements Factory<MvpLogoutPresenter> {
  private final Provider<DropAllDataInteractor> dropAllDataInteractorProvider;

  private final Provider<IComponentsManager> componentManagerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<EarningManager> earningManagerProvider;

  public MvpLogoutPresenter_Factory(Provider<DropAllDataInteractor> dropAllDataInteractorProvider,
      Provider<IComponentsManager> componentManagerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<EarningManager> earningManagerProvider) {
    this.dropAllDataInteractorProvider = dropAllDataInteractorProvider;
    this.componentManagerProvider = componentManagerProvider;
    this.schedulersProvider = schedulersProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.earningManagerProvider = earningManagerProvider;
  }

  /**
   * Every call makes a fresh presenter. The five arguments must stay in the presenter
   * constructor's order (dropAllData, componentsManager, schedulers, activityRouter,
   * earningManager). An exception from any provider's get() stops the call before the presenter
   * exists.
   */
  @Override
  public MvpLogoutPresenter get() {
    return new MvpLogoutPresenter(
        dropAllDataInteractorProvider.get(),
        componentManagerProvider.get(),
        schedulersProvider.get(),
        activityRouterProvider.get(),
        earningManagerProvider.get());
  }

  public static Factory<MvpLogoutPresenter> create(
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider,
      Provider<IComponentsManager> componentManagerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<EarningManager> earningManagerProvider) {
    return new MvpLogoutPresenter_Factory(dropAllDataInteractorProvider, componentManagerProvider, schedulersProvider, activityRouterProvider, earningManagerProvider);
  }
}
