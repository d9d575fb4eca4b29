/*
 * Dagger factory that assembles a ForeignPostsRepositoryImpl from a SchedulersProvider and an Api,
 * each obtained from its own provider. create() wraps both providers, and get() resolves them and
 * builds a new repository on each call.
 */
package com.braririx.app.repositories.foreignPosts;

import com.braririx.app.api.Api;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForeignPostsRepositoryImpl_Factory implements Factory<ForeignPostsRepositoryImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Api> apiProvider;

  public ForeignPostsRepositoryImpl_Factory(
      Provider<SchedulersProvider> schedulersProvider, Provider<Api> apiProvider) {
    this.schedulersProvider = schedulersProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ForeignPostsRepositoryImpl get() {
    // Arguments must stay in constructor order: schedulers first, then the API.
    return new ForeignPostsRepositoryImpl(schedulersProvider.get(), apiProvider.get());
  }

  public static Factory<ForeignPostsRepositoryImpl> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<Api> apiProvider) {
    return new ForeignPostsRepositoryImpl_Factory(schedulersProvider, apiProvider);
  }
}
