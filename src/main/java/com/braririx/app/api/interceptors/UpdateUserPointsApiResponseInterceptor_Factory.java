package com.braririx.app.api.interceptors;

import com.braririx.app.repositories.UserPointsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new interceptor from whatever the points repository provider returns then.
 * Scoping belongs to the provider, not to this factory.
 */
public final class UpdateUserPointsApiResponseInterceptor_Factory implements Factory<UpdateUserPointsApiResponseInterceptor> {
  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  public UpdateUserPointsApiResponseInterceptor_Factory(Provider<UserPointsRepository> userPointsRepositoryProvider) {
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
  }

  @Override
  public UpdateUserPointsApiResponseInterceptor get() {
    return new UpdateUserPointsApiResponseInterceptor(userPointsRepositoryProvider.get());
  }

  public static Factory<UpdateUserPointsApiResponseInterceptor> create(Provider<UserPointsRepository> userPointsRepositoryProvider) {
    return new UpdateUserPointsApiResponseInterceptor_Factory(userPointsRepositoryProvider);
  }
}
