/*
 * Because the interactor takes no dependencies, one shared stateless factory, INSTANCE, serves
 * every create call, while get still builds a new interactor each time.
 */
package com.braririx.app.interactors;

import dagger.internal.Factory;

public final class UpdateProfileDataInteractorImpl_Factory implements Factory<UpdateProfileDataInteractorImpl> {
  private static final UpdateProfileDataInteractorImpl_Factory INSTANCE = new UpdateProfileDataInteractorImpl_Factory();

  @Override
  public UpdateProfileDataInteractorImpl get() {
    return new UpdateProfileDataInteractorImpl();
  }

  public static Factory<UpdateProfileDataInteractorImpl> create() {
    return INSTANCE;
  }
}
