/*
 * Implements MvpOrdersView as a relay that records every call as a command object and forwards it
 * to all attached views. Each override builds its command and passes it to
 * mViewCommands.beforeApply so the strategy can place it in the queue. It then calls the same
 * method on every view in mViews and finally calls afterApply. With no view attached it returns
 * right after beforeApply, so the queued command can be replayed to a view that attaches later.
 * The inner command classes hold the call's arguments and carry the tag and strategy class given
 * by the interface annotations.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.model.orders.LikesOrder
import com.braririx.app.model.orders.OrdersPack
import com.braririx.app.model.orders.ViewsOrder
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * MvpViewState supplies mViews and mViewCommands, which every override here shares; presenters
 * call this object where they would call a view.
 */
class `MvpOrdersView$$State` : MvpViewState<MvpOrdersView>(), MvpOrdersView {
    override fun setOrders(orders: OrdersPack) {
        val command = SetOrdersCommand(orders)
        // beforeApply runs first so the command is stored even with no view attached. Under
        // AddToEndSingleStrategy an older SetOrdersCommand is replaced, so a view attaching later
        // receives only the latest OrdersPack.
        mViewCommands.beforeApply(command)
        // With no attached view, both the loop and afterApply are skipped; the queued command
        // reaches the view when it attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setOrders(orders)
        }
        // afterApply runs only after every attached view has received the call, so the strategy
        // can adjust the queue once the command has been applied.
        mViewCommands.afterApply(command)
    }

    override fun onStartUpdateOrders() {
        // This command is tagged update_orders_status, the same tag as
        // OnFinishUpdateOrdersCommand, so the queue treats the start and finish of a refresh as
        // one pair.
        val command: OnStartUpdateOrdersCommand = OnStartUpdateOrdersCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onStartUpdateOrders()
        }
        mViewCommands.afterApply(command)
    }

    override fun onFinishUpdateOrders() {
        val command: OnFinishUpdateOrdersCommand = OnFinishUpdateOrdersCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onFinishUpdateOrders()
        }
        mViewCommands.afterApply(command)
    }

    override fun onStartDeleteAllCompleteOrders() {
        val command: OnStartDeleteAllCompleteOrdersCommand = OnStartDeleteAllCompleteOrdersCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onStartDeleteAllCompleteOrders()
        }
        mViewCommands.afterApply(command)
    }

    override fun onFinishDeleteAllCompleteOrders() {
        val command: OnFinishDeleteAllCompleteOrdersCommand = OnFinishDeleteAllCompleteOrdersCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onFinishDeleteAllCompleteOrders()
        }
        mViewCommands.afterApply(command)
    }

    override fun onDeletedAllCompleteOrders() {
        val command: OnDeletedAllCompleteOrdersCommand = OnDeletedAllCompleteOrdersCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onDeletedAllCompleteOrders()
        }
        mViewCommands.afterApply(command)
    }

    override fun rollbackOrder(order: LikesOrder) {
        // Each rollbackOrder overload has its own command class, and AddToEndSingleStrategy
        // replaces only commands of the same class. So the latest likes, views and follow
        // rollbacks are each kept separately, even though all three carry the tag rollbackOrder.
        val command: RollbackOrderCommand = RollbackOrderCommand(order)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.rollbackOrder(order)
        }
        mViewCommands.afterApply(command)
    }

    override fun rollbackOrder(order: ViewsOrder) {
        val command: RollbackOrder1Command = RollbackOrder1Command(order)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.rollbackOrder(order)
        }
        mViewCommands.afterApply(command)
    }

    override fun rollbackOrder(order: FollowOrder) {
        val command: RollbackOrder2Command = RollbackOrder2Command(order)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.rollbackOrder(order)
        }
        mViewCommands.afterApply(command)
    }

    override fun delete(order: LikesOrder) {
        // DeleteCommand, Delete1Command and Delete2Command are separate classes, so a pending
        // delete of one order kind does not replace a pending delete of another. Delete1Command
        // carries a FollowOrder and Delete2Command a ViewsOrder, the reverse of the rollback
        // numbering.
        val command: DeleteCommand = DeleteCommand(order)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.delete(order)
        }
        mViewCommands.afterApply(command)
    }

    override fun delete(order: FollowOrder) {
        val command: Delete1Command = Delete1Command(order)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.delete(order)
        }
        mViewCommands.afterApply(command)
    }

    override fun delete(order: ViewsOrder) {
        val command: Delete2Command = Delete2Command(order)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.delete(order)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the tag and the second is the strategy class the queue
     * applies to this command; apply replays the stored arguments onto a view.
     */
    inner class SetOrdersCommand(val orders: OrdersPack) : ViewCommand<MvpOrdersView>("setOrders", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.setOrders(orders)
        }
    }

    inner class OnStartUpdateOrdersCommand() : ViewCommand<MvpOrdersView>("update_orders_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.onStartUpdateOrders()
        }
    }

    inner class OnFinishUpdateOrdersCommand() : ViewCommand<MvpOrdersView>("update_orders_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.onFinishUpdateOrders()
        }
    }

    inner class OnStartDeleteAllCompleteOrdersCommand() : ViewCommand<MvpOrdersView>("delete_all_complete_orders", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.onStartDeleteAllCompleteOrders()
        }
    }

    inner class OnFinishDeleteAllCompleteOrdersCommand() : ViewCommand<MvpOrdersView>("delete_all_complete_orders", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.onFinishDeleteAllCompleteOrders()
        }
    }

    /**
     * The tag is the method name here, unlike the start and finish commands above, which share
     * delete_all_complete_orders.
     */
    inner class OnDeletedAllCompleteOrdersCommand : ViewCommand<MvpOrdersView>("onDeletedAllCompleteOrders", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.onDeletedAllCompleteOrders()
        }
    }

    /**
     * The command keeps the order reference while it sits in the queue, so a replay passes the
     * same object the presenter sent.
     */
    inner class RollbackOrderCommand(val order: LikesOrder) : ViewCommand<MvpOrdersView>("rollbackOrder", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.rollbackOrder(order)
        }
    }

    inner class RollbackOrder1Command(val order: ViewsOrder) : ViewCommand<MvpOrdersView>("rollbackOrder", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.rollbackOrder(order)
        }
    }

    inner class RollbackOrder2Command(val order: FollowOrder) : ViewCommand<MvpOrdersView>("rollbackOrder", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.rollbackOrder(order)
        }
    }

    inner class DeleteCommand(val order: LikesOrder) : ViewCommand<MvpOrdersView>("delete", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.delete(order)
        }
    }

    inner class Delete1Command(val order: FollowOrder) : ViewCommand<MvpOrdersView>("delete", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.delete(order)
        }
    }

    inner class Delete2Command(val order: ViewsOrder) : ViewCommand<MvpOrdersView>("delete", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MvpOrdersView) {
            mvpView.delete(order)
        }
    }
}
