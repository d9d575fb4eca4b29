/*
 * Drives the crystal-transfer screen: it pushes limits, fee, balance, transaction history,
 * favourite users and bundle accounts into the view state, and turns the receiver field's text
 * into an avatar lookup and a transfer request. User input arrives through onTransferLinkChanged
 * and onTransferCrystalsCountChanged, which feed two PublishSubjects; these drive send-button
 * enabling, the choice of fee for bundle receivers and a debounced avatar lookup.
 * filledReceiverShortLink holds the latest field text, while validReceiverShortLink holds the
 * receiver whose avatar is known; it is set by a bundle match, a finished lookup or one of the
 * insertFrom methods. Subscriptions are made in onFirstViewAttach and registered with bind, and
 * keyed ones are disposed by key before they are replaced.
 */
package com.braririx.app.fragments.transfer

import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper
import com.braririx.app.interactors.InstUsersInteractor
import com.braririx.app.interactors.UpdateCommonDataInteractor
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor
import com.braririx.app.interactors.faveUsers.ObserveFaveUsersInteractor
import com.braririx.app.interactors.faveUsers.RefreshFaveUsersInteractor
import com.braririx.app.interactors.faveUsers.RemoveFaveUserInteractor
import com.braririx.app.interactors.transfer.TransferCrystalsInteractor
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundle
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.utils.rx.ERROR_HANDLER_STUB
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.combineLatestAND
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@InjectViewState
class MvpTransferCrystalsPresenter(
    private val observeFaveUsersInteractor: ObserveFaveUsersInteractor,
    private val refreshFaveUsersInteractor: RefreshFaveUsersInteractor,
    private val getAllFaveUsersInteractor: GetAllFaveUsersInteractor,
    private val accountsRepository: AccountsRepository,
    private val schedulersProvider: SchedulersProvider,
    private val transferCrystalsInteractor: TransferCrystalsInteractor,
    private val getInstagramUserDataInteractor: InstUsersInteractor,
    private val transactionsRepository: CrystalsTransferTransactionsRepository,
    private val bundleRepository: AccountsBundleStateRepository,
    private val account: AccountInfo,
    private val serverPropertiesRepository: ServerPropertiesRepository,
    private val userPointsRepository: UserPointsRepository,
    private val addFaveUserInteractor: AddFaveUserInteractor,
    private val updateCommonDataInteractor: UpdateCommonDataInteractor,
    private val removeFaveUserInteractor: RemoveFaveUserInteractor,
    private val targetShortLink: String?,
    private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
    private val instagramUserDialogHelper: InstagramUserDialogHelper,
    private val adsManager: AdsManager,
    private val clientAppPropertiesRepository: ClientAppPropertiesRepository
) : MvpRxPresenter<MvpTransferCrystalsView>() {
    companion object {
        private const val TAG = "MvpTransferCrystalsPresenter"
        private const val ACTION_KEY_LOAD_AVATAR = "load_user_avatar"
    }

    /**
     * Latest trimmed receiver text, written in doOnNext before the debounce, so it follows every
     * change; addFaveUser() and the server-properties refresh read it.
     */
    private var filledReceiverShortLink: String? = null
    /**
     * Receiver whose avatar is currently resolved, or null while unresolved;
     * onReceiverShortLinkChanged skips work when the text equals it, and
     * onClickOpenReceiverProfile opens only this value.
     */
    private var validReceiverShortLink: String? = null

    /**
     * PublishSubjects replay nothing, so each consumer adds its own startWith value.
     */
    private val transferCrystalsCountChangedPublisher = PublishSubject.create<Int>()
    private val receiverShortLinkChangedPublisher = PublishSubject.create<String>()

    /**
     * Loads the bookmarks on IO and pushes them to the view on Main at construction; the later
     * favourites observer in onFirstViewAttach drops its first emission.
     */
    init {
        GlobalScope.launch(Dispatchers.Main) {
            viewState.setFaveUsers(withContext(Dispatchers.IO) {
                getAllFaveUsersInteractor.getBookmarks()
            })
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val serverProperties = serverPropertiesRepository.elseThrow
        val maxAmountCrystals = serverProperties.transfer_max_amount
        val minAmountCrystals = serverProperties.transfer_min_amount
        viewState.setFee(parseFee(userAccessLevelPropertiesRepository.elseThrow.accessLevelProperties.crystalsTransferFeePercent))
        viewState.setMaxAmountCrystals(maxAmountCrystals)
        viewState.setMinAmountCrystals(minAmountCrystals)
        // The amount starts at the minimum, matching the startWith(minAmountCrystals) below, so
        // the amount check begins as true.
        viewState.setAmountCrystals(minAmountCrystals)
        viewState.setSendButtonEnabled(false)
        viewState.setReceiverShortLink(targetShortLink ?: "")

        // On each server-properties update, the fee and limits are re-sent only once
        // filledReceiverShortLink is non-null; the fee is the bundle fee when the receiver is an
        // account in the current bundle, otherwise the access-level fee.
        serverPropertiesRepository.observe(this)
            .subscribe { optProperties ->
                optProperties.useIfPresent { properties ->
                    Log.i(TAG, "update from: $properties")
                    val bundleState = bundleRepository.elseThrow
                    filledReceiverShortLink?.let { shortLink ->
                        if (containsAccountWithShortLink(bundleState, shortLink)) {
                            // bundle is non-null here, because the AccountsBundleState overload
                            // returns false for a null bundle.
                            viewState.setFee(parseFee(bundleState.bundle!!.crystalsTransferFeePercent))
                        } else {
                            viewState.setFee(parseFee(userAccessLevelPropertiesRepository.elseThrow.accessLevelProperties.crystalsTransferFeePercent))
                        }
                        viewState.setMaxAmountCrystals(properties.transfer_max_amount)
                        viewState.setMinAmountCrystals(properties.transfer_min_amount)
                    }
                }

            }


        val bundle = bundleRepository.get()?.bundle
        // Example: with no bundle, or with maxSlots of 1, the advice is shown with the client's
        // bundle transfer fee; with maxSlots of 2 or more it is hidden.
        if (bundle == null || bundle.maxSlots <= 1) {
            val fee = clientAppPropertiesRepository.elseThrow.bundle_transfers_fee_percent
            viewState.setCommissionInBundle(fee)
            viewState.setBundleAdviceVisible(true)
        } else {
            viewState.setBundleAdviceVisible(false)
        }

        // The receiver counts as filled when it is not blank; the startWith value lets a preset
        // targetShortLink count before any typing.
        val receiverShortLinkObs = receiverShortLinkChangedPublisher
            .startWith(targetShortLink ?: "")
            .map { it.isNotEmpty() && !it.isBlank() }

        // Example with a minimum of 10: an amount of 9 maps to false and 10 maps to true.
        val transferCrystalsCountObs = transferCrystalsCountChangedPublisher
            .startWith(minAmountCrystals)
            .map { it >= minAmountCrystals }

        combineLatestAND(receiverShortLinkObs, transferCrystalsCountObs)
            .subscribe { isEnabled -> viewState.setSendButtonEnabled(isEnabled) }
            .bind()

        // Sets up the fee subscription for the bundle read at attach time; each bundle update in
        // initiateBundleAccounts replaces it.
        initiateFeeChanges(bundle)
        initiateReceiverShortLinkChangesObserver()
        initiateBundleAccounts()

        // Shows the current balance at once; the observer below then keeps it current on the UI
        // scheduler.
        userPointsRepository.elseThrow
            .crystals
            .let { viewState.setUserCrystals(it) }

        userPointsRepository.observe(this)
            .observeOn(schedulersProvider.ui)
            .subscribe { optUser ->
                optUser.map { user -> user.crystals }
                    .useIfPresent { viewState.setUserCrystals(it) }
            }
            .bind()

        // Triggers a refresh only when nothing is cached or the cached list is empty; update()
        // also refreshes the server properties.
        transactionsRepository.get()
            .let { crystalsTransfers ->
                if (crystalsTransfers == null || crystalsTransfers.crystalsTransfers.isEmpty()) {
                    update()
                }
            }

        transactionsRepository.observeWithStart()
            .observeOn(schedulersProvider.ui)
            .bindSubscribe(
                { optTransfers ->
                    optTransfers
                        .useIfPresent { transfers -> viewState.setTransactions(transfers.crystalsTransfers) }
                    // An absent value clears the list in the view instead of leaving stale
                    // transfers.
                    optTransfers.ifNotPresent { viewState.setTransactions(listOf()) }
                },
                {}
            )

        refreshFaveUsersInteractor.execute()
        // skip(1) drops the first emission; the list shown at start comes from the init block.
        observeFaveUsersInteractor.observeFaveUsersOnUI()
            .skip(1)
            .bindSubscribe { viewState.setFaveUsers(it) }
    }

    private fun initiateReceiverShortLinkChangesObserver() {
        // startWith("") resets filledReceiverShortLink on attach; the avatar lookup waits until
        // the text has been unchanged for 200 ms.
        receiverShortLinkChangedPublisher
            .startWith("")
            .doOnNext { shortLink ->
                filledReceiverShortLink = shortLink
                // The avatar is cleared on the first keystroke that moves away from the resolved
                // receiver, not after the debounce.
                if (shortLink != validReceiverShortLink) {
                    viewState.setReceiverAvatarURL(null)
                }
            }
            .debounce(200L, TimeUnit.MILLISECONDS)
            .observeOn(schedulersProvider.ui)
            .subscribe { shortLink -> onReceiverShortLinkChanged(shortLink) }
            .bind()
    }

    /**
     * Applies the cached bundle accounts first, then re-wires the fee and the account list on each
     * bundle emission; an emission with no bundle or no accounts leaves the shown list unchanged.
     */
    private fun initiateBundleAccounts() {
        bundleRepository.get()?.bundle?.accounts?.let {
            applyBundleAccountsForView(it)
        }
        bundleRepository.observe(this)
            .observeOn(schedulersProvider.ui)
            .subscribe {
                val bundle = it.value?.bundle
                initiateFeeChanges(bundle)
                bundle?.accounts?.let {
                    applyBundleAccountsForView(it)
                }
            }
            .bind()
    }

    private fun initiateFeeChanges(bundle: AccountsBundle?) {
        // Disposing by key keeps at most one fee subscription; with a null or empty bundle the
        // method returns after disposing, so no bundle fee rule stays active.
        dispose("check_fee_for_bundle")
        if (bundle == null || bundle.accounts.isEmpty()) return
        // There is no start value, so the bundle fee rule applies from the next receiver change.
        receiverShortLinkChangedPublisher
            .subscribe { shortLink ->
                if (containsAccountWithShortLink(bundle, shortLink))
                    viewState.setFee(parseFee(bundle.crystalsTransferFeePercent))
                else
                    viewState.setFee(parseFee(userAccessLevelPropertiesRepository.elseThrow.accessLevelProperties.crystalsTransferFeePercent))
            }
            .bind("check_fee_for_bundle")
    }

    private fun applyBundleAccountsForView(bundleAccounts: List<BundleAccount>?) {
        if (bundleAccounts != null) {
            // The current account is left out and the rest are sorted newest first by addedTime.
            val currentAccount = accountsRepository.currentElseThrow
            bundleAccounts
                .filter { it.shortLink != currentAccount.shortLink }
                .sortedByDescending { account -> account.addedTime }
                .let { viewState.setBundleAccounts(it) }
        } else {
            viewState.setBundleAccounts(listOf())
        }
    }

    fun update() {
        updateCommonDataInteractor.updateServerProperties()
        // doOnSubscribe and doFinally bracket the progress indicator, so it stops on success,
        // error or disposal.
        transactionsRepository.refresh()
            .doOnSubscribe { viewState.onStartUpdatingTransactions() }
            .doFinally { viewState.onStopUpdatingTransactions() }
            .bindSubscribe()
    }

    /**
     * Example: 5 becomes "5%".
     */
    internal fun parseFee(dirtyFee: Int) = "$dirtyFee%"

    fun transfer(link: String, amount: Int) {
        // Each known profile URL prefix is stripped in turn
        val dirtyShortLink = link
            .let { if (it.startsWith("https://instagram.com/")) it.substring(22, it.length) else it }
            .let { if (it.startsWith("http://instagram.com/")) it.substring(21, it.length) else it }
            .let { if (it.startsWith("https://www.instagram.com/")) it.substring(26, it.length) else it }
            .let { if (it.startsWith("http://www.instagram.com/")) it.substring(25, it.length) else it }
            .trimIndent()
        // Removes every space, not only the outer ones, so " ab cd " becomes "abcd"; the result
        // goes to the transfer as is, and parseShortLink is used only for the avatar lookup.
        val cleanShortLink = dirtyShortLink.trim().replace(" ", "")

        // Empty input clears the field and pushes "" into the receiver stream, which disables the
        // send button; no transfer is made.
        if (cleanShortLink.isEmpty()) {
            viewState.setReceiverShortLink("")
            onTransferLinkChanged("")
        } else {
            // The normalized value is written back and pushed into the receiver stream before the
            // transfer, so the fee, avatar and button follow what is actually sent.
            viewState.setReceiverShortLink(cleanShortLink)
            onTransferLinkChanged(cleanShortLink)
            transferCrystalsInteractor.transferUI(cleanShortLink, amount)
                .observeOn(schedulersProvider.ui)
                .doOnSubscribe { viewState.onTransferCrystalsStarted() }
                .doFinally { viewState.onTransferCrystalsStopped() }
                .subscribe({
                    // Success tries an interstitial ad and then notifies the view; errors are only
                    // logged.
                    adsManager.tryShowInterstitial()
                    viewState.onCrystalsSend()
                }, { throwable ->
                    Log.e(TAG, "transfer -> error = ", throwable)
                }).bind()
        }


    }

    private fun onReceiverShortLinkChanged(dirtyShortLink: String) {
        // Skipping an already resolved receiver keeps the avatar from insertFrom or an earlier
        // lookup without a new request.
        if (dirtyShortLink == validReceiverShortLink) return

        val accounts = bundleRepository.get()
            ?.bundle
            ?.accounts
        val index = accounts?.indexOfFirst { it.shortLink == dirtyShortLink }

        // A bundle account match takes its avatar from the bundle with no lookup.
        if (index != null && index >= 0) {
            val account: BundleAccount = accounts!![index]
            validReceiverShortLink = account.shortLink
            viewState.setReceiverAvatarURL(account.avatarURL)
        } else {
            val shortLink = parseShortLink(dirtyShortLink)
            viewState.setReceiverAvatarURL(null)
            validReceiverShortLink = null

            if (shortLink != null && shortLink.isNotEmpty() && !shortLink.isBlank()) {
                // Disposing the previous lookup stops an older, slower response from overwriting
                // the avatar for newer text.
                dispose(ACTION_KEY_LOAD_AVATAR)

                avatarSingle(shortLink)
                    .doOnSubscribe {
                        viewState.setReceiverAvatarURL(null)
                        validReceiverShortLink = null
                    }
                    .doOnSuccess { validReceiverShortLink = shortLink }
                    .subscribe(viewState::setReceiverAvatarURL, ERROR_HANDLER_STUB)
                    .bind(ACTION_KEY_LOAD_AVATAR)
            }
        }
    }

    /**
     * Fetches the user with GET_OR_LOAD user data and the UPDATE posts strategy, then keeps only
     * the avatar URL.
     */
    private fun avatarSingle(shortLink: String): Single<String> =
        getInstagramUserDataInteractor.get(
            InstUsersInteractor.Request(
                shortLink,
                true,
                InstUsersInteractor.Request.UserDataStrategy.GET_OR_LOAD,
                InstUsersInteractor.Request.PostsDataStrategy.UPDATE
            )
        ).map(InstUserEntity::avatarURL)

    private fun parseShortLink(dirtyShortLink: String): String? =
        when {
            dirtyShortLink.isEmpty() -> null
            dirtyShortLink.isBlank() -> null
            dirtyShortLink.contains("/") -> {
                val index = dirtyShortLink.lastIndexOf("/")
                if (index != dirtyShortLink.lastIndex) dirtyShortLink.substring(index + 1, dirtyShortLink.length) else null
            }
            dirtyShortLink.contains("@") -> {
                val index = dirtyShortLink.lastIndexOf("@")
                if (index != dirtyShortLink.lastIndex) dirtyShortLink.substring(index + 1, dirtyShortLink.length) else null
            }
            else -> dirtyShortLink
        }

    fun onTransferCrystalsCountChanged(crystals: Int) {
        transferCrystalsCountChangedPublisher.onNext(crystals)
    }

    fun onTransferLinkChanged(link: String) {
        // Trims before emitting, so surrounding whitespace never reaches the fee, avatar or button
        // logic.
        receiverShortLinkChangedPublisher.onNext(link.trim())
    }

    fun onClickOpenReceiverProfile() {
        // Does nothing until a receiver has been resolved.
        validReceiverShortLink?.let { showInstagramUser(it) }
    }

    fun onClickOpenAccount(transfer: CrystalsTransferTransaction) {
        // Opens the other party: if the sender's id is this account's serverId, the receiver is
        // shown, otherwise the sender.
        if (transfer.sender.id == account.serverId) {
            showInstagramUser(transfer.receiver.shortLink)
        } else {
            showInstagramUser(transfer.sender.shortLink)
        }
    }

    fun onClickOpenAccount(account: BundleAccount) {
        showInstagramUser(account.shortLink)
    }

    private fun showInstagramUser(shortLink: String) {
        instagramUserDialogHelper.show(shortLink)
    }

    fun removeFaveUser(user: BookmarkAggregation) {
        removeFaveUserInteractor.execute(user.meta)
    }

    fun addFaveUser() {
        // Uses the raw field text, which may not have been resolved to a user.
        filledReceiverShortLink?.let {
            addFaveUser(it)
        }
    }

    fun addFaveUser(transfer: CrystalsTransferTransaction) {
        // Picks the other party by comparing short links, unlike onClickOpenAccount, which
        // compares server ids.
        val shortLink = if (account.shortLink == transfer.sender.shortLink)
            transfer.receiver.shortLink
        else
            transfer.sender.shortLink
        addFaveUser(shortLink)
    }

    private fun addFaveUser(shortLink: String) {
        // Blank input only notifies the view.
        if (shortLink.isEmpty() || shortLink.isBlank()) {
            viewState.onReceiverShortLinkFieldEmpty()
            return
        }
        // Accounts in the current bundle are not added as favourites.
        if (containsAccountWithShortLink(bundleRepository.elseThrow, shortLink)) return
        // The coroutine runs on Main joined with lifecycleJob; the started state stays visible for
        // at least one second before the interactor runs.
        GlobalScope.launch(Dispatchers.Main + lifecycleJob) {
            viewState.onCreateFaveStarted()
            delay(TimeUnit.SECONDS.toMillis(1))
            addFaveUserInteractor.executeSuspended(shortLink)
            viewState.onCreateFaveFinished()
        }

    }

    fun insertFrom(user: BookmarkAggregation) {
        // validReceiverShortLink is set before the field, so when this text reaches
        // onReceiverShortLinkChanged it returns early and the doOnNext check keeps this avatar.
        validReceiverShortLink = user.user.shortLink
        viewState.setReceiverAvatarURL(user.user.avatarURL)
        viewState.setReceiverShortLink(user.user.shortLink)
    }

    fun insertFrom(account: BundleAccount) {
        validReceiverShortLink = account.shortLink
        viewState.setReceiverAvatarURL(account.avatarURL)
        viewState.setReceiverShortLink(account.shortLink)
    }

    /**
     * Fills the field with the other party of the transfer, chosen by server id, and uses the
     * avatar stored in the transfer.
     */
    fun insertFrom(transfer: CrystalsTransferTransaction) {
        val shortLink: String
        val avatarURL: String
        if (account.serverId == transfer.sender.id) {
            shortLink = transfer.receiver.shortLink
            avatarURL = transfer.receiver.avatarURL
        } else {
            shortLink = transfer.sender.shortLink
            avatarURL = transfer.sender.avatarURL
        }
        validReceiverShortLink = shortLink
        viewState.setReceiverShortLink(shortLink)
        viewState.setReceiverAvatarURL(avatarURL)
    }

    private fun containsAccountWithShortLink(state: AccountsBundleState, shortLink: String): Boolean {
        // A state with no bundle never contains the receiver.
        val bundle = state.bundle ?: return false
        return containsAccountWithShortLink(bundle, shortLink)
    }

    private fun containsAccountWithShortLink(bundle: AccountsBundle, shortLink: String) =
        bundle.accounts.any { it.shortLink == shortLink }
}
