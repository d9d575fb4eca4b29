/*
 * Declares a view contract and a holder that sits between the caller and the views. Each holder
 * method wraps its arguments in a small command object and hands it to viewCommands.beforeApply.
 * It then calls the same method on every view in views and finally passes the command to
 * viewCommands.afterApply. The interface annotations pick a strategy class per method, and the
 * holder repeats that choice in each command's constructor, using the inherited views and
 * viewCommands fields as its shared state.
 */
package com.braririx.app.dialogs.followOrder

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy as a
import com.braririx.app.storages.users.InstagramUserInfoEntity
import unnamed.TagStrategy
import unnamed.ViewCommand
import unnamed.ViewStateHolder

/**
 * Every method returns Unit and only pushes state into the view, so the holder can record each
 * call as a command without waiting for a result.
 */
interface MvpFollowOrderView: MvpView {
    /**
     * The alias a stands for Moxy's AddToEndSingleStrategy, which keeps one queued command per
     * method and moves the newest one to the end.
     */
    @StateStrategyType(a::class)
    fun setMaxAmount(maxAmount: Int)
    @StateStrategyType(a::class)
    fun setMinAmount(minAmount: Int)
    @StateStrategyType(a::class)
    fun setCancelable(value: Boolean)
    /**
     * The provider is a function from a proposed amount to whether that step is allowed; it is
     * stored as a reference, so a later view receives the same function object.
     */
    @StateStrategyType(a::class)
    fun setDecrementableProvider(provider: (newAmount: Int) -> Boolean)
    @StateStrategyType(a::class)
    fun setIncrementableProvider(provider: (newAmount: Int) -> Boolean)
    /**
     * Progress is a Long under TagStrategy keyed by "order_progress", and the same tag string is
     * passed to SetOrderProgressCommand.
     */
    @StateStrategyType(tag = "order_progress", value = TagStrategy::class)
    fun setOrderProgress(progress: Long)
    //loading
    @StateStrategyType(tag = "loading_progress", value = TagStrategy::class)
    fun showLoading()
    /**
     * hideLoading uses the same "loading_progress" tag as showLoading, so both go through
     * TagStrategy under one key.
     */
    @StateStrategyType(tag = "loading_progress", value = TagStrategy::class)
    fun hideLoading()
    @StateStrategyType(a::class)
    fun setInstagramUserData(userData: InstagramUserInfoEntity)
    /**
     * close goes through the same strategy a as the setters, with no separate one-shot strategy.
     */
    @StateStrategyType(a::class)
    fun close()
    /**
     * setVatEnabled and setVat are separate calls, and the holder tags their commands
     * "setVATEnabled" and "setVAT", which differ in case from the method names.
     */
    @StateStrategyType(a::class)
    fun setVatEnabled(bool: Boolean)
    @StateStrategyType(a::class)
    fun setVat(percent: Int)
    @StateStrategyType(a::class)
    fun setAmount(amount: Int)
    @StateStrategyType(a::class)
    fun setPrice(price: Int)
    /**
     * The three button-enabled calls each carry one Boolean and are independent, so a caller sets
     * each button's state on its own.
     */
    @StateStrategyType(a::class)
    fun setCreateOrderButtonEnabled(isEnabled: Boolean)
    @StateStrategyType(a::class)
    fun setDecrementButtonEnabled(isEnabled: Boolean)
    @StateStrategyType(a::class)
    fun setIncrementButtonEnabled(isEnabled: Boolean)
}

