/*
 * Runs a dialog for ordering followers for the profile named by shortLink, paid in crystals. The
 * init block decides whether the order is for another account, works out the bounds and exchange
 * rate, and builds an anonymous OrderDialog whose callbacks pass amount, price and button states
 * to viewState. If even the minimum amount costs more than the balance, it posts a snackbar and
 * closes. It then loads the profile data and closes the dialog if that fails. createOrder locks
 * the dialog, waits for the progress animation, sends the dialog's current amount to the create
 * interactor and reports success over rxBus.
 */
package com.braririx.app.dialogs.followOrder

import android.view.View
import com.arellomobile.mvp.InjectViewState
import com.torbelia.rmlogger.LogConfig
import com.torbelia.rmlogger.Logger
import com.torbelia.rxbus.RxBus
import com.braririx.app.R
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.activities.main.fragments.tabs.TabsNavigation
import com.braririx.app.android.ResourcesManager
import com.braririx.app.dialogs.orders.OrderDialog
import com.braririx.app.events.messages.UserMessageEvent
import com.braririx.app.interactors.CreateFollowOrderInteractor
import com.braririx.app.interactors.CreateFollowOrderParams
import com.braririx.app.interactors.GetInstagramUserDataInteractor
import com.braririx.app.interactors.GetInstagramUserDataParams
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.Router
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.repositories.UserPointsRepository
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import unnamed.CoroutinesPoolsProvider
import unnamed.GetCrystalsClickListener
import unnamed.NavigationEvent
import kotlin.math.min

