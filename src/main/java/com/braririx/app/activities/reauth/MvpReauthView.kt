/*
 * Declares the commands a presenter sends to the reauthentication screen. Each command carries a
 * Moxy strategy that decides whether it is stored and replayed to a view that attaches later, or
 * reaches only the views attached at call time.
 */
package com.braririx.app.activities.reauth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * Methods without their own annotation inherit this class-level strategy, so a newer call replaces
 * the stored one.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface MvpReauthView: MvpView {
    fun setAccounts(accounts: List<AccountInfo>)
    fun setMessage(id: Int)
    fun setBackPressedEnabled(enabled: Boolean)
    /**
     * Both block methods carry the same tag, content_state, and use a custom strategy instead of
     * the default.
     */
    @StateStrategyType(tag = "content_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun showMessageBlock()
    @StateStrategyType(tag = "content_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun showContentBlock()
    fun setDoneButtonEnabled(enabled: Boolean)
    fun setAccountReauthStatusProvider(provider: (Long) -> AccountReauthStatus)

    @StateStrategyType(SkipStrategy::class)
    fun showSnackbar(msgId: Int)

    fun setUserMessagesEnabled(enabled: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun noticeNotAllAccountsReauthenticated()
    @StateStrategyType(SkipStrategy::class)
    fun noticeNoReauthenticatedAccounts()
}
