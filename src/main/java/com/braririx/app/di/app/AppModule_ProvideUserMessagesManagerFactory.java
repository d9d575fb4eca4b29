/*
 * Supplies a UserMessagesManager to the injection graph by calling
 * AppModule.provideUserMessagesManager with a UserMessagesBus and a ResourcesManager taken from
 * their providers. Construction only stores the module and both providers, and all the work
 * happens in get(), which resolves the dependencies on each call and rejects a null result.
 */
package com.braririx.app.di.app;

import com.braririx.app.android.ResourcesManager;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserMessagesManagerFactory implements Factory<UserMessagesManager> {
  private final AppModule module;

  private final Provider<UserMessagesBus> busProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  public AppModule_ProvideUserMessagesManagerFactory(
      AppModule module,
      Provider<UserMessagesBus> busProvider,
      Provider<ResourcesManager> resourcesManagerProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
  }

  /**
   * The bus provider is read before the resources provider because Java evaluates arguments left
   * to right. A null from the module method becomes a NullPointerException carrying the message
   * below, so a null manager never reaches callers.
   */
  @Override
  public UserMessagesManager get() {
    return Preconditions.checkNotNull(
        module.provideUserMessagesManager(busProvider.get(), resourcesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserMessagesManager> create(
      AppModule module,
      Provider<UserMessagesBus> busProvider,
      Provider<ResourcesManager> resourcesManagerProvider) {
    return new AppModule_ProvideUserMessagesManagerFactory(
        module, busProvider, resourcesManagerProvider);
  }
}
