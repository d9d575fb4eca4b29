package com.braririx.app.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.user.feed.Message

interface MvpMessagesView : MvpView {
    /**
     * Kept and replayed to views that attach later; every delete is stored and replayed in order.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun delete(message: Message)

    /**
     * Delivered once, never replayed on reattach.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun rollback(message: Message)
}
