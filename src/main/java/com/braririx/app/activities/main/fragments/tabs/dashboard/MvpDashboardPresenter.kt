/*
 * Drives the dashboard tab. On first attach it shows the cached feed, or starts a refresh if there
 * is none. It then follows the feed and access-level streams, so every later emission reaches the
 * view state. update and consumeDailyBonus start one-shot requests and wrap each in
 * started/finished view calls that the view can use to show progress.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.interactors.ConsumeDailyBonusInteractor
import com.braririx.app.interactors.UpdateCommonDataInteractor
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.FeedRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.utils.rx.SchedulersProvider
import javax.inject.Inject

@InjectViewState
class MvpDashboardPresenter @Inject constructor(
        private val feedRepository: FeedRepository,
        private val schedulersProvider: SchedulersProvider,
        private val consumeDailyBonusInteractor: ConsumeDailyBonusInteractor,
        private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
        private val updateCommonDataInteractor: UpdateCommonDataInteractor,
        private val adsManager: AdsManager
) : MvpRxPresenter<MvpDashboardView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs on first attach only. With no cached feed, update(true) refreshes with errors
        // skipped, while user-triggered update calls pass false.
        feedRepository.get()?.let { viewState.setFeed(it) } ?: update(true)
        feedRepository.observe()
                .observeOn(schedulersProvider.ui)
                .bindSubscribe {
                    it.useIfPresent {
                        viewState.setFeed(it)
                    }
                }

        // elseThrow requires access-level properties to be loaded before the first attach; the
        // observe call below then keeps the amount current.
        viewState.setBonusCrystalsAmount(userAccessLevelPropertiesRepository.elseThrow.accessLevelProperties.bonusPointsAmount)

        userAccessLevelPropertiesRepository.observe().bindSubscribe {
            it.useIfPresent { userAccessLevelProperties ->
                viewState.setBonusCrystalsAmount(userAccessLevelProperties.accessLevelProperties.bonusPointsAmount)
            }
        }
    }

    fun update() = update(false)

    private fun update(skipErrors: Boolean) {
        // Not awaited: only the feed refresh below drives onUpdateStarted and onUpdateFinished,
        // and doFinally sends finished on success, error or disposal.
        updateCommonDataInteractor.updateUserAccessLevelProperties()
        feedRepository.refresh(skipErrors)
                .doOnSubscribe { viewState.onUpdateStarted() }
                .doFinally { viewState.onUpdateFinished() }
                .bindSubscribe()
    }

    fun consumeDailyBonus() {
        // On success the order is: doOnSuccess tries the interstitial, then the reward reaches the
        // view, then doFinally sends finished. On error only started and finished are sent.
        consumeDailyBonusInteractor.executeUI()
                .observeOn(schedulersProvider.ui)
                .doOnSubscribe { viewState.onConsumeDailyBonusStarted() }
                .doFinally { viewState.onConsumeDailyBonusFinished() }
                .doOnSuccess { adsManager.tryShowInterstitial() }
                .bindSubscribe { (consumedCrystals, consumedKarma) ->
                    viewState.onGottenReward(consumedCrystals, consumedKarma)
                }
    }
}
