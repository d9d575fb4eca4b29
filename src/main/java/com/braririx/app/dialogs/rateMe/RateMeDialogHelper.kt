/*
 * Shows RateMeDialogFragment on the AppCompat activity handed over by the injected ActivityRouter,
 * tagged with the fragment's class name.
 */
package com.braririx.app.dialogs.rateMe

import com.braririx.app.android.ActivityRouter

import javax.inject.Inject

class RateMeDialogHelper @Inject constructor(private val activityRouter: ActivityRouter) {
    fun show() {
        activityRouter.withCurrentAppCompatActivity {
            RateMeDialogFragment().show(it.supportFragmentManager, RateMeDialogFragment::class.java.name)
        }
    }
}
