/*
 * Supplies ServiceCookieManagerFactoryImpl instances, which need no dependencies. create() always
 * returns one shared, stateless factory, while each get() builds a new instance.
 */
package com.braririx.app.interactors.authorization.operations.serverAuthentication;

import dagger.internal.Factory;

public final class ServiceCookieManagerFactoryImpl_Factory implements Factory<ServiceCookieManagerFactoryImpl> {
  private static final ServiceCookieManagerFactoryImpl_Factory INSTANCE = new ServiceCookieManagerFactoryImpl_Factory();

  @Override
  public ServiceCookieManagerFactoryImpl get() {
    return new ServiceCookieManagerFactoryImpl();
  }

  public static Factory<ServiceCookieManagerFactoryImpl> create() {
    return INSTANCE;
  }
}
