package com.braririx.app.devTools;

import android.content.Context;

import com.braririx.app.interactors.StateHolderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new DevToolsImpl. The Context and StateHolderFactory come from their
 * providers at call time, in constructor order.
 */
public final class DevToolsImpl_Factory implements Factory<DevToolsImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  public DevToolsImpl_Factory(Provider<Context> contextProvider, Provider<StateHolderFactory> stateHolderFactoryProvider) {
    this.contextProvider = contextProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
  }

  @Override
  public DevToolsImpl get() {
    return new DevToolsImpl(contextProvider.get(), stateHolderFactoryProvider.get());
  }

  public static Factory<DevToolsImpl> create(Provider<Context> contextProvider, Provider<StateHolderFactory> stateHolderFactoryProvider) {
    return new DevToolsImpl_Factory(contextProvider, stateHolderFactoryProvider);
  }
}
