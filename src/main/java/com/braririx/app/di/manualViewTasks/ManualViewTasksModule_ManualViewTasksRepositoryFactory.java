/*
 * Supplies a ManualViewTasksRepository by passing an Api and an EntitiesUpdater, each drawn from
 * its Provider when get() runs, to ManualViewTasksModule.manualViewTasksRepository. Nothing is
 * cached here, so each get() repeats both lookups and the module call.
 */
package com.braririx.app.di.manualViewTasks;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.repositories.ManualViewTasksRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManualViewTasksModule_ManualViewTasksRepositoryFactory implements Factory<ManualViewTasksRepository> {
  private final ManualViewTasksModule module;

  private final Provider<Api> apiProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  public ManualViewTasksModule_ManualViewTasksRepositoryFactory(ManualViewTasksModule module,
      Provider<Api> apiProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
  }

  @Override
  public ManualViewTasksRepository get() {
    // The Api is requested before the updater. A null repository from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.manualViewTasksRepository(apiProvider.get(), entitiesUpdaterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ManualViewTasksRepository> create(ManualViewTasksModule module,
      Provider<Api> apiProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider) {
    return new ManualViewTasksModule_ManualViewTasksRepositoryFactory(module, apiProvider, entitiesUpdaterProvider);
  }
}
