/*
 * Backs the karma screen by copying a combined stream of user points, karma state and karma
 * statistics into relays, and by routing taps on actions and restore ways to navigation, an
 * external view, or an interactor call, depending on their link type. While an interactor call
 * runs, its action or restore way is held in a mutable set, and each change publishes a fresh copy
 * of that set through a relay. The Binder exposes the relays to the view as observables. A refresh
 * starts once on construction, and one CompositeDisposable holds every subscription until
 * onCleared disposes it.
 */
package com.braririx.app.fragments.karma.mvvm

import androidx.lifecycle.ViewModel
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.interactors.GetUserPointsInteractor
import com.braririx.app.interactors.karma.ExchangeKarmaToCrystalsInteractor
import com.braririx.app.interactors.karma.GetKarmaStateInteractor
import com.braririx.app.interactors.karma.GetKarmaStatisticsInteractor
import com.braririx.app.interactors.karma.RefreshKarmaStatsInteractor
import com.braririx.app.interactors.karma.RestoreKarmaForCrystalsInteractor
import com.braririx.app.model.KarmaState
import com.braririx.app.model.KarmaStateView
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.energy.KarmaStatistics
import com.braririx.app.utils.rx.STUB_0
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.rx.combineLatest
import com.braririx.util.KOptional
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class KarmaViewModel(
    private val refreshKarmaStatsInteractor: RefreshKarmaStatsInteractor,
    private val restoreKarmaForCrystalsInteractor: RestoreKarmaForCrystalsInteractor,
    private val exchangeKarmaToCrystalsInteractor: ExchangeKarmaToCrystalsInteractor,
    private val activityRouter: ActivityRouter,
    getKarmaStatisticsInteractor: GetKarmaStatisticsInteractor,
    getUserPointsInteractor: GetUserPointsInteractor,
    getKarmaStateInteractor: GetKarmaStateInteractor,
    private val adsManager: AdsManager,
    private val analitica: Analitica
) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * Starts at false so that a new subscriber gets a value at once, before any refresh has begun.
     */
    private val refreshing: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    /**
     * Has no default value, so it first emits once combineLatest has had a value from all three
     * sources.
     */
    private val karmaState = BehaviorRelay.create<Pair<UserPoints, KOptional<KarmaState>>>()
    private val karmaStatistics: BehaviorRelay<KOptional<KarmaStatistics>> = BehaviorRelay.createDefault(KOptional.empty())
    /**
     * The working set is mutated in place, and the relay below only ever receives toSet copies, so
     * a set already handed to subscribers does not change afterwards.
     */
    private val actionsInProgressSet: MutableSet<KarmaStateView.Action> = mutableSetOf()
    private val actionsInProgress: BehaviorRelay<Set<KarmaStateView.Action>> = BehaviorRelay.createDefault(setOf())
    private val restoreWaysInProgressSet: MutableSet<KarmaStateView.RestoreWay> = mutableSetOf()
    private val restoreWaysInProgress: BehaviorRelay<Set<KarmaStateView.RestoreWay>> = BehaviorRelay.createDefault(
        setOf()
    )

    /**
     * Runs after the relays above are initialised, so the subscription and refresh can push into
     * them safely.
     */
    init {
        disposables.add(
            combineLatest(
                getUserPointsInteractor.observeUI(),
                getKarmaStateInteractor.observeUI(),
                getKarmaStatisticsInteractor.observeUI()
            ).subscribe { (userPoints, karmaStateOptional, karmaStatisticsOptional) ->
                karmaState.accept(userPoints to karmaStateOptional)

                karmaStatistics.accept(karmaStatisticsOptional)
            })

        refresh()
    }

    /**
     * Passes the relays typed as Observable, so the view can read them but gets no accept method
     * through this type.
     */
    val binder = Binder(
        refreshing = refreshing,
        karmaState = karmaState,
        karmaStatistics = karmaStatistics,
        restoreWaysInProgress = restoreWaysInProgress,
        actionsInProgress = actionsInProgress
    )

    fun handle(action: KarmaStateView.Action) {
        when (action.linkType) {
            KarmaStateView.Action.LinkType.INTERNAL -> {
                analitica.log("handle_karma_action_${action.link}")
                activityRouter.navigateTo(action.link)
            }
            KarmaStateView.Action.LinkType.EXTERNAL -> {
                activityRouter.actionView(action.link)
            }
            KarmaStateView.Action.LinkType.OTHER -> {
                adsManager.tryShowInterstitial()
                analitica.log("handle_karma_action_${action.link}")
                // Only this one link string leads to an interactor call; any other link gives
                // null, and the safe-call chain below then subscribes to nothing.
                when (action.link) {
                    "exchange_karma_to_crystals" -> exchangeKarmaToCrystalsInteractor.executeUI()
                    else -> null
                }?.doOnSubscribe {
                    // The action is marked on subscription and cleared in doFinally, which runs on
                    // success, on error or on dispose, so it cannot stay marked after the call
                    // ends.
                    actionsInProgressSet.add(action)
                    actionsInProgress.accept(actionsInProgressSet.toSet())
                }?.doFinally {
                    actionsInProgressSet.remove(action)
                    actionsInProgress.accept(actionsInProgressSet.toSet())
                }?.subscribe(STUB_0, STUB_1)?.let(disposables::add)
            }
            // Unsupported actions are ignored without logging.
            KarmaStateView.Action.LinkType.UNSUPPORTED -> {}
        }
    }

    fun handle(way: KarmaStateView.RestoreWay) {
        when (way.linkType) {
            KarmaStateView.RestoreWay.LinkType.OTHER -> {
                // The interstitial attempt comes before the in-progress check, so it also happens
                // on a repeated tap for a way that is already running.
                adsManager.tryShowInterstitial()
                // A tap on a way that is already running is dropped, and the match relies on the
                // equality of RestoreWay.
                if (!restoreWaysInProgressSet.contains(way)) {
                    analitica.log("handle_restore_karma_way_${way.actionLink}")
                    when (way.actionLink) {
                        "restore_for_crystals" -> restoreKarmaForCrystalsInteractor.executeOnUI()
                        else -> {
                            // Logs the unknown link and yields null, so no call is made and the
                            // progress set is left untouched.
                            analitica.log("Unsupported action: ${way.actionLink}")
                            null
                        }
                    }?.doOnSubscribe {
                        restoreWaysInProgressSet.add(way)
                        restoreWaysInProgress.accept(restoreWaysInProgressSet.toSet())
                    }?.doFinally {
                        restoreWaysInProgressSet.remove(way)
                        restoreWaysInProgress.accept(restoreWaysInProgressSet.toSet())
                    }?.subscribe(STUB_0, STUB_1)?.let(disposables::add)
                }
            }
            KarmaStateView.RestoreWay.LinkType.INTERNAL -> {
                analitica.log("handle_restore_karma_way_${way.actionLink}")
                activityRouter.navigateTo(way.actionLink)
            }
            KarmaStateView.RestoreWay.LinkType.EXTERNAL -> {
                activityRouter.actionView(way.actionLink)
            }
            KarmaStateView.RestoreWay.LinkType.UNSUPPORTED -> {}
        }
    }

    fun refresh() {
        // Keeps refreshing true from subscription until the call finishes, fails or is disposed.
        refreshKarmaStatsInteractor.refreshUI().doOnSubscribe {
            refreshing.accept(true)
        }.doFinally {
            refreshing.accept(false)
        }.subscribe(STUB_0, STUB_1).let(disposables::add)
    }

    /**
     * Disposing stops the combined subscription and any calls still running; their doFinally
     * blocks may still push into the relays.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Holds the streams that the view subscribes to, and is built once for each ViewModel.
     */
    data class Binder(
        val refreshing: Observable<Boolean>,
        val karmaState: Observable<Pair<UserPoints, KOptional<KarmaState>>>,
        val karmaStatistics: Observable<KOptional<KarmaStatistics>>,
        val restoreWaysInProgress: Observable<Set<KarmaStateView.RestoreWay>>,
        val actionsInProgress: Observable<Set<KarmaStateView.Action>>
    )
}
