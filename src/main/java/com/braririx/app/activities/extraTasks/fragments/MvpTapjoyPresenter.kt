/*
 * Drives two Tapjoy offer walls, one paying crystals and one paying karma, and refreshes the
 * user's points when currency is earned. On first attach it marks both walls as loading and
 * registers currency and video listeners on FuckYouTapjoy. It then waits for installSuspended with
 * the user ID before starting each placement helper. Each helper owns one placement: it requests
 * content, reports LOADING or LOADED through a callback that the presenter maps to view calls
 * inside ui, and reloads after failure or dismissal through a main-looper Handler. onDestroy
 * cancels pending reloads and clears both SDK listeners.
 */
package com.braririx.app.activities.extraTasks.fragments

import android.os.Handler
import android.os.Looper
import com.arellomobile.mvp.InjectViewState
import com.braririx.app.analitica.Analitica
import com.braririx.app.di.ComponentsManager
import com.braririx.app.managers.FuckYouTapjoy
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.mvp.MvpRxPresenter
import com.tapjoy.TJActionRequest
import com.tapjoy.TJEarnedCurrencyListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJVideoListener
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@InjectViewState
class MvpTapjoyPresenter @Inject constructor(
        account: AccountInfo,
        private val analitica: Analitica
) : MvpRxPresenter<MvpTapjoyView>() {
    companion object {
        private const val TAG = "MvpTapjoyPresenter"
        private const val CRYSTALS_PLACEMENT_NAME = "TasksForCrystals"
        private const val KARMA_PLACEMENT_NAME = "TasksForKarma"
        private const val CRYSTALS_CURRENCY_NAME = "crystals"
        private const val KARMA_CURRENCY_NAME = "karma"
    }

    /**
     * The account's serverId as a string (42 becomes "42"), passed to installSuspended as the
     * Tapjoy user ID.
     */
    private val userID: String = "" + account.serverId

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        initTapjoy()
    }

    private fun initTapjoy() {
        // Both walls stay in the loading state until their placements report that content is
        // ready.
        viewState.onCrystalsOfferWallLoading()
        viewState.onKarmaOfferWallLoading()

        FuckYouTapjoy.setEarnedCurrencyListener(TJEarnedCurrencyListener { currencyName, amount ->
            ui {
                // If the account component is null, the points refresh is skipped, but the earned
                // amount is still reported to the view below.
                ComponentsManager.accountComponent()?.let { component ->
                    component
                                    .updateCommonDataInteractor()
                                    .updateUserPointsCompletableUI()
                                    .doOnSubscribe { viewState.onUpdateStarted() }
                                    .doFinally { viewState.onUpdateStopped() }.bindSubscribe()
                }
                // Currency names are matched case-insensitively, so "Karma" and "KARMA" both reach
                // onGottenKarma. Any other name is ignored.
                when (currencyName.toLowerCase(Locale.US)) {
                    KARMA_CURRENCY_NAME -> viewState.onGottenKarma(amount)
                    CRYSTALS_CURRENCY_NAME -> viewState.onGottenCrystals(amount)
                }
            }
        })
        // Video events are received but not acted on. The listener is still registered here and
        // cleared in onDestroy.
        FuckYouTapjoy.setVideoListener(object : TJVideoListener {
            override fun onVideoComplete() {}

            override fun onVideoError(errorCode: Int) {}

            override fun onVideoStart() {}
        })
        // Placements can only be requested once the SDK has been set up for this user
        GlobalScope.launch(Dispatchers.Main) {
            val deferred = FuckYouTapjoy.installSuspended(userID)
            deferred.await()
            // The helpers are built when the presenter is constructed and report LOADING then.
            // They request content only here, after the install has completed.
            crystalsPlacementHelper.init()
            karmaPlacementHelper.init()
        }
    }

    /**
     * Logs the event. If the placement is missing or its content is not ready yet, nothing is
     * shown.
     */
    fun showCrystalsOfferWall() {
        analitica.log("open_tapjoy_tasks_for_crystals_screen")
        crystalsPlacementHelper.show()
    }

    fun showKarmaOfferWall() {
        analitica.log("open_tapjoy_tasks_for_karma_screen")
        karmaPlacementHelper.show()
    }

    /**
     * Refreshes the user's points and reports progress through onUpdateStarted and
     * onUpdateStopped.
     */
    fun update() {
        ComponentsManager.accountComponent()?.let { component ->
            component
                            .updateCommonDataInteractor()
                            .updateUserPointsCompletableUI()
                            .doOnSubscribe { viewState.onUpdateStarted() }
                            .doFinally { viewState.onUpdateStopped() }.bindSubscribe()
        } ?: run {
            // With no account component there is nothing to refresh, so the view is told the
            // update has stopped.
            viewState.onUpdateStopped()
        }
    }

    /**
     * Property initializers create this helper with the presenter. Its init block immediately
     * sends LOADING through this callback.
     */
    private val crystalsPlacementHelper = TapjoyPlacementHelper(
            placementName = CRYSTALS_PLACEMENT_NAME,
            tag = TAG
    ) { state ->
        ui {
            // The helper only ever reports LOADING or LOADED.
            when (state) {
                TapjoyPlacementHelper.ContentState.LOADING -> viewState.onCrystalsOfferWallLoading()
                TapjoyPlacementHelper.ContentState.LOADED -> viewState.onCrystalsOfferWallLoaded()
                else -> throw IllegalArgumentException()
            }
        }
    }

    private val karmaPlacementHelper = TapjoyPlacementHelper(
            placementName = KARMA_PLACEMENT_NAME,
            tag = TAG
    ) { state ->
        ui {
            when (state) {
                TapjoyPlacementHelper.ContentState.LOADING -> viewState.onKarmaOfferWallLoading()
                TapjoyPlacementHelper.ContentState.LOADED -> viewState.onKarmaOfferWallLoaded()
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * Wraps one named placement. Its flags keep at most one content request or retry pending at a
     * time.
     */
    private class TapjoyPlacementHelper(
            private val placementName: String,
            private val tag: String,
            private val updateContentState: (ContentState) -> Unit
    ) {
        enum class ContentState {
            LOADING,
            LOADED
        }

        /**
         * Retries are posted on the main looper, so reInitRunnable always runs on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())
        private val reInitRunnable = Runnable {
            // Clears the waiting flag first, because otherwise the guard in init() would block
            // this retry.
            placementCreatingWaiting = false
            init()
        }
        private var placement: TJPlacement? = null
        /**
         * True while a content request is outstanding. It stops duplicate requests.
         */
        private var placementInitialization = false
        /**
         * True while a retry is scheduled. init() does nothing until reInitRunnable clears it.
         */
        private var placementCreatingWaiting = false

        init {
            updateContentState(ContentState.LOADING)
        }

        fun init() {
            // Returns early while a request is pending or a retry is queued, so a second call
            // during that time is a no-op.
            if (!placementCreatingWaiting && !placementInitialization) {
                placementInitialization = true
                val placement = FuckYouTapjoy.getPlacement(
                        placementName,
                        object : TJPlacementListener {

                            override fun onRequestSuccess(tjPlacement: TJPlacement) {
                                placementInitialization = false
                                placement = tjPlacement
                            }

                            override fun onRequestFailure(tjPlacement: TJPlacement, tjError: TJError) {
                                placementInitialization = false
                                placement = null
                                // Set before posting, so any init() call during the next 3000 ms
                                // is ignored until the runnable fires.
                                placementCreatingWaiting = true
                                // Retry creating the placement after a short pause
                                handler.postDelayed(reInitRunnable, 3000L)
                            }

                            override fun onContentReady(tjPlacement: TJPlacement) {
                                // The view marks the wall as loaded only once content is ready,
                                // not when the request succeeds.
                                updateContentState(ContentState.LOADED)
                            }

                            override fun onContentShow(tjPlacement: TJPlacement) {
                            }

                            override fun onContentDismiss(tjPlacement: TJPlacement) {
                                // Resets the state the same way a failure does and tells the view
                                // the wall is loading again.
                                placementInitialization = false
                                placement = null
                                placementCreatingWaiting = true
                                updateContentState(ContentState.LOADING)
                                // A shown placement can't be reused, so load a fresh one
                                handler.postDelayed(reInitRunnable, 1000)
                            }

                            override fun onPurchaseRequest(tjPlacement: TJPlacement, tjAction: TJActionRequest, currencyName: String) {
                            }

                            override fun onRewardRequest(tjPlacement: TJPlacement, tjAction: TJActionRequest, currencyName: String, currencyAmount: Int) {
                            }

                            override fun onClick(tjPlacement: TJPlacement?) {
                            }
                        }
                )
                placement.requestContent()
                // Stored so show() can use it. The failure and dismissal callbacks set it back to
                // null.
                this.placement = placement
            }
        }

        /**
         * Shows content only when it is ready. Otherwise the tap is ignored.
         */
        fun show() {
            placement?.apply {
                if (isContentReady) {
                    showContent()
                }
            }
        }

        fun destroy() {
            // Drops any queued retry so that no reload runs after the presenter is destroyed.
            handler.removeCallbacks(reInitRunnable)
        }

        private fun info(block: () -> String) {
        }

        private fun error(block: () -> String) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        crystalsPlacementHelper.destroy()
        karmaPlacementHelper.destroy()
        // Sets both SDK listeners to null so they no longer call into this presenter's view state.
        FuckYouTapjoy.setEarnedCurrencyListener(null)
        FuckYouTapjoy.setVideoListener(null)
    }

    private fun info(block: () -> String) {
    }

    private fun error(block: () -> String) {
    }
}
