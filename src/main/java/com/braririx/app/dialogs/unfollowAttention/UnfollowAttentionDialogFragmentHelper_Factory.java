/*
 * Creates the unfollow warning dialog helper from an activity router and the app preferences
 * manager. Both dependencies come from providers that are consulted only when get() runs, and
 * every call produces a separate helper.
 */
package com.braririx.app.dialogs.unfollowAttention;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.managers.AppPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnfollowAttentionDialogFragmentHelper_Factory implements Factory<UnfollowAttentionDialogFragmentHelper> {
  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<AppPreferencesManager> preferencesManagerProvider;

  public UnfollowAttentionDialogFragmentHelper_Factory(Provider<ActivityRouter> activityRouterProvider, Provider<AppPreferencesManager> preferencesManagerProvider) {
    this.activityRouterProvider = activityRouterProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public UnfollowAttentionDialogFragmentHelper get() {
    // Router is requested before preferences manager, matching the helper's constructor parameter
    // order; returned values are passed through unchecked.
    return new UnfollowAttentionDialogFragmentHelper(activityRouterProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * Same as calling the constructor; it exists so wiring code can obtain the helper through the
   * Factory interface.
   */
  public static Factory<UnfollowAttentionDialogFragmentHelper> create(Provider<ActivityRouter> activityRouterProvider, Provider<AppPreferencesManager> preferencesManagerProvider) {
    return new UnfollowAttentionDialogFragmentHelper_Factory(activityRouterProvider, preferencesManagerProvider);
  }
}
