/*
 * Backs the referral system screen: it seeds a set of BehaviorRelays from repository snapshots
 * when built, then keeps them current through subscriptions that all go into one
 * CompositeDisposable. Views read state through the observe methods, each of which gives the
 * latest value first. The screen shown is chosen from the inviter stats: REFERRAL_SYSTEM when they
 * report referrals, and REFERRAL_CODE otherwise or when no stats exist. Refresh, reward use and
 * ads are started through the public methods, and onCleared ends every subscription.
 */
package com.braririx.app.activities.referralSystem.mvvm

import android.arch.lifecycle.ViewModel

import com.braririx.app.activities.referralSystem.fragments.referralSystem.ReferralSystemMeta
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor
import com.braririx.app.model.InviterStats
import com.braririx.app.repositories.InviterStatsRepository
import com.braririx.app.repositories.ReferralCodeRepository
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.RxConsumers
import com.braririx.app.utils.rx.SchedulerProvider

import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import unnamed.Action
import unnamed.Consumer
import unnamed.InstanceStateHandler

import utils.KOptional

/**
 * The last three constructor parameters are not kept as fields; they are only read inside init.
 */
class ReferralSystemViewModel constructor(
        private val inviterStatsRepository: InviterStatsRepository,
        private val schedulers: SchedulerProvider,
        private val adsManager: AdsManager,
        private val consumeRewardsForReferralsInteractor: ConsumeRewardsForReferralsInteractor,
        private val referralSystemScreenStringsRepository: ReferralSystemScreenStringsRepository,
        private val userMessagesManager: UserMessagesManager,
        referralCodeRepository: ReferralCodeRepository,
        userPointsRepository: UserPointsRepository,
        userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository
) : ViewModel(), InstanceStateHandler {
    enum class Screen {
        REFERRAL_CODE,
        REFERRAL_SYSTEM,
        FINISH
    }

    /**
     * Holds every subscription this class makes, so that onCleared can end all of them at once.
     */
    private val disposables = CompositeDisposable()
    private val screenRelay = BehaviorRelay.create<Screen>()
    /**
     * Has no value until the first refresh starts, so its observers see nothing before then.
     */
    private val refreshRelay = BehaviorRelay.create<Boolean>()
    private val referralCodeRelay = BehaviorRelay.create<String>()
    private val incomePercentRelay = BehaviorRelay.create<Int>()
    private val inviterStatsRelay = BehaviorRelay.create<InviterStats>()
    private val metaRelay = BehaviorRelay.create<ReferralSystemMeta>()
    private val crystalsCountRelay = BehaviorRelay.create<Int>()

    /**
     * All relays except refreshRelay, inviterStatsRelay and metaRelay get a value here, so new
     * observers see state at once.
     */
    init {
        crystalsCountRelay.accept(userPointsRepository.get().crystals)
        disposables.add(userPointsRepository.observe().b(schedulers.ui())
                .d(Consumer { it.ifPresent { crystalsCountRelay.accept(it.crystals) } }))
        inviterStatsRepository.getOrNull().let {
            // Comparing with true sends null stats to REFERRAL_CODE. For example, cached stats
            // with hasReferrals = true give REFERRAL_SYSTEM.
            if (it?.hasReferrals == true) {
                screenRelay.accept(Screen.REFERRAL_SYSTEM)
            } else {
                screenRelay.accept(Screen.REFERRAL_CODE)
            }
        }
        referralCodeRelay.accept(referralCodeRepository.get())
        apply(inviterStatsRepository.getOptional())
        // A refresh is started only when no cached stats exist. It then reaches inviterStatsRelay
        // through the observe subscription below.
        inviterStatsRepository.getOptional().ifEmpty { refreshInviterStats() }
        inviterStatsRepository.observe()
                .a(schedulers.ui())
                .d(Consumer(::apply)).let { disposables.add(it) }

        // The income percent is read once here. Later access level changes reach observers only
        // through metaRelay.
        incomePercentRelay.accept(userAccessLevelPropertiesRepository.get().accessLevelProperties.referralSystemIncomePercent)
        disposables.add(consumeRewardsForReferralsInteractor.observeRewards()
                .d(Consumer { result ->
                    val points = result.points
                    // Each reward result shows a message tagged with the "referral_system" source,
                    // which includes the reward and its points.
                    userMessagesManager.showRewardsMessage(
                            source = "referral_system",
                            result = result.reward,
                            points = points
                    )
                }))

        // Meta is emitted only when both the latest access level properties and the latest stats
        // are present. If either is empty, the combined value is dropped.
        RxConsumers.combine(
                userAccessLevelPropertiesRepository.observeChanges(),
                inviterStatsRepository.observeChanges()
        ).let {
            disposables.add(it.d(Consumer {
                val accessLevelProperties = it.first.orNull()
                val inviterStats = it.second.orNull()
                if (accessLevelProperties != null && inviterStats != null) {
                    metaRelay.accept(ReferralSystemMeta(
                            statisticsDaysPeriod = inviterStats.meta.statisticsDaysPeriod,
                            activeReferralDaysPeriod = inviterStats.meta.activeReferralDaysPeriod,
                            incomePercent = accessLevelProperties.accessLevelProperties.referralSystemIncomePercent
                    ))
                }
            }))
        }
    }

    /**
     * distinctUntilChanged merges the repeated screen values set during init into a single
     * emission.
     */
    fun observeScreen(): Observable<Screen> = screenRelay.distinctUntilChanged()

    /**
     * init always sets a screen, so after construction this returns a value.
     */
    fun getCurrentScreen(): Screen = screenRelay.value ?: throw IllegalStateException("Screen is not initiated!")

    fun observeRefresh(): Observable<Boolean> = refreshRelay.distinctUntilChanged()

    fun observeReferralCode(): Observable<String> = referralCodeRelay.distinctUntilChanged()

    fun observeIncomePercent(): Observable<Int> = incomePercentRelay.distinctUntilChanged()

    fun observeInviterStats(): Observable<InviterStats> = inviterStatsRelay.distinctUntilChanged()

    fun observeMeta(): Observable<ReferralSystemMeta> = metaRelay.distinctUntilChanged()

    /**
     * Not deduplicated, so the same crystal count can reach observers more than once.
     */
    fun observeCrystalsCount(): Observable<Int> = crystalsCountRelay

    private fun apply(kOptional: KOptional<InviterStats>) {
        // An empty value changes only the screen. The last stats in inviterStatsRelay stay as they
        // were.
        kOptional.ifEmpty { screenRelay.accept(Screen.REFERRAL_CODE) }
        kOptional.ifPresent {
            inviterStatsRelay.accept(it)

            if (it.hasReferrals) {
                screenRelay.accept(Screen.REFERRAL_SYSTEM)
            } else {
                screenRelay.accept(Screen.REFERRAL_CODE)
            }
        }
    }

    /**
     * The Consumer pushes true and the Action pushes false, so observeRefresh can show a loading
     * state. The strings refresh below is not tracked by that flag.
     */
    fun refreshInviterStats() {
        inviterStatsRepository.refresh()
                .a(schedulers.ui())
                .a(Consumer { refreshRelay.accept(true) })
                .a(Action { refreshRelay.accept(false) })
                .c().let { disposables.add(it) }
        referralSystemScreenStringsRepository.refresh()
    }

    fun showAd() {
        adsManager.showAd()
    }

    fun consumeRewards() {
        // Shows an ad for each emission of consume. The reward message itself comes from the
        // observeRewards subscription set up in init.
        consumeRewardsForReferralsInteractor.consume()
                .d(Consumer { adsManager.showAd() }).let { disposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
