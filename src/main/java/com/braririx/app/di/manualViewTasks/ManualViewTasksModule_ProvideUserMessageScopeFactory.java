/*
 * Supplies a String from ManualViewTasksModule.provideUserMessageScope on each get(), passing the
 * value through unchanged, or throwing NullPointerException with the message below if the module
 * returns null.
 */
package com.braririx.app.di.manualViewTasks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManualViewTasksModule_ProvideUserMessageScopeFactory implements Factory<String> {
  private final ManualViewTasksModule module;

  public ManualViewTasksModule_ProvideUserMessageScopeFactory(ManualViewTasksModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(module.provideUserMessageScope(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ManualViewTasksModule module) {
    return new ManualViewTasksModule_ProvideUserMessageScopeFactory(module);
  }
}
