package com.braririx.app.api.interceptors;

import com.braririx.app.repositories.AppAccountsBundleStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new interceptor and asks the repository provider at that moment. Whether
 * that repository is shared depends on how the provider is scoped.
 */
public final class UpdateAccountsBundleStateApiResponseInterceptor_Factory implements Factory<UpdateAccountsBundleStateApiResponseInterceptor> {
  private final Provider<AppAccountsBundleStateRepository> appAccountsBundleStateRepositoryProvider;

  public UpdateAccountsBundleStateApiResponseInterceptor_Factory(Provider<AppAccountsBundleStateRepository> appAccountsBundleStateRepositoryProvider) {
    this.appAccountsBundleStateRepositoryProvider = appAccountsBundleStateRepositoryProvider;
  }

  @Override
  public UpdateAccountsBundleStateApiResponseInterceptor get() {
    return new UpdateAccountsBundleStateApiResponseInterceptor(appAccountsBundleStateRepositoryProvider.get());
  }

  public static Factory<UpdateAccountsBundleStateApiResponseInterceptor> create(Provider<AppAccountsBundleStateRepository> appAccountsBundleStateRepositoryProvider) {
    return new UpdateAccountsBundleStateApiResponseInterceptor_Factory(appAccountsBundleStateRepositoryProvider);
  }
}
