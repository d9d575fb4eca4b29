/*
 * Declares the calls a transfer-crystals screen accepts from its presenter. Each call carries a
 * Moxy state strategy that decides whether it is stored and replayed to a view that attaches
 * later. Ongoing values such as limits, fee, balances and lists use AddToEndSingleStrategy, so the
 * newest call of each method is kept. Paired start and stop status methods share one tag under
 * AddToEndSingleUniqueTagStrategy. One-shot events use OneExecutionStateStrategy or SkipStrategy.
 * The matching command class in the view state must use the same strategy and tag as the
 * annotation here.
 */
package com.braririx.app.fragments.transfer

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity

interface MvpTransferCrystalsView : MvpView {
    /**
     * Shares its tag with onTransferCrystalsStopped, so both calls are handled under one tag as a
     * single started/stopped status.
     */
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "transfer_crystals_status")
    fun onTransferCrystalsStarted()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "transfer_crystals_status")
    fun onTransferCrystalsStopped()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFaveUsers(users: List<BookmarkAggregation>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBundleAccounts(accounts: List<BundleAccount>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setReceiverAvatarURL(url: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setMaxAmountCrystals(amount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setMinAmountCrystals(amount: Int)

    /**
     * OneExecutionStateStrategy delivers the amount once and does not re-apply it when the view is
     * recreated, so a value the user typed afterwards is not overwritten.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAmountCrystals(amount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSendButtonEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFee(fee: String)

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "updating_transactions_status")
    fun onStartUpdatingTransactions()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "updating_transactions_status")
    fun onStopUpdatingTransactions()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "loading_more_transactions_status")
    fun onStartLoadingMoreTransactions()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "loading_more_transactions_status")
    fun onStopLoadingMoreTransactions()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun insertTransfer(transfer: CrystalsTransferTransaction)

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "transactions")
    fun setTransactions(transactions: List<CrystalsTransferTransaction>)

    /**
     * SkipStrategy stores nothing, so the link reaches only views attached at call time and is
     * lost otherwise.
     */
    @StateStrategyType(SkipStrategy::class)
    fun setReceiverShortLink(link: String?)

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "create_fave_state")
    fun onCreateFaveStarted()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "create_fave_state")
    fun onCreateFaveFinished()

    @StateStrategyType(SkipStrategy::class)
    fun onFaveUserAdded(user: BookmarkedUserEntity)

    @StateStrategyType(SkipStrategy::class)
    fun onReceiverShortLinkFieldEmpty()

    /**
     * Delivered once to an attached view, then dropped from the stored state so it does not fire
     * again after recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onCrystalsSend()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUserCrystals(crystals: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCommissionInBundle(commission: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBundleAdviceVisible(visible: Boolean)
}
