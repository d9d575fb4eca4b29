/*
 * Starts UserFragmentsActivity hosting the given fragment class with optional arguments, building
 * the intent through FragmentsActivity.with. Only the class and bundle are held until an Activity
 * is supplied.
 */
package com.braririx.app.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.braririx.app.base.FragmentsActivity
import com.braririx.app.base.UserFragmentsActivity

internal class StartFragmentInAppScopeAction(
        private val cls: Class<out Fragment>,
        private val arguments: Bundle?
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        activity.startActivity(FragmentsActivity.with(
                intent = Intent(activity, UserFragmentsActivity::class.java),
                cls = cls,
                arguments = arguments))
    }
}
