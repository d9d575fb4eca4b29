/*
 * Builds the earning manager from six collaborators: an Android context, the workers conductor, a
 * resources manager, the client properties repository, the foreground service connector and the
 * lock manager. Each collaborator is held as a provider and resolved only when get() is called, so
 * constructing this factory has no side effects. Every get() makes a new manager, and the workers
 * conductor it receives is itself produced through its own provider chain.
 */
package com.braririx.app.earning;

import android.content.Context;

import com.braririx.app.android.ResourcesManager;
import com.braririx.app.managers.AndroidLockManager;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.service.foreground.ForegroundServiceConnector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EarningManager_Factory implements Factory<EarningManager> {
  private final Provider<Context> contextProvider;

  private final Provider<EarningWorkersConductor> workersConductorProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  private final Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider;

  private final Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider;

  private final Provider<AndroidLockManager> androidLockManagerProvider;

  /**
   * Providers are stored as given; a null one is not detected here and surfaces as a
   * NullPointerException on the first get().
   */
  public EarningManager_Factory(Provider<Context> contextProvider, Provider<EarningWorkersConductor> workersConductorProvider, Provider<ResourcesManager> resourcesManagerProvider, Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider, Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider, Provider<AndroidLockManager> androidLockManagerProvider) {
    this.contextProvider = contextProvider;
    this.workersConductorProvider = workersConductorProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.clientAppPropertiesRepositoryProvider = clientAppPropertiesRepositoryProvider;
    this.foregroundServiceConnectorProvider = foregroundServiceConnectorProvider;
    this.androidLockManagerProvider = androidLockManagerProvider;
  }

  @Override
  public EarningManager get() {
    // Java evaluates these arguments left to right, so context is fetched first and the lock
    // manager last. An exception from any provider aborts construction, and the providers after it
    // are never asked.
    return new EarningManager(contextProvider.get(), workersConductorProvider.get(), resourcesManagerProvider.get(), clientAppPropertiesRepositoryProvider.get(), foregroundServiceConnectorProvider.get(), androidLockManagerProvider.get());
  }

  /**
   * Thin static wrapper over the constructor with the same six providers in the same order.
   */
  public static Factory<EarningManager> create(Provider<Context> contextProvider, Provider<EarningWorkersConductor> workersConductorProvider, Provider<ResourcesManager> resourcesManagerProvider, Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider, Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider, Provider<AndroidLockManager> androidLockManagerProvider) {
    return new EarningManager_Factory(contextProvider, workersConductorProvider, resourcesManagerProvider, clientAppPropertiesRepositoryProvider, foregroundServiceConnectorProvider, androidLockManagerProvider);
  }
}
