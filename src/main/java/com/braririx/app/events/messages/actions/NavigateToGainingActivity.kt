/*
 * On any click, asks the injected CustomRouter to navigate to Screen.GAINING_ACTIVITY; the clicked
 * view is ignored and may be null.
 */
package com.braririx.app.events.messages.actions

import android.view.View

import com.braririx.app.activities.Screen
import com.braririx.app.navigation.CustomRouter

/**
 * Для слушателей, которые хотят переходить на GainingActivity
 */
class NavigateToGainingActivity(private val router: CustomRouter) : View.OnClickListener {
    override fun onClick(v: View?) {
        router.navigateTo(Screen.GAINING_ACTIVITY)
    }
}
