/*
 * Supplies AvailableReferralsPaginatorImpl instances to Dagger from six providers: schedulers, the
 * Api, coroutine pools, the referrals DAO, the errors handler and the dependency lifecycle
 * manager. The providers are stored when the factory is created and read only inside get(), so no
 * dependency is produced until a paginator is requested. Every get() call constructs a new
 * paginator. Whether two paginators end up sharing one DAO or Api object is decided by the
 * providers, not by this class.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.storages.referrals.AvailableReferralsDAO;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailableReferralsPaginatorImpl_Factory
    implements Factory<AvailableReferralsPaginatorImpl> {
  /**
   * Each field holds a Provider rather than the dependency itself, which keeps dependency lookup
   * deferred until get() runs.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Api> apiProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<AvailableReferralsDAO> referralsDAOProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  public AvailableReferralsPaginatorImpl_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<AvailableReferralsDAO> referralsDAOProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    // The six assignments mirror the parameter list one to one; each final field must be set
    // exactly once here for the class to compile.
    this.schedulersProvider = schedulersProvider;
    this.apiProvider = apiProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.referralsDAOProvider = referralsDAOProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
  }

  @Override
  public AvailableReferralsPaginatorImpl get() {
    // Arguments are passed in the same order the factory constructor and create() accept them.
    // Each provider's get() is called anew on every request, so a provider that builds new objects
    // gives each paginator its own copy.
    return new AvailableReferralsPaginatorImpl(
        schedulersProvider.get(),
        apiProvider.get(),
        coroutinesPoolsProvider.get(),
        referralsDAOProvider.get(),
        errorsHandlerProvider.get(),
        dependencyLifecycleManagerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same six providers; the
   * result is typed as Factory so only get() is exposed.
   */
  public static Factory<AvailableReferralsPaginatorImpl> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<AvailableReferralsDAO> referralsDAOProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    return new AvailableReferralsPaginatorImpl_Factory(
        schedulersProvider,
        apiProvider,
        coroutinesPoolsProvider,
        referralsDAOProvider,
        errorsHandlerProvider,
        dependencyLifecycleManagerProvider);
  }
}
