/*
 * Builds JsMethodResultInterceptorFactoryImpl instances for Dagger from providers of an RxBus, a
 * UserMessagesBus and a ResourcesManager. The three providers are stored once and queried on each
 * get call, which returns a new instance every time.
 */
package com.braririx.app.api;

import com.torbelia.rxbus.RxBus;
import com.braririx.app.android.ResourcesManager;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsMethodResultInterceptorFactoryImpl_Factory implements Factory<JsMethodResultInterceptorFactoryImpl> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  public JsMethodResultInterceptorFactoryImpl_Factory(
      Provider<RxBus> rxBusProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<ResourcesManager> resourcesManagerProvider) {
    this.rxBusProvider = rxBusProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
  }

  @Override
  public JsMethodResultInterceptorFactoryImpl get() {
    // The providers are read left to right, rxBusProvider first, and an exception from one stops
    // the rest. Instances share the same buses only if those providers return shared objects.
    return new JsMethodResultInterceptorFactoryImpl(rxBusProvider.get(), userMessagesBusProvider.get(), resourcesManagerProvider.get());
  }

  /**
   * Equivalent to the constructor. It returns a new factory per call, exposed only through the
   * Factory interface.
   */
  public static Factory<JsMethodResultInterceptorFactoryImpl> create(
      Provider<RxBus> rxBusProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<ResourcesManager> resourcesManagerProvider) {
    return new JsMethodResultInterceptorFactoryImpl_Factory(rxBusProvider, userMessagesBusProvider, resourcesManagerProvider);
  }
}
