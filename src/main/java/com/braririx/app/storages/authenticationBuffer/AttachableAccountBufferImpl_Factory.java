/*
 * Dagger factory for AttachableAccountBufferImpl, which needs no dependencies. create() always
 * returns one shared factory, but each get() builds a new buffer.
 */
package com.braririx.app.storages.authenticationBuffer;

import dagger.internal.Factory;

public final class AttachableAccountBufferImpl_Factory implements Factory<AttachableAccountBufferImpl> {
  private static final AttachableAccountBufferImpl_Factory INSTANCE = new AttachableAccountBufferImpl_Factory();

  @Override
  public AttachableAccountBufferImpl get() {
    return new AttachableAccountBufferImpl();
  }

  public static Factory<AttachableAccountBufferImpl> create() {
    return INSTANCE;
  }
}
