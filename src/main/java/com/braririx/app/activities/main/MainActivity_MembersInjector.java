/*
 * Injects MainActivity's userSupportPlugin field from a stored provider. injectMembers fetches the
 * plugin and delegates to the static injectUserSupportPlugin, which can also be called directly
 * with an existing plugin.
 */
package com.braririx.app.activities.main;

import com.braririx.app.plugins.UserSupportPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserSupportPlugin> userSupportPluginProvider;

  public MainActivity_MembersInjector(Provider<UserSupportPlugin> userSupportPluginProvider) {
    this.userSupportPluginProvider = userSupportPluginProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<UserSupportPlugin> userSupportPluginProvider) {
    return new MainActivity_MembersInjector(userSupportPluginProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectUserSupportPlugin(instance, userSupportPluginProvider.get());
  }

  /**
   * Writes the field directly with no null check, so the field in MainActivity must stay reachable
   * from this package and a null argument is stored as is.
   */
  public static void injectUserSupportPlugin(MainActivity instance, UserSupportPlugin userSupportPlugin) {
    instance.userSupportPlugin = userSupportPlugin;
  }
}
