/*
 * Presenter for a screen that manages a bundle of linked accounts. On first attach it checks that
 * accounts and a current account exist; if not, it wipes the data and closes the screen. Otherwise
 * it keeps the view in sync with the bundle state, the account lists, the slot price and the
 * crystal balance through Rx streams. User actions get account-scoped interactors through
 * withAccountComponent. Coroutine actions run on Main under lifecycleJob and show a blocking
 * dialog while the IO work runs.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.activities.Screen
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.interactors.DropAllDataInteractor
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractor
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundle
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.utils.hashSetBy
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.combineLatestToPair
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.KOptional

@InjectViewState
class MvpBundleAccountsPresenter(
    private val accountsRepository: AccountsRepository,
    private val schedulersProvider: SchedulersProvider,
    private val bundleStateRepository: AppAccountsBundleStateRepository,
    private val dropAllDataInteractor: DropAllDataInteractor,
    private val router: CustomRouter,
    val userPointsStorageFactory: UserPointsStorageFactory,
    private val componentsManager: IComponentsManager,
    private val activityRouter: ActivityRouter,
    val swapBundleAccountInteractor: SwapBundleAccountInteractor
) : MvpRxPresenter<MvpBundleAccountsView>() {
    /**
     * Consumer for the drop-all-data stream: it ignores the emitted Unit and rewinds the app to
     * the sign-in screen.
     */
    private val dropAllDataCompletable = { _: Unit ->
        activityRouter.rewindToSignInScreen()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        observeChanges()
    }

    private fun observeChanges() {
        val allAccounts = accountsRepository.all
        // With no accounts, or with no current account, there is nothing to show, so data is
        // dropped and the screen finished before any stream is subscribed.
        if (allAccounts.isEmpty()) {
            dropAllData()
            router.finish()
            return
        }
        val currentAccount = accountsRepository.current ?: run {
            dropAllData()
            router.finish()
            return
        }
        // The stored bundle state and its bundle must be non-null here, or onFirstViewAttach
        // throws; the view is rendered once synchronously before the streams start.
        val currentState = bundleStateRepository.elseThrow.bundle ?: throw NullPointerException()
        applyChanges(currentState, allAccounts, currentAccount)

        // combineLatest emits only after both sides have emitted; each side's startWith seed gives
        // an immediate first pair. Empty optionals are filtered out, so only present states reach
        // the handler.
        combineLatestToPair((bundleStateRepository.observe()
            .filter {
                return@filter it.exists()
            }
            .map {
                return@map it.orElseThrow { RuntimeException() }
            }
            .observeOn(schedulersProvider.ui)
            .startWith(bundleStateRepository.elseThrow)),
            accountsRepository.observeAll()
                .observeOn(schedulersProvider.ui)
                .startWith(KOptional.of(currentAccount) to allAccounts)).bindSubscribe {
            val (bundleState, allAccountsValue) = it
            // This exists is a flag on the state itself, not the optional; when it is false the
            // screen is replaced with the bundle intro.
            if (bundleState.exists) {
                val state = bundleState.bundle ?: throw NullPointerException()
                val snapshot = allAccountsValue.second
                // An emission without a current account is skipped and leaves the view unchanged.
                val current = allAccountsValue.first.value ?: return@bindSubscribe
                applyChanges(state, snapshot, current)
            } else {
                router.replaceScreen(Screen.BUNDLE_INTRO_ACTIVITY)
            }
        }

        accountsRepository.observeCurrent()
            .observeOn(schedulersProvider.ui).bindSubscribe {
            it.useIfPresent(viewState::setCurrentAccount)
        }

        // Unlike the other streams, this one has no observeOn, so the view is called on whatever
        // thread the repository emits on.
        bundleStateRepository.observeWithStart().bindSubscribe {
            it.useIfPresent {
                viewState.setSlotPriceInCrystals(it.priceForSlotInCrystals)
            }
        }
        accountsRepository.observeCurrentWithStart()
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui).bindSubscribe {
            // Cancels the subscription previously bound under this key, so after an account switch
            // only the new account's points storage updates the crystal count.
            dispose("observe_user_points")
            it.useIfPresent { account ->
                userPointsStorageFactory.ofRxUI(account.namespace).bindSubscribe { storage ->
                    storage
                        .observeWithStart().bindSubscribe("observe_user_points") {
                        it.useIfPresent { userPoints ->
                            viewState.setUserCrystals(userPoints.crystals)
                        }
                    }
                }
            }
        }
    }

    private fun dropAllData() = dropAllDataInteractor.dropFullUI().subscribe(dropAllDataCompletable).bind()

    private fun applyChanges(bundleState: AccountsBundle, allAccounts: List<AccountInfo>, currentAccount: AccountInfo) {
        val bundleAccounts = bundleState.accounts
        // Serves as the authorized lookup. With serverIds {1,2} and bundle account ids {1,2,3},
        // only account 3 is passed as unauthorized.
        val accountsIdLookUp = allAccounts.hashSetBy(AccountInfo::serverId)

        viewState.setEnabledBuyingSlotsForCrystals(bundleState.canBuyForCrystals)
        // The free slot count comes from the limit minus the used slots, for example maxSlots 5
        // and slots 3 give 2 empty slots.
        viewState.setEmptySlotsCount(bundleState.maxSlots - bundleState.slots)
        viewState.setAuthorizedSlots(allAccounts)
        viewState.setUnauthorizedSlots(bundleAccounts.filterNot {
            return@filterNot accountsIdLookUp.contains(it.id)
        })
        viewState.setCurrentAccount(currentAccount)
    }

    fun forget(account: AccountInfo) {
        withAccountComponent { component ->
            GlobalScope.launch(Dispatchers.Main + lifecycleJob) {
                viewState.setBlockingDialogVisibility(true)
                withContext(Dispatchers.IO) {
                    component.forgetBundleAccountInteractor().executeSuspended(account)
                }
                viewState.setBlockingDialogVisibility(false)
            }
        }
    }

    /**
     * Both overloads open the same dialog by short link, whether the account is authorized or only
     * in the bundle.
     */
    fun open(accountInfo: AccountInfo) = open(accountInfo.shortLink)

    fun open(account: BundleAccount) = open(account.shortLink)

    private fun open(shortLink: String) {
        withAccountComponent { component ->
            component.instagramUserDialogHelper().show(shortLink)
        }
    }

    fun swap(account: AccountInfo) {
        // Swapping to the account that is already current does nothing, by equals comparison.
        if(accountsRepository.current == account) return
        GlobalScope.launch(Dispatchers.Main + lifecycleJob) {
            viewState.setBlockingDialogVisibility(true)
            // The blocking dialog stays up for at least one second, and 400 ms more when the
            // interactor returns true.
            delay(TimeUnit.SECONDS.toMillis(1L))
            val isSwapSucceedWithChanges = withContext(Dispatchers.IO) {
                return@withContext swapBundleAccountInteractor.executeSuspended(account)
            }
            if(isSwapSucceedWithChanges) delay(400L)
            viewState.setBlockingDialogVisibility(false)
        }
    }

    fun refresh() {
        // The refresh indicator starts on subscribe and stops on completion, error or disposal,
        // because doFinally covers all three.
        withAccountComponent { component ->
            component.updateCommonDataInteractor().updateAccountsBundleStateCompletableUI()
                .doOnSubscribe { viewState.onStartRefresh() }
                .doFinally { viewState.onFinishRefresh() }.bindSubscribe()
        }
    }

    /**
     * Authorized accounts unlink by serverId and bundle accounts by id; both go to the same
     * interactor.
     */
    fun unlink(accountInfo: AccountInfo) = unlink(accountInfo.serverId)

    fun unlink(account: BundleAccount) = unlink(account.id)

    private fun unlink(accountId: Long) {
        withAccountComponent { component ->
            GlobalScope.launch(Dispatchers.Main + lifecycleJob){
                viewState.setBlockingDialogVisibility(true)
                delay(TimeUnit.SECONDS.toMillis(1L))
                withContext(Dispatchers.IO) {
                    component.unlinkBundleAccountInteractor().executeSuspended(accountId)
                }
                // A short pause after the IO call and before the dialog is hidden.
                delay(100L)
                viewState.setBlockingDialogVisibility(false)
            }
        }
    }

    fun attachNewAccount() {
        router.navigateTo(Screen.ADD_ACCOUNT_ACTIVITY)
    }

    fun authorize(account: BundleAccount) {
        router.navigateTo(Screen.ADD_ACCOUNT_ACTIVITY)

    }

    /**
     * Equal amounts count as enough: with 50 crystals and a price of 50 the confirmation dialog is
     * shown. elseThrow is used on both the points and the bundle state repositories.
     */
    fun onClickBuySlotForCrystals() {
        withAccountComponent { component ->
            val points = component.userPointsRepository().elseThrow
            val userCrystals = points.crystals
            val priceForSlotInCrystals = bundleStateRepository.elseThrow.priceForSlotInCrystals
            if (userCrystals >= priceForSlotInCrystals)
                viewState.showConfirmationBuyingSlotForCrystalsDialog(priceForSlotInCrystals)
            else
                viewState.onNotEnoughCrystalsForBuyingSlot()
        }
    }

    /**
     * Runs after the confirmation dialog; the blocking dialog covers the purchase, and
     * onSlotBought is sent only on success.
     */
    fun buSlotForCrystals() {
        withAccountComponent { component ->
            component.buySlotForCrystalsInteractor().executeOnUI()
                .doOnSubscribe { viewState.setBlockingDialogVisibility(true) }
                .doFinally { viewState.setBlockingDialogVisibility(false) }.bindSubscribe { viewState.onSlotBought() }
        }
    }

    fun buySlotForMoney() = activityRouter.navigateToProductsScreen(ActivityRouter.ProductsType.SLOTS)

    /**
     * When the components manager returns no account component, the block is skipped, so the
     * action does nothing.
     */
    private fun withAccountComponent(block: (AccountComponent) -> Unit) {
        componentsManager.accountComponent()?.let(block)
    }

    fun onClickLogout() = activityRouter.rewindToLogoutScreen()

    fun onClickReathenticateAccounts() {
        activityRouter.navigateToReauthScreen()
    }

    companion object {
        private const val TAG  = "MvpManageAccountsPresenter"
    }
}
