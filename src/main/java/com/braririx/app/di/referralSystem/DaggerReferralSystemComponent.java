/*
 * Implements ReferralSystemComponent on top of a parent AccountComponent and a
 * ReferralSystemModule. The Builder collects both, creating a default module when none is set and
 * refusing to build without the parent; initialize then copies them into fields. Every exposed
 * method forwards to the parent and null-checks what it returns, and the view model method also
 * passes eight parent-supplied objects into the module. Nothing is cached here, so each call
 * queries the parent again.
 */
package com.braririx.app.di.referralSystem;

import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.repositories.ReferralCodeRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class DaggerReferralSystemComponent implements ReferralSystemComponent {
  /**
   * Source of every dependency this component exposes; it is set once from the builder and is
   * never null after build().
   */
  private AccountComponent accountComponent;

  private ReferralSystemModule referralSystemModule;

  /**
   * The only caller is build(), after it has checked the builder.
   */
  private DaggerReferralSystemComponent(Builder builder) {

    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.accountComponent = builder.accountComponent;
    this.referralSystemModule = builder.referralSystemModule;
  }

  @Override
  public ReferralSystemViewModel provideReferralSystemViewModule() {
    // Asks the parent for eight objects in argument order and null-checks each with the
    // component-method message, then calls the module method directly rather than through
    // ReferralSystemModule_ProvideReferralSystemViewModelFactory. A null from the parent or from
    // the module throws NullPointerException, and the message tells which side failed.
    // userMessageManager() here is a different method from userMessageBus() below.
    return Preconditions.checkNotNull(referralSystemModule.provideReferralSystemViewModel(Preconditions.checkNotNull(accountComponent.schedulersProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(accountComponent.userMessageManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(accountComponent.adsManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(accountComponent.consumeRewardsForReferralsInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(accountComponent.inviterStatsRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(accountComponent.referralCodeRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(accountComponent.userAccessLevelPropertiesRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(accountComponent.getReferralSystemScreenStringsRepository(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards to the parent; the bus exposed here is not among the view model's inputs.
   */
  @Override
  public UserMessagesBus userMessageBus() {
    return Preconditions.checkNotNull(accountComponent.userMessageBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReferralCodeRepository referralCodeRepository() {
    return Preconditions.checkNotNull(accountComponent.referralCodeRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityRouter getActivityRouter() {
    return Preconditions.checkNotNull(accountComponent.getActivityRouter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReferralSystemScreenStringsRepository getReferralSystemScreenStringsRepository() {
    return Preconditions.checkNotNull(accountComponent.getReferralSystemScreenStringsRepository(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    private ReferralSystemModule referralSystemModule;

    private AccountComponent accountComponent;

    private Builder() {
    }

    /**
     * The module is optional and defaults to a new ReferralSystemModule. The AccountComponent is
     * required, so build() without it throws IllegalStateException naming that class.
     */
    public ReferralSystemComponent build() {
      if (referralSystemModule == null) {
        this.referralSystemModule = new ReferralSystemModule();
      }
      if (accountComponent == null) {
        throw new IllegalStateException(AccountComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReferralSystemComponent(this);
    }

    /**
     * Setters reject null at once with NullPointerException and return the builder for chaining;
     * calling one twice keeps the last value.
     */
    public Builder referralSystemModule(ReferralSystemModule referralSystemModule) {
      this.referralSystemModule = Preconditions.checkNotNull(referralSystemModule);
      return this;
    }

    public Builder accountComponent(AccountComponent accountComponent) {
      this.accountComponent = Preconditions.checkNotNull(accountComponent);
      return this;
    }
  }
}
