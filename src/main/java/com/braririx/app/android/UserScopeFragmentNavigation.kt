/*
 * Opens UserFragmentsActivity to host the given Fragment class by handing an intent, the class and
 * the optional Bundle to UserFragmentsActivity.with and starting the intent it returns.
 */
package com.braririx.app.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.braririx.app.base.UserFragmentsActivity

internal class UserScopeFragmentNavigation(
    private val cls: Class<out Fragment>,
    private val arguments: Bundle?
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        activity.startActivity(
            UserFragmentsActivity.with(
                Intent(activity, UserFragmentsActivity::class.java),
                cls,
                arguments
            )
        )
    }
}
