/*
 * Drives a per-namespace earning worker from a screen and republishes its state as observables for
 * the view. The user's start, stop and three behaviour toggles go to EarningManager and its
 * worker, and the toggles are also saved in preferences. Worker state, stored user points, access
 * level and fee settings flow back through relays, each deduplicated in Binder. All subscriptions
 * share one CompositeDisposable that is released in onCleared.
 */
package com.braririx.app.activities.gaining.mvvm

import androidx.lifecycle.ViewModel
import com.braririx.app.activities.gaining.events.UnfollowAttentionAcceptedEvent
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.earning.EarningManager
import com.braririx.app.earning.EarningWorker
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.model.bundle.AccountsBundle
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.utils.rx.EventBus
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.rx.SchedulersProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class GainingViewModel(
    private val namespace: String,
    private val avatarURL: String,
    private val shortLink: String,
    private val adsManager: AdsManager,
    private val schedulers: SchedulersProvider,
    private val preferencesManager: AppPreferencesManager,
    private val earningManager: EarningManager,
    bus: EventBus,

    userPointsStorageProvider: Single<ValueStorage<UserPoints>>,
    accountsBundleStateStorageProvider: Single<ValueStorage<AccountsBundleState>>,
    userAccessLevelPropertiesStorageProvider: Single<ValueStorage<UserAccessLevelProperties>>
): ViewModel() {
    /**
     * Set only by start(), so onGainingStarted fires after a user-requested start, not for a
     * worker that was already running when this ViewModel was built.
     */
    private var waitOnGainingStartedEvent: Boolean = false
    private val disposable = CompositeDisposable()

    /**
     * Overloads for Observable and Single. Errors go to STUB_1, and every subscription, nested
     * ones included, joins the shared disposable so that onCleared ends them all.
     */
    private fun <T> bindSubscribe(observable: Observable<T>, onNext: (T) -> Unit = STUB_1) =
        disposable.add(observable.subscribe(onNext, STUB_1))

    private fun <T> bindSubscribe(single: Single<T>, onNext: (T) -> Unit = STUB_1) =
        disposable.add(single.subscribe(onNext, STUB_1))

    /**
     * The view gets these defaults until the first worker or storage emission.
     */
    private val gaining = BehaviorRelay.createDefault(false)
    private val speedPublisher: BehaviorRelay<Speed> = BehaviorRelay.createDefault(SPEED_DEFAULT)
    private val hasPremium = BehaviorRelay.createDefault(false)
    private val gainedCrystals = BehaviorRelay.createDefault(0)
    private val gainedKarma = BehaviorRelay.createDefault(0)
    /**
     * Points are -1 until storage emits, and 0 once storage reports no points, so the two states
     * can be told apart.
     */
    private val crystals = BehaviorRelay.createDefault(-1)
    private val karma = BehaviorRelay.createDefault(-1)

    /**
     * Seeded from preferences at construction. After that they change only when the worker emits
     * params, not directly from the change methods.
     */
    private val shouldFollow = BehaviorRelay.createDefault(shouldFollowFlag)
    private val shouldComment = BehaviorRelay.createDefault(shouldCommentFlag)
    private val shouldNotify = BehaviorRelay.createDefault(shouldNotifyFlag)

    private val gainingStartedRelay = PublishRelay.create<Unit>()

    /**
     * Stored in preferences with no backing field, so each read fetches the saved value. Follow
     * and comment default to false, notify to true.
     */
    private var shouldFollowFlag: Boolean
        get() = preferencesManager.getBoolean(PREF_KEY_SHOULD_FOLLOW, false)
        set(value) {
            preferencesManager.setBoolean(PREF_KEY_SHOULD_FOLLOW, value)
        }

    private var shouldCommentFlag: Boolean
        get() = preferencesManager.getBoolean(PREF_KEY_SHOULD_COMMENT, false)
        set(value) {
            preferencesManager.setBoolean(PREF_KEY_SHOULD_COMMENT, value)
        }

    private var shouldNotifyFlag: Boolean
        get() = preferencesManager.getBoolean(PREF_KEY_SHOULD_NOTIFY, true)
        set(value) {
            preferencesManager.setBoolean(PREF_KEY_SHOULD_NOTIFY, value)
        }

    private val commission = BehaviorRelay.createDefault("0%")

    /**
     * Reads the worker's current state synchronously rather than the gaining relay, which may lag
     * behind the worker.
     */
    private val gainingStarted: Boolean
        get() = earningManager.getWorker(namespace).currentState().status is EarningWorker.Status.Started

    fun toggle() {
        if (gainingStarted) {
            stop()
        } else {
            start()
        }
    }

    fun changeShouldFollowFlag(flag: Boolean) {
        shouldFollowFlag = flag
        applyToggles()
    }

    fun changeShouldCommentFlag(flag: Boolean) {
        shouldCommentFlag = flag
        applyToggles()
    }

    fun changeShouldNotifyFlag(flag: Boolean) {
        shouldNotifyFlag = flag
        applyToggles()
    }

    /**
     * Sends all three saved flags together, so changing one flag resends the other two unchanged.
     */
    private fun applyToggles() {
        earningManager.getWorker(namespace).setParams(
            EarningWorker.Params(
                shouldFollowFlag,
                shouldCommentFlag,
                shouldNotifyFlag
            )
        )
    }

    /**
     * The flag is raised before the start call so that the Started state which follows is
     * recognised as this start.
     */
    private fun start() {
        waitOnGainingStartedEvent = true
        earningManager.start(
            namespace, EarningWorker.Params(
                shouldFollowFlag,
                shouldCommentFlag,
                shouldNotifyFlag
            )
        )
    }

    /**
     * Tries an interstitial ad before the worker is stopped.
     */
    private fun stop() {
        adsManager.tryShowInterstitial()
        earningManager.stop(namespace)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

    /**
     * The flows are deduplicated so the view redraws only on change. onGainingStarted is a
     * PublishRelay with no replay, so a subscriber that is late misses earlier starts.
     */
    val binder = Binder(
        speed = speedPublisher.distinctUntilChanged(),
        gaining = gaining.distinctUntilChanged(),
        hasPremium = hasPremium.distinctUntilChanged(),

        shouldFollow = shouldFollow.distinctUntilChanged(),
        shouldComment = shouldComment.distinctUntilChanged(),
        shouldNotify = shouldNotify.distinctUntilChanged(),

        gainedCrystals = gainedCrystals.distinctUntilChanged(),
        gainedKarma = gainedKarma.distinctUntilChanged(),

        onGainingStarted = gainingStartedRelay,

        crystals = crystals.distinctUntilChanged(),
        karma = karma.distinctUntilChanged(),

        commission = commission.distinctUntilChanged()
    )

    init {
        // Turns the transfer fee into a label, e.g. a fee of 5 becomes "5%". When the bundle or
        // the fee is absent it shows "10%", replacing the initial "0%".
        bindSubscribe(accountsBundleStateStorageProvider) { storage ->
            bindSubscribe(storage.observeWithStart().observeOn(schedulers.ui)) {
                it.map(AccountsBundleState::bundle)
                    .map(AccountsBundle::crystalsTransferFeePercent)
                    .map { percent -> "$percent%" }
                    .value.let {
                        commission.accept(it ?: "10%")
                    }
            }
        }

        // Storage is resolved first and then watched from its start value, with the inner
        // subscription on the UI scheduler.
        bindSubscribe(userPointsStorageProvider) { storage ->
            bindSubscribe(storage.observeWithStart().observeOn(schedulers.ui)) {
                it.ifPresent {
                    // The qualifier is needed because in this block the bare names crystals and
                    // karma are the stored points, not the relays.
                    this@GainingViewModel.crystals.accept(crystals)
                    this@GainingViewModel.karma.accept(karma)
                }
                it.ifNotPresent {
                    crystals.accept(0)
                    karma.accept(0)
                }
            }
        }

        disposable.add(
            earningManager.getWorker(namespace).observeStateOnUI().subscribe({
                // Clearing the flag here makes the event fire once for each start() call.
                if (it.status is EarningWorker.Status.Started && waitOnGainingStartedEvent) {
                    waitOnGainingStartedEvent = false
                    gainingStartedRelay.accept(Unit)
                }
                gaining.accept(it.status is EarningWorker.Status.Started)
                // None shows the "…" placeholder. Every other speed kind is wrapped as NORMAL with
                // the worker's display text.
                speedPublisher.accept(
                    when (it.speed) {
                        is EarningWorker.Speed.None -> SPEED_DEFAULT
                        is EarningWorker.Speed.Splash,
                        is EarningWorker.Speed.Normal,
                        is EarningWorker.Speed.Premium -> Speed.NORMAL(it.speed.displaySpeed)
                    }
                )
                // While the worker runs, its params are written back so the saved flags match the
                // worker's settings.
                if (it.status is EarningWorker.Status.Started) {
                    shouldFollowFlag = it.params.shouldFollow
                    shouldCommentFlag = it.params.shouldComment
                    shouldNotifyFlag = it.params.shouldNotify
                }
                // The relays follow the worker's params whatever its status.
                shouldFollow.accept(it.params.shouldFollow)
                shouldComment.accept(it.params.shouldComment)
                shouldNotify.accept(it.params.shouldNotify)
                gainedCrystals.accept(it.gotten.crystals)
                gainedKarma.accept(it.gotten.karma)
            }, {})
        )

        // True only when access properties exist and their state is not expired. No observeOn is
        // applied here, unlike the other storage flows.
        bindSubscribe(userAccessLevelPropertiesStorageProvider) { storage ->
            bindSubscribe(storage.observeWithStart()) {
                it.ifPresent {
                    if (accessLevelState.expired) hasPremium.accept(false)
                    else hasPremium.accept(true)
                }
                it.ifNotPresent { hasPremium.accept(false) }
            }
        }

        disposable.add(
            bus.observe(UnfollowAttentionAcceptedEvent::class.java).subscribe {
                changeShouldFollowFlag(true)
            }
        )

    }

    /**
     * The read-only streams the view binds to, one for each relay above.
     */
    data class Binder(
        val speed: Observable<Speed>,

        val gaining: Observable<Boolean>,
        val hasPremium: Observable<Boolean>,
        val shouldFollow: Observable<Boolean>,
        val shouldComment: Observable<Boolean>,
        val shouldNotify: Observable<Boolean>,

        val gainedCrystals: Observable<Int>,
        val gainedKarma: Observable<Int>,

        val onGainingStarted: Observable<Unit>,

        val crystals: Observable<Int>,
        val karma: Observable<Int>,

        val commission: Observable<String>
    )

    /**
     * Only NORMAL is built in this class.
     */
    sealed class Speed {
        abstract val displaySpeed: String

        data class NORMAL(override val displaySpeed: String): Speed()
        data class SPLASH(override val displaySpeed: String): Speed()
        data class PREMIUM(override val displaySpeed: String): Speed()
    }

    companion object {
        /**
         * Speed shown before any worker state arrives, or while the worker reports None.
         */
        private val SPEED_DEFAULT = Speed.NORMAL("…")

        /**
         * Keys are built from this prefix, e.g. "gaining_screen_flag_should_follow".
         */
        private const val PREF_KEY_PREFIX = "gaining_screen_flag_"
        private const val PREF_KEY_SHOULD_FOLLOW = PREF_KEY_PREFIX + "should_follow"
        private const val PREF_KEY_SHOULD_COMMENT = PREF_KEY_PREFIX + "should_comment"
        private const val PREF_KEY_SHOULD_NOTIFY = PREF_KEY_PREFIX + "should_notify"

        @Suppress("unused")
        private const val TAG = "GainingViewModel"
    }

}
