/*
 * Supplies a DefaultTOPLanguagesRepository from
 * AppRepositoriesModule.provideDefaultTOPLanguageRepository, which needs no dependencies. get()
 * repeats the module call every time and turns a null return into a NullPointerException. create()
 * is only a static path to the constructor.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideDefaultTOPLanguageRepositoryFactory implements Factory<DefaultTOPLanguagesRepository> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideDefaultTOPLanguageRepositoryFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public DefaultTOPLanguagesRepository get() {
    return Preconditions.checkNotNull(
        module.provideDefaultTOPLanguageRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultTOPLanguagesRepository> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideDefaultTOPLanguageRepositoryFactory(module);
  }
}
