/*
 * Builds the UserMessagesBus from a ResourcesManager by calling AppModule.provideUserMessagesBus.
 * The ResourcesManager provider stays unresolved until get, and create is the static way to build
 * the factory.
 */
package com.braririx.app.di.app;

import com.braririx.app.android.ResourcesManager;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserMessagesBusFactory implements Factory<UserMessagesBus> {
  private final AppModule module;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  public AppModule_ProvideUserMessagesBusFactory(AppModule module,
      Provider<ResourcesManager> resourcesManagerProvider) {
    this.module = module;
    this.resourcesManagerProvider = resourcesManagerProvider;
  }

  @Override
  public UserMessagesBus get() {
    // The ResourcesManager is fetched on each call and passed to the module. A null bus throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUserMessagesBus(resourcesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserMessagesBus> create(AppModule module,
      Provider<ResourcesManager> resourcesManagerProvider) {
    return new AppModule_ProvideUserMessagesBusFactory(module, resourcesManagerProvider);
  }
}
