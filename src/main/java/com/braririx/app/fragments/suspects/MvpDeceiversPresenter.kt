/*
 * Presenter for the deceiver list, feeding interactor streams into MvpDeceiversView through its
 * view state. On the first view attach it subscribes to the count, the list, the report state and
 * the cleanup state. Each report state becomes a per-serverId DeceiverState provider plus the
 * karma reward sum. punish and cleanup are the view's entry points to the interactors.
 */
package com.braririx.app.fragments.suspects

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractor
import com.braririx.app.interactors.ReportDeceiversInteractor
import com.braririx.app.interactors.suspects.DeceiversInteractor
import com.braririx.app.interactors.suspects.ExtractDeceiversCountInteractor
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.mvp.MvpRxPresenter

import javax.inject.Inject

@InjectViewState
class MvpDeceiversPresenter @Inject constructor(
        private val deceiversInteractor: DeceiversInteractor,
        private val reportDeceiversInteractor: ReportDeceiversInteractor,
        private val cleanupPunishedDeceiversInteractor: CleanupPunishedDeceiversInteractor,
        private val extractDeceiversCountInteractor: ExtractDeceiversCountInteractor,
        private val adsManager: AdsManager
) : MvpRxPresenter<MvpDeceiversView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        extractDeceiversCountInteractor
                        .flowableOnUI.bindSubscribe { count ->
            viewState.setDeceiversCount(count)
        }
        deceiversInteractor.liveData.bindSubscribe { list ->
            viewState.setDeceivers(list)
        }
        reportDeceiversInteractor
                        .observeStateOnUI().bindSubscribe { state ->
            viewState.setDeceiversStateProvider {
                // Looks up the status by serverId each time the provider is called. An id with no
                // status, or with any other status, maps to DEFAULT.
                when (val status = state[it]) {
                    is ReportDeceiversInteractor.Status.PUNISHED ->
                        DeceiverState.PUNISHED(status.karmaPenalty)
                    is ReportDeceiversInteractor.Status.PROGRESS ->
                        DeceiverState.PROGRESS
                    else ->
                        DeceiverState.DEFAULT
                }
            }
            viewState.setKarmaRewardSum(state.karmaRewardSum)
        }
        cleanupPunishedDeceiversInteractor
                        .observeStateOnUI().bindSubscribe { state ->
            if (state.cleaning) {
                viewState.onStartCleanup()
            } else {
                viewState.onFinishCleanup()
            }
        }
    }

    fun punish(suspect: SuspectEntity) {
        // Attempts the interstitial before the report is started.
        adsManager.tryShowInterstitial()
        reportDeceiversInteractor.punishOnUI(suspect)
    }

    fun cleanup() {
        cleanupPunishedDeceiversInteractor.cleanupOnUI()
        // Report statuses are reset right after cleanup is started.
        reportDeceiversInteractor.reset()
    }
}
