/*
 * Dagger factory with one shared instance; each get() builds a new router with no dependencies.
 */
package com.braririx.app.web;

import dagger.internal.Factory;

public final class WebScreensRouterImpl_Factory implements Factory<WebScreensRouterImpl> {
  private static final WebScreensRouterImpl_Factory INSTANCE = new WebScreensRouterImpl_Factory();

  @Override
  public WebScreensRouterImpl get() {
    return new WebScreensRouterImpl();
  }

  public static Factory<WebScreensRouterImpl> create() {
    return INSTANCE;
  }
}
