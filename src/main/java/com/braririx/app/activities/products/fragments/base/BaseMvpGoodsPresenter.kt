/*
 * Drives a goods screen from billing state. After the first view attach it subscribes to the
 * billing manager's state stream and maps each emitted state to one of three view modes
 * (initialization, content or stub), setting the stub texts and action button where needed.
 * Subclasses supply the goods list and the refresh start and stop hooks, while refresh, buy and
 * get pass user actions straight to the billing manager. The previous state is kept between
 * emissions so that the refresh hooks fire only on transitions, and it is cleared on destroy.
 */
package com.braririx.app.activities.products.fragments.base

import com.braririx.app.R
import com.braririx.app.android.ResourcesManager
import com.braririx.app.billing.BillingManager
import com.braririx.app.billing.model.Product
import com.braririx.app.billing.model.ProductsPack
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.mvp.MvpRxPresenter

/**
 * T is the concrete view; the three dependencies are protected so that subclasses can use them in
 * their hook implementations.
 */
abstract class BaseMvpGoodsPresenter<T : BaseMvpGoodsView>(
    protected val billingManager: BillingManager,
    protected val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    protected val resourcesManager: ResourcesManager
) : MvpRxPresenter<T>() {

    /**
     * Holds the last state handled by the subscriber, which is compared with the next one to
     * detect when refreshing starts and stops. It is null before the first emission and after
     * onDestroy, and then the next OK state fires its hook.
     */
    private var oldState: BillingManager.State? = null
    private var screenState: ScreenStub = ScreenStub.STUB

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialization()
        // The when takes the first matching branch, so order matters: loaded goods win over any
        // error or status, and a state with goodsLoaded true and a goods error still shows
        // content.
        billingManager.observeStateOnUI().bindSubscribe(
            { state ->
                when {
                    state.goodsLoaded -> {
                        viewState.showContent()
                        setGoods(state.products)
                    }
                    getConnectingToBillingService(state) -> {
                        viewState.showInitialization()
                    }
                    // With goods not loaded, a goods error while not refreshing shows
                    // initialization instead of a stub, so the next branch is reached only when
                    // refreshing is true and an error is present.
                    !state.goodsLoaded && !state.refreshingGoods && state.hasGoodsError -> {
                        viewState.showInitialization()
                    }
                    state.hasGoodsError -> {
                        // Connection errors get their own texts, and every other goods error uses
                        // the generic texts; both offer the repeat button.
                        if (state.goodsError is BillingManager.GoodsError.CONNECTION) {
                            viewState.showStub()
                            viewState.setStubTitle(resourcesManager.string(R.string.msg_purchases_connection_error_title))
                            viewState.setStubDescription(resourcesManager.string(R.string.msg_purchases_connection_error_description))
                            viewState.setStubActionButtonText(resourcesManager.string(R.string.msg_purchases_action_repeat))
                            viewState.setStubActionButtonVisibility(true)
                        } else {
                            viewState.showStub()
                            viewState.setStubTitle(resourcesManager.string(R.string.msg_purchases_smth_went_wrong_title))
                            viewState.setStubDescription(resourcesManager.string(R.string.msg_purchases_smth_went_wrong_title))
                            viewState.setStubActionButtonText(resourcesManager.string(R.string.msg_purchases_action_repeat))
                            viewState.setStubActionButtonVisibility(true)
                        }
                    }
                    else -> {
                        // Reached with goods not loaded, no goods error and a status other than
                        // CONNECTING; the status then decides between the refresh hooks and a
                        // stub.
                        when (state.status) {
                            BillingManager.BillingStatus.OK -> {
                                when {
                                    // Example: if the previous state was OK and idle and the new
                                    // one is OK and refreshing, oldState.refreshingGoods is false,
                                    // so onGoodsUpdatingStarted runs once. A second OK refreshing
                                    // state finds the old one refreshing on OK and skips the call.
                                    // Any previous status other than OK also lets the hook run.
                                    state.refreshingGoods -> {
                                        // Skipped when the previous state was already refreshing on a connected service
                                        if (oldState == null || oldState?.refreshingGoods == false || !getBillingServiceConnected(oldState)) {
                                            onGoodsUpdatingStarted()
                                        }
                                    }
                                    else -> {
                                        // Skipped when the previous state was already idle on a connected service
                                        if (oldState == null || oldState?.refreshingGoods == true || !getBillingServiceConnected(oldState)) {
                                            onGoodsUpdatingStopped()
                                        }
                                    }
                                }
                            }
                            BillingManager.BillingStatus.FEATURE_NOT_SUPPORTED,
                            BillingManager.BillingStatus.BILLING_UNAVAILABLE -> {
                                viewState.showStub()
                                viewState.setStubTitle(resourcesManager.string(R.string.msg_purchases_unavailable_title))
                                viewState.setStubDescription(resourcesManager.string(R.string.msg_purchases_unavailable_description))
                                // Unlike the other stubs, these two statuses get no repeat button.
                                viewState.setStubActionButtonVisibility(false)
                            }
                            BillingManager.BillingStatus.SERVICE_UNAVAILABLE -> {
                                viewState.showStub()
                                viewState.setStubTitle(resourcesManager.string(R.string.msg_purchases_pm_unavailable_title))
                                viewState.setStubDescription(resourcesManager.string(R.string.msg_purchases_pm_unavailable_description))
                                viewState.setStubActionButtonText(resourcesManager.string(R.string.msg_purchases_action_repeat))
                                viewState.setStubActionButtonVisibility(true)
                            }
                            BillingManager.BillingStatus.ERROR,
                            BillingManager.BillingStatus.OTHER -> {
                                viewState.showStub()
                                viewState.setStubTitle(resourcesManager.string(R.string.msg_purchases_smth_went_wrong_title))
                                viewState.setStubDescription(resourcesManager.string(R.string.msg_purchases_smth_went_wrong_title))
                                viewState.setStubActionButtonText(resourcesManager.string(R.string.msg_purchases_action_repeat))
                                viewState.setStubActionButtonVisibility(true)
                            }
                            BillingManager.BillingStatus.CONNECTING,
                            BillingManager.BillingStatus.NONE -> {
                                //loading
                            }
                            else -> {
                                // Any status not listed above falls back to the
                                // service-unavailable texts with a repeat button.
                                viewState.showStub()
                                viewState.setStubTitle(resourcesManager.string(R.string.msg_purchases_pm_unavailable_title))
                                viewState.setStubDescription(resourcesManager.string(R.string.msg_purchases_pm_unavailable_description))
                                viewState.setStubActionButtonText(resourcesManager.string(R.string.msg_purchases_action_repeat))
                                viewState.setStubActionButtonVisibility(true)
                            }
                        }
                    }
                }
                // Stored after every branch, including the stub and content ones, so the refresh
                // checks compare against whatever state came last, not the last OK one.
                oldState = state
            },
            {
                // errors are ignored
            })
    }

    /**
     * Only asks the billing manager to reload goods; this presenter updates the view solely from
     * the state subscription.
     */
    fun refresh() {
        billingManager.refreshGoods()
    }

    /**
     * Called when a state with status OK turns to refreshing, or on the first such state, as
     * checked in the subscriber.
     */
    protected abstract fun onGoodsUpdatingStarted()
    protected abstract fun onGoodsUpdatingStopped()
    /**
     * Receives state.products on every state with goodsLoaded true, even if the products did not
     * change, since no comparison is made.
     */
    protected abstract fun setGoods(goods: ProductsPack)

    /**
     * Forwards to the billing manager; no result is handled here.
     */
    fun buy(goods: Product<*>) {
        billingManager.buy(goods)
    }

    fun get(goods: Product<*>) {
        billingManager.get(goods)
    }

    private fun getConnectingToBillingService(state: BillingManager.State?): Boolean {
        return state?.status == BillingManager.BillingStatus.CONNECTING
    }

    /**
     * A null state gives false, so a missing oldState counts as not connected.
     */
    private fun getBillingServiceConnected(state: BillingManager.State?): Boolean {
        return state?.status == BillingManager.BillingStatus.OK
    }

    /**
     * Clearing oldState means the next refreshing or idle OK state is treated as a transition.
     */
    override fun onDestroy() {
        super.onDestroy()
        oldState = null
    }

    private enum class ScreenStub {
        STUB, CONTENT
    }

    companion object {
        private const val TAG = "BaseMvpGoodsPresenter"
    }

}
