package com.braririx.app.activities.lfvOrders

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.braririx.app.activities.main.fragments.tabs.orders.OrdersFragment
import com.braririx.app.base.UserNavigationBaseActivity

/**
 * The likes, followers and views orders history of the current account.
 */
class LFVOrdersActivity : UserNavigationBaseActivity() {
    /**
     * A new OrdersFragment is built on every call, so no fragment instance is shared between
     * hosts.
     */
    override val fragmentProvider: () -> Fragment = { OrdersFragment() }

    companion object {
        /**
         * Opens the orders history screen from the given context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LFVOrdersActivity::class.java))
        }
    }
}
