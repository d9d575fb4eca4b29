/*
 * Shows the Instagram user dialog for a short link on the activity that ActivityRouter reports as
 * current, falling back to the value from ActivityProvider; nothing is shown unless that activity
 * is an AppCompatActivity.
 */
package com.braririx.app.dialogs.instagram

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.account.AccountScope
import com.braririx.app.di.app.ActivityProvider
import javax.inject.Inject

@AccountScope
class InstagramUserDialogHelper @Inject constructor(
    private val activityProvider: ActivityProvider,
    private val activityRouter: ActivityRouter
) {
    fun show(shortLink: String) {
        (activityRouter.currentActivity() ?: activityProvider.provide().value)
            ?.let { (it as? AppCompatActivity)?.let { InstagramUserDialogFragment.show(it, shortLink) } }
    }
}
