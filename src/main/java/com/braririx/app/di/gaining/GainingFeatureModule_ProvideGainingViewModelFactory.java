/*
 * Supplies GainingViewModel instances by holding the module plus eight providers. On each get(),
 * it resolves every provider and hands the results to
 * GainingFeatureModule.provideGainingViewModel. The constructor only stores references, and no
 * provider is touched until get() runs, so problems inside a provider show up when the view model
 * is looked up, not when this object is built. Nothing is cached here, so every get() invokes the
 * module method again; create builds the same object typed as the Factory interface.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.activities.gaining.mvvm.GainingViewModel;
import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.earning.EarningManager;
import com.braririx.app.managers.AppPreferencesManager;
import com.braririx.app.repositories.AccountsBundleStateStorage;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.utils.rx.EventBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class GainingFeatureModule_ProvideGainingViewModelFactory implements Factory<GainingViewModel> {
  /**
   * The module whose provideGainingViewModel method does the actual construction; it is called
   * once per get().
   */
  private final GainingFeatureModule module;

  /**
   * Each dependency is kept as an unresolved Provider, so its get() is deferred to every lookup of
   * the view model rather than done once when this factory is built.
   */
  private final Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider;

  private final Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider;

  private final Provider<AccountsBundleStateStorage> accountsBundleStateStorageProvider;

  private final Provider<AppPreferencesManager> preferencesManagerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<EarningManager> earningManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  public GainingFeatureModule_ProvideGainingViewModelFactory(
      GainingFeatureModule module,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider,
      Provider<AccountsBundleStateStorage> accountsBundleStateStorageProvider,
      Provider<AppPreferencesManager> preferencesManagerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AdsManager> adsManagerProvider,
      Provider<EarningManager> earningManagerProvider,
      Provider<EventBus> eventBusProvider) {
    // The arguments are stored with no null checks; a null provider only fails, with
    // NullPointerException, once get() dereferences it.
    this.module = module;
    this.userPointsStorageFactoryProvider = userPointsStorageFactoryProvider;
    this.userAccessLevelPropertiesStorageFactoryProvider = userAccessLevelPropertiesStorageFactoryProvider;
    this.accountsBundleStateStorageProvider = accountsBundleStateStorageProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.schedulersProvider = schedulersProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.earningManagerProvider = earningManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Java evaluates arguments left to right, so the eight providers are resolved in the order of
   * the module method's parameters, user points storage factory first and event bus last; if one
   * throws, the later ones are never asked.
   */
  @Override
  public GainingViewModel get() {
    // If the module method returns null, checkNotNull throws NullPointerException with the message
    // below, so callers of get() never receive null.
    return Preconditions.checkNotNull(module.provideGainingViewModel(userPointsStorageFactoryProvider.get(), userAccessLevelPropertiesStorageFactoryProvider.get(), accountsBundleStateStorageProvider.get(), preferencesManagerProvider.get(), schedulersProvider.get(), adsManagerProvider.get(), earningManagerProvider.get(), eventBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that returns the instance as Factory, so callers depend only on
   * the interface; the arguments are passed through in the constructor's order.
   */
  public static Factory<GainingViewModel> create(
      GainingFeatureModule module,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider,
      Provider<AccountsBundleStateStorage> accountsBundleStateStorageProvider,
      Provider<AppPreferencesManager> preferencesManagerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AdsManager> adsManagerProvider,
      Provider<EarningManager> earningManagerProvider,
      Provider<EventBus> eventBusProvider) {
    return new GainingFeatureModule_ProvideGainingViewModelFactory(module, userPointsStorageFactoryProvider, userAccessLevelPropertiesStorageFactoryProvider, accountsBundleStateStorageProvider, preferencesManagerProvider, schedulersProvider, adsManagerProvider, earningManagerProvider, eventBusProvider);
  }
}