// Records every call as a command and forwards it to the attached views, if there are any.
class `MvpFollowOrderView$$State`(): ViewStateHolder<MvpFollowOrderView>(), MvpFollowOrderView {
    /**
     * Holds the argument so apply can repeat the call on a view later; the first constructor
     * argument is the tag and the second the strategy class, matching the annotation on
     * setMaxAmount.
     */
    inner class SetMaxAmountCommand(val maxAmount: Int): ViewCommand<MvpFollowOrderView>("setMaxAmount", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setMaxAmount(maxAmount)
        }
    }
    /**
     * With maxAmount 100, this builds SetMaxAmountCommand(100), offers it to viewCommands, then
     * calls setMaxAmount(100) on each attached view.
     */
    override fun setMaxAmount(maxAmount: Int) {
        val command = SetMaxAmountCommand(maxAmount)
        // beforeApply runs before the empty check, so the command is handed over even when no view
        // is attached.
        viewCommands.beforeApply(command)
        // On a null or empty views collection the method returns here, so afterApply is not
        // reached for that command.
        if (views == null || views.isEmpty()) {
            return
        }
        // Calls go straight to each view rather than through command.apply; both paths end in the
        // same view method.
        for (view in views) {
            view.setMaxAmount(maxAmount)
        }
        // afterApply is reached only after every view in the loop has returned without throwing.
        viewCommands.afterApply(command)
    }
    inner class SetMinAmountCommand(val minAmount: Int): ViewCommand<MvpFollowOrderView>("setMinAmount", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setMinAmount(minAmount)
        }
    }
    override fun setMinAmount(minAmount: Int) {
        val command = SetMinAmountCommand(minAmount)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setMinAmount(minAmount)
        }
        viewCommands.afterApply(command)
    }
    inner class SetCancelableCommand(val value: Boolean): ViewCommand<MvpFollowOrderView>("setCancelable", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setCancelable(value)
        }
    }
    override fun setCancelable(value: Boolean) {
        val command = SetCancelableCommand(value)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setCancelable(value)
        }
        viewCommands.afterApply(command)
    }
    /**
     * provider keeps the caller's lambda, with anything it captured, for as long as the command is
     * held.
     */
    inner class SetDecrementableProviderCommand(val provider: (newAmount: Int) -> Boolean): ViewCommand<MvpFollowOrderView>("setDecrementableProvider", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setDecrementableProvider(provider)
        }
    }
    /**
     * Every attached view gets the identical function reference, unchanged.
     */
    override fun setDecrementableProvider(provider: (newAmount: Int) -> Boolean) {
        val command = SetDecrementableProviderCommand(provider)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setDecrementableProvider(provider)
        }
        viewCommands.afterApply(command)
    }
    inner class SetIncrementableProviderCommand(val provider: (newAmount: Int) -> Boolean): ViewCommand<MvpFollowOrderView>("setIncrementableProvider", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setIncrementableProvider(provider)
        }
    }
    override fun setIncrementableProvider(provider: (newAmount: Int) -> Boolean) {
        val command = SetIncrementableProviderCommand(provider)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setIncrementableProvider(provider)
        }
        viewCommands.afterApply(command)
    }
    /**
     * Uses the "order_progress" tag string instead of the method name, matching the tag on the
     * interface.
     */
    inner class SetOrderProgressCommand(val progress: Long): ViewCommand<MvpFollowOrderView>("order_progress", TagStrategy::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setOrderProgress(progress)
        }
    }
    override fun setOrderProgress(progress: Long) {
        val command = SetOrderProgressCommand(progress)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setOrderProgress(progress)
        }
        viewCommands.afterApply(command)
    }
    /**
     * The command carries no data, so every ShowLoadingCommand does the same thing when applied.
     */
    inner class ShowLoadingCommand: ViewCommand<MvpFollowOrderView>("loading_progress", TagStrategy::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.showLoading()
        }
    }
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.showLoading()
        }
        viewCommands.afterApply(command)
    }
    /**
     * Shares the "loading_progress" tag with ShowLoadingCommand, so a later hide and an earlier
     * show reach TagStrategy under one key.
     */
    inner class HideLoadingCommand: ViewCommand<MvpFollowOrderView>("loading_progress", TagStrategy::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.hideLoading()
        }
    }
    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.hideLoading()
        }
        viewCommands.afterApply(command)
    }
    /**
     * The field is named instagramUserData while the interface parameter is userData; apply passes
     * the value through unchanged.
     */
    inner class SetInstagramUserDataCommand(val instagramUserData: InstagramUserInfoEntity): ViewCommand<MvpFollowOrderView>("setInstagramUserData", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setInstagramUserData(instagramUserData)
        }
    }
    override fun setInstagramUserData(userData: InstagramUserInfoEntity) {
        val command = SetInstagramUserDataCommand(userData)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setInstagramUserData(userData)
        }
        viewCommands.afterApply(command)
    }
    /**
     * close takes no arguments, so every CloseCommand is interchangeable with any other.
     */
    inner class CloseCommand(): ViewCommand<MvpFollowOrderView>("close", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.close()
        }
    }
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.close()
        }
        viewCommands.afterApply(command)
    }
    /**
     * Its tag is "setVAT", not the method name setVat, so any lookup by tag must use this
     * spelling.
     */
    inner class SetVatCommand(val vat: Int): ViewCommand<MvpFollowOrderView>("setVAT", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setVat(vat)
        }
    }
    /**
     * percent is passed through as an Int with no range check, so its bounds are up to the caller.
     */
    override fun setVat(percent: Int) {
        val command = SetVatCommand(percent)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setVat(percent)
        }
        viewCommands.afterApply(command)
    }
    /**
     * The tag "setVATEnabled" differs from setVatEnabled in the same way as SetVatCommand.
     */
    inner class SetVatEnabledCommand(val value: Boolean): ViewCommand<MvpFollowOrderView>("setVATEnabled", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setVatEnabled(value)
        }
    }
    override fun setVatEnabled(bool: Boolean) {
        val command = SetVatEnabledCommand(bool)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setVatEnabled(bool)
        }
        viewCommands.afterApply(command)
    }
    /**
     * amount is stored as given; the min, max and provider values set by other calls are not
     * consulted here.
     */
    inner class SetAmountCommand(val amount: Int): ViewCommand<MvpFollowOrderView>("setAmount", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setAmount(amount)
        }
    }
    override fun setAmount(amount: Int) {
        val command = SetAmountCommand(amount)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setAmount(amount)
        }
        viewCommands.afterApply(command)
    }
    /**
     * price is held as an unchanged Int and replayed as is.
     */
    inner class SetPriceCommand(val price: Int): ViewCommand<MvpFollowOrderView>("setPrice", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setPrice(price)
        }
    }
    override fun setPrice(price: Int) {
        val command = SetPriceCommand(price)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setPrice(price)
        }
        viewCommands.afterApply(command)
    }
    inner class SetCreateOrderButtonEnabledCommand(val isEnabled: Boolean): ViewCommand<MvpFollowOrderView>("setCreateOrderButtonEnabled", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setCreateOrderButtonEnabled(isEnabled)
        }
    }
    /**
     * Follows the same record-then-forward sequence, so the Boolean reaches every attached view.
     */
    override fun setCreateOrderButtonEnabled(isEnabled: Boolean) {
        val command = SetCreateOrderButtonEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setCreateOrderButtonEnabled(isEnabled)
        }
        viewCommands.afterApply(command)
    }
    inner class SetDecrementButtonEnabledCommand(val isEnabled: Boolean): ViewCommand<MvpFollowOrderView>("setDecrementButtonEnabled", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setDecrementButtonEnabled(isEnabled)
        }
    }
    override fun setDecrementButtonEnabled(isEnabled: Boolean) {
        val command = SetDecrementButtonEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setDecrementButtonEnabled(isEnabled)
        }
        viewCommands.afterApply(command)
    }
    inner class SetIncrementButtonEnabledCommand(val isEnabled: Boolean): ViewCommand<MvpFollowOrderView>("setIncrementButtonEnabled", a::class.java) {
        override fun apply(view: MvpFollowOrderView) {
            view.setIncrementButtonEnabled(isEnabled)
        }
    }
    /**
     * Last of the button setters: as with the others, nothing is forwarded when views is empty,
     * yet beforeApply has still seen the command.
     */
    override fun setIncrementButtonEnabled(isEnabled: Boolean) {
        val command = SetIncrementButtonEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (views == null || views.isEmpty()) {
            return
        }
        for (view in views) {
            view.setIncrementButtonEnabled(isEnabled)
        }
        viewCommands.afterApply(command)
    }
}
