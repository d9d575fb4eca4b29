/*
 * Supplies SuspectDTO2SuspectEntityMapperImpl, which needs no dependencies.
 */
package com.braririx.app.model.mappers;

import dagger.internal.Factory;

public final class SuspectDTO2SuspectEntityMapperImpl_Factory implements Factory<SuspectDTO2SuspectEntityMapperImpl> {
  /**
   * One factory is shared by all callers of create, since it holds no state; get still builds a
   * new mapper each time.
   */
  private static final SuspectDTO2SuspectEntityMapperImpl_Factory INSTANCE = new SuspectDTO2SuspectEntityMapperImpl_Factory();

  @Override
  public SuspectDTO2SuspectEntityMapperImpl get() {
    return new SuspectDTO2SuspectEntityMapperImpl();
  }

  public static Factory<SuspectDTO2SuspectEntityMapperImpl> create() {
    return INSTANCE;
  }
}
