/*
 * Builds ReferralSystemViewModel from eight graph dependencies and passes each to the constructor
 * by name. This module binds none of those eight types, so each must come from AccountComponent's
 * exposed methods or from an injectable constructor.
 */
package com.braririx.app.di.referralSystem

import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor
import com.braririx.app.repositories.InviterStatsRepository
import com.braririx.app.repositories.ReferralCodeRepository
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Module
import dagger.Provides

@Module
class ReferralSystemModule() {
    /**
     * Unscoped, with an inferred return type, so Dagger sees the binding as
     * ReferralSystemViewModel and builds a new one on every request. Named arguments keep each
     * dependency matched to its constructor parameter regardless of order.
     */
    @Provides
    fun provideReferralSystemViewModel(
            schedulers: SchedulersProvider,
            userMessagesManager: UserMessagesManager,
            adsManager: AdsManager,
            consumeRewardsForReferralsInteractor: ConsumeRewardsForReferralsInteractor,
            inviterStatsRepository: InviterStatsRepository,
            referralCodeRepository: ReferralCodeRepository,
            userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
            referralSystemScreenStringsRepository: ReferralSystemScreenStringsRepository
    ) = ReferralSystemViewModel(
            inviterStatsRepository = inviterStatsRepository,
            schedulers = schedulers,
            adsManager = adsManager,
            consumeRewardsForReferralsInteractor = consumeRewardsForReferralsInteractor,
            referralSystemScreenStringsRepository = referralSystemScreenStringsRepository,
            userMessagesManager = userMessagesManager,
            referralCodeRepository = referralCodeRepository,
            userAccessLevelPropertiesRepository = userAccessLevelPropertiesRepository
    )
}