@InjectViewState
class MvpFollowOrderPresenter(
    accountInfo: AccountInfo,
    userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
    userPointsRepository: UserPointsRepository,
    serverPropertiesRepository: ServerPropertiesRepository,
    router: Router,
    private val rxBus: RxBus,
    private val shortLink: String,
    private val snackbarActionEnabled: Boolean,
    private val createFollowOrderInteractor: CreateFollowOrderInteractor,
    private val resourcesManager: ResourcesManager,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    private val adsManager: AdsManager,
    getInstagramUserDataInteractor: GetInstagramUserDataInteractor
) : MvpRxPresenter<MvpFollowOrderView>() {

    /**
     * True when shortLink differs from the signed-in account's shortLink. It selects the exchange
     * rate and whether VAT is shown.
     */
    private val isOtherAccount: Boolean
    private val orderDialog: OrderDialog

    init {
        if (shortLink == accountInfo.shortLink) {
            isOtherAccount = false
            viewState.setVatEnabled(false)
        } else {
            isOtherAccount = true
            viewState.setVatEnabled(true)
        }

        val properties = serverPropertiesRepository.currentProperties
        val accessLevelProperties = userAccessLevelPropertiesRepository.current.accessLevelProperties
        // Ratio of the for-other rate to the own-account rate, applied to the price to get the VAT
        // figure. For example, rates 3 and 2 give 1.5, so a price of 100 shows 150. The float
        // division keeps the fraction that Int division would drop.
        val coefficient = accessLevelProperties.followForOtherExchangeRate.toFloat() / accessLevelProperties.followExchangeRate

        val exchangeRate = if(isOtherAccount)
            accessLevelProperties.followForOtherExchangeRate
        else accessLevelProperties.followExchangeRate

        val crystals = userPointsRepository.current.crystals
        val minAmount = properties.followers_order_min_value
        // Capped by what the crystals can pay for. Integer division rounds down: 250 crystals at
        // rate 3 allow 83, even if the server maximum is higher.
        val maxAmount = min(properties.followers_order_max_value, crystals / exchangeRate)

        orderDialog = object : OrderDialog(
            minAmount = minAmount,
            maxAmount = maxAmount,
            rate = exchangeRate,
            logTag = LOG_TAG,
            parentTag = DIALOG_TAG
        ) {
            override fun onAmountChanged(amount: Int) {
                viewState.setAmount(amount)
            }

            override fun onIncrementEnabledChanged(enabled: Boolean) {
                viewState.setIncrementButtonEnabled(enabled)
            }

            override fun onDecrementEnabledChanged(enabled: Boolean) {
                viewState.setDecrementButtonEnabled(enabled)
            }

            override fun onCreateEnabledChanged(enabled: Boolean) {
                viewState.setCreateOrderButtonEnabled(enabled)
            }

            // Price and VAT are set together, so the VAT always follows the current price scaled
            // by coefficient.
            override fun onPriceChanged(price: Int) {
                viewState.setPrice(price)
                viewState.setVat((price * coefficient).toInt())
            }
        }

        viewState.setMinAmount(minAmount)
        viewState.setMaxAmount(maxAmount)
        viewState.setIncrementableProvider { orderDialog.isMinAmountValid(it) }
        viewState.setDecrementableProvider { orderDialog.isMaxAmountValid(it) }

        // The smallest order already costs more than the balance. For example, a minimum of 100 at
        // rate 3 needs 300 crystals. The user gets a snackbar with a get-crystals action, and the
        // dialog closes instead of being reset.
        if (minAmount * exchangeRate > crystals) {
            if (LogConfig.isEnabled()) {
                Logger.w(LOG_TAG, "minAmount[$minAmount] * coefficient[$exchangeRate] > crystals[$crystals]!")
            }

            val action = UserMessageEvent.Action(
                text = resourcesManager.getString(R.string.snackbar_action_get_crystals),
                clickListener = GetCrystalsClickListener(router)
            )
            rxBus.send(UserMessageEvent(
                text = resourcesManager.getString(R.string.msg_not_enough_crystals),
                messageType = UserMessageEvent.MessageType.SNACKBAR,
                action = action
            ))
            viewState.close()
        } else {
            orderDialog.reset()
        }

        // Profile data is requested whether or not the dialog was closed above. doFinally hides
        // the loading on both success and error, and an error also closes the dialog.
        viewState.showLoading()
        val getInstagramUserDataCompletableObservable = getInstagramUserDataInteractor
            .execute(GetInstagramUserDataParams(shortLink, true))
            .doFinally { viewState.hideLoading() }
        subscribe(getInstagramUserDataCompletableObservable, viewState::setInstagramUserData, { viewState.close() })
    }

    fun createOrder() {
        // Blocks dismissal while the order is in flight. It is re-enabled only on error, because
        // success closes the dialog.
        viewState.setCancelable(false)
        viewState.setOrderProgress(CREATE_ORDER_TEST_ANIMATION_DURATION)
        // The delay lets the progress animation, which has the same duration, play before the
        // request starts.
        launch(coroutinesPoolsProvider.backgroundPool() + coroutineContext) {
            delay(CREATE_ORDER_TEST_ANIMATION_DURATION)

            // The amount is read after the delay, so whatever orderDialog holds at that moment is
            // what gets ordered.
            val completableObservable = createFollowOrderInteractor
                .execute(CreateFollowOrderParams(shortLink, orderDialog.getAmount()))
                .doOnComplete { viewState.close() }
                .doOnError { viewState.setCancelable(true) }
            subscribeToCompletable(completableObservable, {
                adsManager.showInterstitialAd()

                // Both branches send the same created text. Only the action that navigates to the
                // default tab differs.
                if (snackbarActionEnabled) {
                    val action = UserMessageEvent.Action(
                        text = resourcesManager.getString(R.string.dlg_follow_order_snackbar_action),
                        clickListener = RxBusClickListener(rxBus)
                    )
                    val event = UserMessageEvent(
                        text = resourcesManager.getString(R.string.dlg_follow_order_snackbar_text_created),
                        messageType = UserMessageEvent.MessageType.SNACKBAR,
                        action = action
                    )
                    rxBus.send(event)
                } else {
                    val event = UserMessageEvent(
                        text = resourcesManager.getString(R.string.dlg_follow_order_snackbar_text_created),
                        messageType = UserMessageEvent.MessageType.SNACKBAR
                    )
                    rxBus.send(event)
                }
            })
        }
    }

    fun setAmount(amount: Int) {
        orderDialog.setAmount(amount)
    }

    fun incrementAmount() {
        setMinAmount(1)
    }

    fun decrementAmount() {
        setMaxAmount(1)
    }

    fun setMinAmount(amount: Int) {
        orderDialog.setMinAmount(amount)
    }

    fun setMaxAmount(amount: Int) {
        orderDialog.setMaxAmount(amount)
    }

    /**
     * On click, posts a navigation event for the default tab over rxBus instead of calling the
     * router directly.
     */
    private class RxBusClickListener(private val rxBus: RxBus) : View.OnClickListener {
        override fun onClick(v: View) {
            rxBus.send(NavigationEvent(TabsNavigation.defaultTab()))
        }
    }

    companion object {
        private const val LOG_TAG = "MvpFollowOrderPresenter"
        private const val DIALOG_TAG = "follow_order_dialog_fragment"

        /**
         * Milliseconds, used both for delay and for setOrderProgress, so the wait matches the
         * progress animation.
         */
        private const val CREATE_ORDER_TEST_ANIMATION_DURATION = 400L
    }
}
