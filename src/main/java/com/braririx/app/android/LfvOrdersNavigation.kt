/*
 * Switches to the orders tab only when the given activity is a MainActivity; any other activity is
 * ignored.
 */
package com.braririx.app.android

import android.app.Activity
import com.braririx.app.activities.main.MainActivity

object LfvOrdersNavigation : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        if (activity is MainActivity) {
            activity.openOrdersTab()
        }
    }
}
