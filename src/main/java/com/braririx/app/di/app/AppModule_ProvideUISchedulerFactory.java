/*
 * Supplies the RxJava Scheduler from AppModule.provideUIScheduler, taking no other dependencies.
 */
package com.braririx.app.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvideUISchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideUISchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Each get calls the module again. A null scheduler throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideUIScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new AppModule_ProvideUISchedulerFactory(module);
  }
}
