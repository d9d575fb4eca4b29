/*
 * Maps tab fragments to string tab keys, where each key is a fragment's fully qualified class
 * name.
 */
package com.braririx.app.activities.main.fragments.tabs

import com.braririx.app.activities.main.fragments.tabs.dashboard.DashboardFragment
import com.braririx.app.activities.main.fragments.tabs.orders.OrdersFragment
import com.braririx.app.activities.main.fragments.tabs.posts.ProfileFragment
import com.braririx.app.activities.main.fragments.tabs.referralSystem.ReferralSystemRootFragment
import com.braririx.app.activities.main.fragments.tabs.top.TOPFragment

/**
 * The private constructor and the abstract modifier stop instances, so only the companion is used.
 */
abstract class TabsScreen private constructor() {
    companion object {
        val TAB_PROFILE = ProfileFragment::class.java.name
        val TAB_REFERRAL_SYSTEM = ReferralSystemRootFragment::class.java.name
        val TAB_TOP = TOPFragment::class.java.name
        val TAB_FEED = DashboardFragment::class.java.name

        /**
         * Matches on exact class equality, so a subclass of any listed fragment falls through to
         * the exception.
         */
        fun forFragmentClass(cls: Class<*>): String {
            return when {
                cls == ProfileFragment::class.java -> TAB_PROFILE
                cls == ReferralSystemRootFragment::class.java -> TAB_REFERRAL_SYSTEM
                // OrdersFragment has no tab of its own and resolves to the referral system tab
                // key.
                cls == OrdersFragment::class.java -> TAB_REFERRAL_SYSTEM
                cls == DashboardFragment::class.java -> TAB_FEED
                cls == TOPFragment::class.java -> TAB_TOP
                else -> throw IllegalStateException(cls.name)
            }
        }
    }
}
