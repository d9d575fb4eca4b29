/*
 * Builds a ReferralSystemViewModel through ReferralSystemModule.provideReferralSystemViewModel
 * from eight dependencies, each reached through its own provider. The constructor and create()
 * only keep those references; get() resolves all eight in the module method's parameter order,
 * passes them over and rejects a null result. Every get() asks the providers again and calls the
 * module again, so this class does not tie repeated calls to a single view model.
 * DaggerReferralSystemComponent builds the same view model by calling the module method itself
 * with values from AccountComponent, so a change to the module method's parameters has to be
 * mirrored in both places.
 */
package com.braririx.app.di.referralSystem;

import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel;
import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor;
import com.braririx.app.repositories.InviterStatsRepository;
import com.braririx.app.repositories.ReferralCodeRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All fields are final and assigned once in the constructor, so the instance's wiring cannot
 * change after creation.
 */
@SuppressWarnings("WeakerAccess")
public final class ReferralSystemModule_ProvideReferralSystemViewModelFactory implements Factory<ReferralSystemViewModel> {
  /**
   * Owner of the provideReferralSystemViewModel method that get() calls; it is not replaced
   * between calls.
   */
  private final ReferralSystemModule module;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesManager> userMessagesManagerProvider;

  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<ConsumeRewardsForReferralsInteractor> consumeRewardsForReferralsInteractorProvider;

  private final Provider<InviterStatsRepository> inviterStatsRepositoryProvider;

  private final Provider<ReferralCodeRepository> referralCodeRepositoryProvider;

  private final Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;

  private final Provider<ReferralSystemScreenStringsRepository> referralSystemScreenStringsRepositoryProvider;

  /**
   * Parameter order matches the module method, with schedulers first and screen strings last. No
   * argument is checked for null, so a missing provider fails only when get() reaches it.
   */
  @SuppressWarnings("WeakerAccess")
  public ReferralSystemModule_ProvideReferralSystemViewModelFactory(ReferralSystemModule module,
                                                                    Provider<SchedulersProvider> schedulersProvider,
                                                                    Provider<UserMessagesManager> userMessagesManagerProvider,
                                                                    Provider<AdsManager> adsManagerProvider,
                                                                    Provider<ConsumeRewardsForReferralsInteractor> consumeRewardsForReferralsInteractorProvider,
                                                                    Provider<InviterStatsRepository> inviterStatsRepositoryProvider,
                                                                    Provider<ReferralCodeRepository> referralCodeRepositoryProvider,
                                                                    Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
                                                                    Provider<ReferralSystemScreenStringsRepository> referralSystemScreenStringsRepositoryProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
    this.userMessagesManagerProvider = userMessagesManagerProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.consumeRewardsForReferralsInteractorProvider = consumeRewardsForReferralsInteractorProvider;
    this.inviterStatsRepositoryProvider = inviterStatsRepositoryProvider;
    this.referralCodeRepositoryProvider = referralCodeRepositoryProvider;
    this.userAccessLevelPropertiesRepositoryProvider = userAccessLevelPropertiesRepositoryProvider;
    this.referralSystemScreenStringsRepositoryProvider = referralSystemScreenStringsRepositoryProvider;
  }

  @Override
  public ReferralSystemViewModel get() {
    // Providers are asked left to right: schedulers, messages manager, ads manager, rewards
    // interactor, inviter stats, referral code, access level properties, screen strings. If one
    // throws, the later ones are not queried and the module is not called. A null view model
    // produces NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideReferralSystemViewModel(schedulersProvider.get(), userMessagesManagerProvider.get(), adsManagerProvider.get(), consumeRewardsForReferralsInteractorProvider.get(), inviterStatsRepositoryProvider.get(), referralCodeRepositoryProvider.get(), userAccessLevelPropertiesRepositoryProvider.get(), referralSystemScreenStringsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returning the Factory interface so callers need not name
   * this class.
   */
  public static Factory<ReferralSystemViewModel> create(ReferralSystemModule module,
                                                        Provider<SchedulersProvider> schedulersProvider,
                                                        Provider<UserMessagesManager> userMessagesManagerProvider,
                                                        Provider<AdsManager> adsManagerProvider,
                                                        Provider<ConsumeRewardsForReferralsInteractor> consumeRewardsForReferralsInteractorProvider,
                                                        Provider<InviterStatsRepository> inviterStatsRepositoryProvider,
                                                        Provider<ReferralCodeRepository> referralCodeRepositoryProvider,
                                                        Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
                                                        Provider<ReferralSystemScreenStringsRepository> referralSystemScreenStringsRepositoryProvider) {
    return new ReferralSystemModule_ProvideReferralSystemViewModelFactory(module, schedulersProvider, userMessagesManagerProvider, adsManagerProvider, consumeRewardsForReferralsInteractorProvider, inviterStatsRepositoryProvider, referralCodeRepositoryProvider, userAccessLevelPropertiesRepositoryProvider, referralSystemScreenStringsRepositoryProvider);
  }
}
