/*
 * An orders-history callback whose open request has no effect. Only code in this module can
 * construct it.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import com.braririx.app.activities.main.fragments.tabs.posts.sections.OrdersHistoryCallback

class ProfileOrdersHistoryCallback internal constructor() : OrdersHistoryCallback {

    override fun open() {
    }
}
