/*
 * Implements the transfer-crystals view interface as a recording proxy. Each call is wrapped in a
 * command object, recorded in mViewCommands according to its strategy, and forwarded to every
 * attached view. The MvpViewState base class replays the commands still stored when a view
 * attaches, which is how a recreated screen regains its state. Every override follows the same
 * order: build the command, call beforeApply, apply the command to each view, and call afterApply
 * only if at least one view received it. The inner command classes carry the arguments and name
 * their tag and strategy, which must match the annotations on MvpTransferCrystalsView.
 */
package com.braririx.app.fragments.transfer

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity

/**
 * Extends MvpViewState, which owns mViewCommands and mViews. The presenter calls this object
 * instead of a real view, so calls made while no view is attached still update the stored queue.
 */
class `MvpTransferCrystalsView$$State` : MvpViewState<MvpTransferCrystalsView>(), MvpTransferCrystalsView {

    /**
     * Example: with no attached view, only beforeApply runs. With two attached views, both get
     * onTransferCrystalsStarted and afterApply runs once.
     */
    override fun onTransferCrystalsStarted() {
        val command = OnTransferCrystalsStartedCommand()
        // Lets the command's strategy update the stored queue before any view sees the call, so
        // the queue already reflects this call when views are updated.
        mViewCommands.beforeApply(command)
        mViews?.run {
            // An empty view set also skips afterApply. A command that its strategy removes in
            // afterApply, such as a one-shot event, therefore stays queued until a view attaches.
            if(!isEmpty()){
                forEach {
                    it.onTransferCrystalsStarted()
                }
                // Called once after all views, not once per view, so the strategy sees a single
                // delivery however many views are attached.
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Uses the same tag as the started call, so both pass through AddToEndSingleUniqueTagStrategy
     * under transfer_crystals_status.
     */
    override fun onTransferCrystalsStopped() {
        val command = OnTransferCrystalsStoppedCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onTransferCrystalsStopped()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun setFaveUsers(users: List<BookmarkAggregation>) {
        val command = SetFaveUsersCommand(
            users
        )
        // AddToEndSingleStrategy removes any stored SetFaveUsersCommand and appends this one, so
        // only the latest list is replayed. An empty list replaces a non-empty one in the same
        // way.
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setFaveUsers(
                        users
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun setBundleAccounts(accounts: List<BundleAccount>) {
        val command = SetBundleAccountsCommand(
            accounts
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setBundleAccounts(
                        accounts
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * A null url is stored and forwarded as-is; the view decides what null means.
     */
    override fun setReceiverAvatarURL(url: String?) {
        val command = SetReceiverAvatarURLCommand(
            url
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setReceiverAvatarURL(
                        url
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun setMaxAmountCrystals(amount: Int) {
        val command = SetMaxAmountCrystalsCommand(
            amount
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setMaxAmountCrystals(
                        amount
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun setMinAmountCrystals(amount: Int) {
        val command = SetMinAmountCrystalsCommand(
            amount
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setMinAmountCrystals(
                        amount
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Uses OneExecutionStateStrategy, so afterApply removes the command once it is delivered. The
     * amount is pushed once, and a recreated view keeps whatever the user entered later.
     */
    override fun setAmountCrystals(amount: Int) {
        val command = SetAmountCrystalsCommand(
            amount
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setAmountCrystals(
                        amount
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        val command = SetSendButtonEnabledCommand(
            enabled
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setSendButtonEnabled(
                        enabled
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * The fee arrives as a String, already formatted by the caller, and only the latest value is
     * kept for replay.
     */
    override fun setFee(fee: String) {
        val command = SetFeeCommand(
            fee
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setFee(
                        fee
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Start and stop for transaction updates share the tag updating_transactions_status, separate
     * from the loading-more tag, so the two progress states are tracked independently.
     */
    override fun onStartUpdatingTransactions() {
        val command = OnStartUpdatingTransactionsCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onStartUpdatingTransactions()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun onStopUpdatingTransactions() {
        val command = OnStopUpdatingTransactionsCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onStopUpdatingTransactions()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Uses its own tag loading_more_transactions_status, distinct from
     * updating_transactions_status, so paging progress does not interfere with the refresh status.
     */
    override fun onStartLoadingMoreTransactions() {
        val command = OnStartLoadingMoreTransactionsCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onStartLoadingMoreTransactions()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun onStopLoadingMoreTransactions() {
        val command = OnStopLoadingMoreTransactionsCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onStopLoadingMoreTransactions()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * InsertTransferCommand uses AddToEndSingleStrategy, which matches by class, so the queue
     * holds at most one insert at a time: the most recent one.
     */
    override fun insertTransfer(transfer: CrystalsTransferTransaction) {
        val command = InsertTransferCommand(
            transfer
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.insertTransfer(
                        transfer
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun setTransactions(transactions: List<CrystalsTransferTransaction>) {
        val command = SetTransactionsCommand(
            transactions
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setTransactions(
                        transactions
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * SkipStrategy leaves the queue untouched, so the link reaches only the views attached right
     * now and is never replayed. With no view attached, the call has no effect.
     */
    override fun setReceiverShortLink(link: String?) {
        val command = SetReceiverShortLinkCommand(
            link
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setReceiverShortLink(
                        link
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Shares the tag create_fave_state with onCreateFaveFinished, forming one started/finished
     * pair for bookmark creation.
     */
    override fun onCreateFaveStarted() {
        val command = OnCreateFaveStartedCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onCreateFaveStarted()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun onCreateFaveFinished() {
        val command = OnCreateFaveFinishedCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onCreateFaveFinished()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * The added bookmark is sent as a one-time notification under SkipStrategy and is not stored.
     */
    override fun onFaveUserAdded(user: BookmarkedUserEntity) {
        val command = OnFaveUserAddedCommand(
            user
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onFaveUserAdded(
                        user
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * A SkipStrategy event, so it reaches only currently attached views and leaves no trace in the
     * queue.
     */
    override fun onReceiverShortLinkFieldEmpty() {
        val command = OnReceiverShortLinkFieldEmptyCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onReceiverShortLinkFieldEmpty()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * If no view is attached, the send event waits in the queue, fires once when a view attaches,
     * and is then removed.
     */
    override fun onCrystalsSend() {
        val command = OnCrystalsSendCommand()
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.onCrystalsSend()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun setUserCrystals(crystals: Int) {
        val command = SetUserCrystalsCommand(
            crystals
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setUserCrystals(
                        crystals
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * The commission is an Int, and only the newest SetCommissionInBundleCommand survives in the
     * queue.
     */
    override fun setCommissionInBundle(commission: Int) {
        val command = SetCommissionInBundleCommand(
            commission
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setCommissionInBundle(
                        commission
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun setBundleAdviceVisible(visible: Boolean) {
        val command = SetBundleAdviceVisibleCommand(
            visible
        )
        mViewCommands.beforeApply(command)
        mViews?.run {
            if(!isEmpty()){
                forEach {
                    it.setBundleAdviceVisible(
                        visible
                    )
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * The first constructor argument is the command's tag, here the method name.
     * AddToEndSingleStrategy matches stored commands by class, not by tag.
     */
    inner class SetBundleAdviceVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<MvpTransferCrystalsView>("setBundleAdviceVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view
            .setBundleAdviceVisible(
                visible
            )
    }

    /**
     * apply is what the base class calls both on live delivery and on replay, so the stored
     * commission reaches a newly attached view unchanged.
     */
    inner class SetCommissionInBundleCommand(
        val commission: Int
    ) : ViewCommand<MvpTransferCrystalsView>("setCommissionInBundle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view
            .setCommissionInBundle(
                commission
            )
    }

    inner class SetUserCrystalsCommand(
        val crystals: Int
    ) : ViewCommand<MvpTransferCrystalsView>("setUserCrystals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view
            .setUserCrystals(
                crystals
            )
    }

    /**
     * Has no fields. OneExecutionStateStrategy removes this one-shot event command from the queue
     * after delivery.
     */
    inner class OnCrystalsSendCommand
        : ViewCommand<MvpTransferCrystalsView>("onCrystalsSend", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onCrystalsSend()
    }

    /**
     * SkipStrategy means instances of this command are never kept in the queue and never replayed.
     */
    inner class OnReceiverShortLinkFieldEmptyCommand
        : ViewCommand<MvpTransferCrystalsView>("onReceiverShortLinkFieldEmpty", SkipStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onReceiverShortLinkFieldEmpty()
    }

    inner class OnFaveUserAddedCommand(
        val user: BookmarkedUserEntity
    ) : ViewCommand<MvpTransferCrystalsView>("onFaveUserAdded", SkipStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onFaveUserAdded(
            user
        )
    }

    /**
     * Shares the tag create_fave_state with OnCreateFaveStartedCommand, as in the interface
     * annotation. The two are different classes, so only a tag-based strategy links them.
     */
    inner class OnCreateFaveFinishedCommand
        : ViewCommand<MvpTransferCrystalsView>("create_fave_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onCreateFaveFinished()
    }

    inner class OnCreateFaveStartedCommand
        : ViewCommand<MvpTransferCrystalsView>("create_fave_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onCreateFaveStarted()
    }

    inner class SetReceiverShortLinkCommand(
        val link: String?
    ) : ViewCommand<MvpTransferCrystalsView>("setReceiverShortLink", SkipStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setReceiverShortLink(
            link
        )
    }

    /**
     * Its tag, transactions, matches the annotation on setTransactions rather than the method
     * name, which is what AddToEndSingleUniqueTagStrategy receives.
     */
    inner class SetTransactionsCommand(
        val transactions: List<CrystalsTransferTransaction>
    ) : ViewCommand<MvpTransferCrystalsView>("transactions", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setTransactions(
            transactions
        )
    }

    /**
     * Holds a single transaction; replaying it calls insertTransfer on the new view with that
     * stored transaction.
     */
    inner class InsertTransferCommand(
        val transfer: CrystalsTransferTransaction
    ) : ViewCommand<MvpTransferCrystalsView>("insertTransfer", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.insertTransfer(
            transfer
        )
    }

    /**
     * Tag loading_more_transactions_status pairs this command with
     * OnStartLoadingMoreTransactionsCommand.
     */
    inner class OnStopLoadingMoreTransactionsCommand
        : ViewCommand<MvpTransferCrystalsView>("loading_more_transactions_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onStopLoadingMoreTransactions()
    }

    inner class OnStartLoadingMoreTransactionsCommand
        : ViewCommand<MvpTransferCrystalsView>("loading_more_transactions_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onStartLoadingMoreTransactions()
    }

    inner class OnStopUpdatingTransactionsCommand
        : ViewCommand<MvpTransferCrystalsView>("updating_transactions_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onStopUpdatingTransactions()
    }

    inner class OnStartUpdatingTransactionsCommand
        : ViewCommand<MvpTransferCrystalsView>("updating_transactions_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onStartUpdatingTransactions()
    }

    /**
     * The stored fee string is forwarded unchanged on replay.
     */
    inner class SetFeeCommand(
        val fee: String
    ) : ViewCommand<MvpTransferCrystalsView>("setFee", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setFee(
            fee
        )
    }

    inner class SetSendButtonEnabledCommand(
        val enabled: Boolean
    ) : ViewCommand<MvpTransferCrystalsView>("setSendButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setSendButtonEnabled(
            enabled
        )
    }

    /**
     * Holds the amount only until delivery, because OneExecutionStateStrategy drops the command in
     * afterApply.
     */
    inner class SetAmountCrystalsCommand(
        val amount: Int
    ) : ViewCommand<MvpTransferCrystalsView>("setAmountCrystals", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setAmountCrystals(
            amount
        )
    }

    inner class SetMinAmountCrystalsCommand(
        val amount: Int
    ) : ViewCommand<MvpTransferCrystalsView>("setMinAmountCrystals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setMinAmountCrystals(
            amount
        )
    }

    inner class SetMaxAmountCrystalsCommand(
        val amount: Int
    ) : ViewCommand<MvpTransferCrystalsView>("setMaxAmountCrystals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setMaxAmountCrystals(
            amount
        )
    }

    /**
     * The url field may be null, and apply passes it through unchanged.
     */
    inner class SetReceiverAvatarURLCommand(
        val url: String?
    ) : ViewCommand<MvpTransferCrystalsView>("setReceiverAvatarURL", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setReceiverAvatarURL(
            url
        )
    }

    inner class SetBundleAccountsCommand(
        val accounts: List<BundleAccount>
    ) : ViewCommand<MvpTransferCrystalsView>("setBundleAccounts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setBundleAccounts(
            accounts
        )
    }

    /**
     * The users list is held by reference and handed to each view that the command is applied to.
     */
    inner class SetFaveUsersCommand(
        val users: List<BookmarkAggregation>
    ) : ViewCommand<MvpTransferCrystalsView>("setFaveUsers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.setFaveUsers(
            users
        )
    }

    /**
     * Both status commands carry transfer_crystals_status, the tag AddToEndSingleUniqueTagStrategy
     * receives for this pair.
     */
    inner class OnTransferCrystalsStoppedCommand
        : ViewCommand<MvpTransferCrystalsView>("transfer_crystals_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onTransferCrystalsStopped()
    }

    /**
     * Must keep the same tag and strategy as the onTransferCrystalsStarted annotation, or replay
     * would differ from live delivery.
     */
    inner class OnTransferCrystalsStartedCommand
        : ViewCommand<MvpTransferCrystalsView>("transfer_crystals_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTransferCrystalsView) = view.onTransferCrystalsStarted()
    }
}
