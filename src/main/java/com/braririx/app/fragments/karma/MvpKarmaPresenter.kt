/*
 * Feeds the karma screen from three repositories. On the first view attach, it pushes the cached
 * statistics, user points and karma state to the view straight away. If the karma state or the
 * statistics are missing, it starts a statistics refresh; otherwise it only requests a common-data
 * update. It then subscribes to three streams, delivered on the UI scheduler: points combined with
 * karma, points alone, and statistics. Each later emission replaces what the view shows.
 */
package com.braririx.app.fragments.karma

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.fragments.karma.model.PresentationKarmaState
import com.braririx.app.interactors.UpdateCommonDataInteractor
import com.braririx.app.model.KarmaState
import com.braririx.app.model.user.UserPoints
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.EnergyStatisticsRepository
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.rx.SchedulerProvider
import com.braririx.app.utils.rx.combineLatest

import io.reactivex.functions.Action

import javax.inject.Inject

import utils.KOptional

@InjectViewState
class MvpKarmaPresenter : MvpRxPresenter<MvpKarmaView>() {

    @Inject
    internal lateinit var userPointsRepository: UserPointsRepository

    @Inject
    internal lateinit var karmaStateRepository: KarmaStateRepository

    @Inject
    internal lateinit var energyStatisticsRepository: EnergyStatisticsRepository

    @Inject
    internal lateinit var updateCommonDataInteractor: UpdateCommonDataInteractor

    @Inject
    internal lateinit var schedulerProvider: SchedulerProvider

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The statistics may be null, and the items list is set only when they exist.
        val statistics = energyStatisticsRepository.getStatistics()
        statistics?.let {
            viewState.setItems(it.aggregatedTransactions)
        }

        val currentUserPoints = userPointsRepository.getUserPoints()
        val currentKarmaState = karmaStateRepository.getKarmaState()

        viewState.setUserPoints(currentUserPoints)
        // The presentation state needs both the karma state and the points, so a missing karma
        // state sends null to the view.
        when(currentKarmaState) {
            null -> viewState.setKarmaState(null)
            else -> viewState.setKarmaState(PresentationKarmaState.of(currentKarmaState, currentUserPoints))
        }

        // Either missing value takes the refresh path. For example, if statistics exist but the
        // karma state is null, this calls subscribeToEnergyStatistics.
        if(currentKarmaState == null || statistics == null) {
            subscribeToEnergyStatistics()
        } else {
            updateCommonDataInteractor.requestUpdate()
            addDisposable(updateCommonDataInteractor.observeUpdate())
        }

        // This emits an empty value, which orNull turns into setKarmaState(null), until both
        // points and karma are present.
        autoDispose(combineLatest(
            userPointsRepository.observeValue(),
            karmaStateRepository.observeValue(),
            KarmaStatesCombiner
        ).observeOn(schedulerProvider.ui())
            .subscribe({viewState.setKarmaState(it.orNull())}, STUB_1))

        autoDispose(userPointsRepository.observe(uiScheduler = schedulerProvider.ui())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                it.ifPresent(viewState::setUserPoints)
            }))

        autoDispose(energyStatisticsRepository.observeStatistics(sender = this)
            .observeOn(schedulerProvider.ui())
            .subscribe({
                it.ifPresentWith {
                    viewState.setItems(aggregatedTransactions)
                }
            }))
    }

    /**
     * Called from onFirstViewAttach when cached data is incomplete. The view's update-started and
     * update-finished calls bracket the statistics refresh.
     */
    fun subscribeToEnergyStatistics() {
        // The loading indicator is shown on subscribe and hidden when the refresh ends.
        autoDispose(energyStatisticsRepository.refresh()
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe{viewState.onUpdateStarted()}
            .doOnTerminate{viewState.onUpdateFinished()}
            .subscribe(STUB_1, STUB_1))
        // Both branches of onFirstViewAttach end up requesting the common-data update, either here
        // or in the else branch.
        updateCommonDataInteractor.requestUpdate()
        addDisposable(updateCommonDataInteractor.observeUpdate()
            .doOnSubscribe {}
            .doOnComplete(Action{}))
    }

    private companion object {
        /**
         * The argument order (points, then karma) matches the order of the combineLatest sources,
         * while PresentationKarmaState.of takes karma first.
         */
        val KarmaStatesCombiner = { a: KOptional<UserPoints>, b: KOptional<KarmaState> ->
            if (b.isPresent && a.isPresent) KOptional.of(PresentationKarmaState.of(b.get(), a.get()))
            else KOptional.empty<PresentationKarmaState>()
        }
    }
}
