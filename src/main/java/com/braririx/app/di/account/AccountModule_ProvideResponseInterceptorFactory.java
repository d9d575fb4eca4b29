/*
 * Produces the ApiResponseInterceptor by giving AccountModule.provideResponseInterceptor two more
 * specific interceptors, one typed for updating user points and one for updating accounts bundle
 * state. How the two become the single returned interceptor is decided by the module method, not
 * here. Each get call reads both providers afresh, points interceptor first, and forwards them.
 */
package com.braririx.app.di.account;

import com.braririx.app.api.interceptors.ApiResponseInterceptor;
import com.braririx.app.api.interceptors.UpdateAccountsBundleStateApiResponseInterceptor;
import com.braririx.app.api.interceptors.UpdateUserPointsApiResponseInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideResponseInterceptorFactory implements Factory<ApiResponseInterceptor> {
  private final AccountModule module;

  private final Provider<UpdateUserPointsApiResponseInterceptor> updateUserPointsApiResponseInterceptorProvider;

  private final Provider<UpdateAccountsBundleStateApiResponseInterceptor> updateAccountsBundleStateApiResponseInterceptorProvider;

  public AccountModule_ProvideResponseInterceptorFactory(AccountModule module,
      Provider<UpdateUserPointsApiResponseInterceptor> updateUserPointsApiResponseInterceptorProvider,
      Provider<UpdateAccountsBundleStateApiResponseInterceptor> updateAccountsBundleStateApiResponseInterceptorProvider) {
    this.module = module;
    this.updateUserPointsApiResponseInterceptorProvider = updateUserPointsApiResponseInterceptorProvider;
    this.updateAccountsBundleStateApiResponseInterceptorProvider = updateAccountsBundleStateApiResponseInterceptorProvider;
  }

  @Override
  public ApiResponseInterceptor get() {
    // Both provider calls complete before the module runs, so a failure in either one surfaces
    // from get. A null result from the module is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideResponseInterceptor(updateUserPointsApiResponseInterceptorProvider.get(), updateAccountsBundleStateApiResponseInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static way to build the factory from the same three arguments as the constructor, in the same
  // order.
  public static Factory<ApiResponseInterceptor> create(AccountModule module,
      Provider<UpdateUserPointsApiResponseInterceptor> updateUserPointsApiResponseInterceptorProvider,
      Provider<UpdateAccountsBundleStateApiResponseInterceptor> updateAccountsBundleStateApiResponseInterceptorProvider) {
    return new AccountModule_ProvideResponseInterceptorFactory(module, updateUserPointsApiResponseInterceptorProvider, updateAccountsBundleStateApiResponseInterceptorProvider);
  }
}
