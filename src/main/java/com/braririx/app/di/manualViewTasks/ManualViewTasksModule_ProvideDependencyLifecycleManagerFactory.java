/*
 * Supplies a DependencyLifecycleManager by calling
 * ManualViewTasksModule.provideDependencyLifecycleManager, which takes no arguments, so this
 * factory holds only the module.
 */
package com.braririx.app.di.manualViewTasks;

import com.braririx.app.di.DependencyLifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManualViewTasksModule_ProvideDependencyLifecycleManagerFactory implements Factory<DependencyLifecycleManager> {
  private final ManualViewTasksModule module;

  public ManualViewTasksModule_ProvideDependencyLifecycleManagerFactory(ManualViewTasksModule module) {
    this.module = module;
  }

  @Override
  public DependencyLifecycleManager get() {
    // The module is called on every get(), so whether the same manager comes back each time
    // depends on the module. A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideDependencyLifecycleManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DependencyLifecycleManager> create(ManualViewTasksModule module) {
    return new ManualViewTasksModule_ProvideDependencyLifecycleManagerFactory(module);
  }
}
