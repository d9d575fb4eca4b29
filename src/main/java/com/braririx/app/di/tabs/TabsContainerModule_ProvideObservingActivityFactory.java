/*
 * Supplies the observing activity by calling the module's provider method on every get(), with no
 * caching, and rejects a null result.
 */
package com.braririx.app.di.tabs;

import com.dorteza.android.common.activities.ObservingActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TabsContainerModule_ProvideObservingActivityFactory implements Factory<ObservingActivity> {
  private final TabsContainerModule module;

  public TabsContainerModule_ProvideObservingActivityFactory(TabsContainerModule module) {
    this.module = module;
  }

  @Override
  public ObservingActivity get() {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideObservingActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObservingActivity> create(TabsContainerModule module) {
    return new TabsContainerModule_ProvideObservingActivityFactory(module);
  }
}
