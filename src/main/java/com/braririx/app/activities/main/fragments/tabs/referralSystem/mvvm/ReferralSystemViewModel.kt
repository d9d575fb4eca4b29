/*
 * Holds the referral screen's UI state in behavior relays and exposes each one as a de-duplicated
 * observable. The constructor seeds this state from repositories and picks the start screen from
 * the cached inviter stats. It starts a refresh when no stats are cached, then subscribes to stats
 * updates, reward messages and the combined meta values. The refresh and consumeReward methods
 * start repository and interactor work. Their subscriptions, like those made in init, go into one
 * composite that is disposed in onCleared.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm

import androidx.lifecycle.ViewModel

import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.ReferralSystemMeta
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor
import com.braririx.app.model.InviterStats
import com.braririx.app.repositories.InviterStatsRepository
import com.braririx.app.repositories.ReferralCodeRepository
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.combineLatest
import com.braririx.core.mvvm.ParcelableViewModel
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import utils.KOptional

class ReferralSystemViewModel(
    private val inviterStatsRepository: InviterStatsRepository,
    private val schedulers: SchedulersProvider,
    private val adsManager: AdsManager,
    private val consumeRewardsForReferralsInteractor: ConsumeRewardsForReferralsInteractor,
    private val referralSystemScreenStringsRepository: ReferralSystemScreenStringsRepository,
    private val userMessagesManager: UserMessagesManager,
    referralCodeRepository: ReferralCodeRepository,
    userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository
) : ViewModel(), ParcelableViewModel {
    /**
     * Owns every subscription made in init, refresh and consumeReward. It is disposed once in
     * onCleared, and RxJava disposes anything added after that at once.
     */
    private val lifecycleDisposables = CompositeDisposable()

    enum class Screen {
        REFERRAL_CODE, REFERRAL_SYSTEM
    }

    val screen: Observable<Screen> get() = _screen.distinctUntilChanged()
    /**
     * init always pushes a screen before construction ends, so this read does not throw
     * afterwards.
     */
    val currentScreen: Screen get() = _screen.value ?: throw IllegalStateException("Screen is not initiated!")
    val refresh: Observable<Boolean> get() = _refresh.distinctUntilChanged()
    val referralCode: Observable<String> get() = _referralCode.distinctUntilChanged()
    val incomePercent: Observable<Int> get() = _incomePercent.distinctUntilChanged()
    val inviterStats: Observable<InviterStats> get() = _inviterStats.distinctUntilChanged()
    val meta: Observable<ReferralSystemMeta> get() = _meta.distinctUntilChanged()

    private val _screen = BehaviorRelay.create<Screen>()
    private val _refresh = BehaviorRelay.create<Boolean>()
    private val _referralCode = BehaviorRelay.create<String>()
    private val _incomePercent = BehaviorRelay.create<Int>()
    private val _inviterStats = BehaviorRelay.create<InviterStats>()
    private val _meta = BehaviorRelay.create<ReferralSystemMeta>()

    init {
        // Cached stats with referrals give REFERRAL_SYSTEM. No cached stats, or stats with
        // hasReferrals false, fall through the elvis to REFERRAL_CODE.
        inviterStatsRepository.get()
            ?.takeIf { it.hasReferrals }
            ?.let { _screen.accept(Screen.REFERRAL_SYSTEM) }
            ?: _screen.accept(Screen.REFERRAL_CODE)
        _referralCode.accept(referralCodeRepository.get())
        apply(inviterStatsRepository.optional)
        // A fetch starts only when nothing is cached, so cached stats are shown at start without a
        // refresh.
        inviterStatsRepository.optional.ifNotPresent { refresh() }
        lifecycleDisposables.add(inviterStatsRepository.observe()
            .observeOn(schedulers.ui)
            .subscribe(this::apply))
        // Read once here. Later changes to the access level properties reach only the meta relay
        // below, not incomePercent.
        _incomePercent.accept(userAccessLevelPropertiesRepository.elseThrow.accessLevelProperties.referralSystemIncomePercent)
        lifecycleDisposables.add(consumeRewardsForReferralsInteractor.observeRewardUI().subscribe { rewardUI ->
            userMessagesManager.onGotten("referral_system", rewardUI.gottenCrystals, rewardUI.gottenKarma)
        })
        // Both sources start with their current value, so meta can be pushed at once. It is pushed
        // only when both optionals hold values: empty stats skip the emission and keep any earlier
        // meta.
        lifecycleDisposables.add(combineLatest(
            userAccessLevelPropertiesRepository.observeWithStart(),
            inviterStatsRepository.observeWithStart()
        ).subscribe({ (userAccessLevelPropertiesOptional, inviterStatsOptional) ->
            val userAccessLevelProperties = userAccessLevelPropertiesOptional.value
            val inviterStats = inviterStatsOptional.value
            if(userAccessLevelProperties != null && inviterStats != null) {
                _meta.accept(ReferralSystemMeta(
                    inviterStats.meta.statisticsDaysPeriod,
                    inviterStats.meta.activeReferralDaysPeriod,
                    userAccessLevelProperties.accessLevelProperties.referralSystemIncomePercent
                ))
            }
        }, STUB_1))
    }

    /**
     * Empty stats reset the screen to REFERRAL_CODE. Present stats are published and choose the
     * screen by hasReferrals. Cleared stats leave the last InviterStats in its relay.
     */
    private fun apply(optional: KOptional<InviterStats>) {
        optional.ifNotPresent {
            _screen.accept(Screen.REFERRAL_CODE)
        }
        optional.useIfPresent {
            _inviterStats.accept(it)
            if (it.hasReferrals) {
                _screen.accept(Screen.REFERRAL_SYSTEM)
            } else {
                _screen.accept(Screen.REFERRAL_CODE)
            }
        }
    }

    /**
     * _refresh is true from subscription until the fetch completes, fails or is disposed, and
     * errors go to STUB_1. The strings repository refresh runs separately and does not affect this
     * flag.
     */
    fun refresh() {
        lifecycleDisposables.add(inviterStatsRepository.refresh()
            .observeOn(schedulers.ui)
            .doOnSubscribe { _refresh.accept(true) }
            .doFinally { _refresh.accept(false) }
            .subscribe(STUB_1, STUB_1))
        referralSystemScreenStringsRepository.refresh()
    }

    fun tryShowAds() {
        adsManager.tryShowInterstitial()
    }

    fun consumeReward() {
        // An interstitial is offered only after the reward is consumed successfully. On failure
        // STUB_1 handles the error and no ad is tried.
        lifecycleDisposables.add(consumeRewardsForReferralsInteractor.executeUI().subscribe({
            adsManager.tryShowInterstitial()
        }, STUB_1))
    }

    override fun onCleared() {
        super.onCleared()
        lifecycleDisposables.dispose()
    }
}
