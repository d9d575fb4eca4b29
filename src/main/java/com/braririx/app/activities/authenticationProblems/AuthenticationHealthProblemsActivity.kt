/*
 * Hosts AuthenticationSickFragment inside NavigationBaseActivity by supplying a lambda that builds
 * a new fragment instance on each call.
 */
package com.braririx.app.activities.authenticationProblems

import com.braririx.app.base.NavigationBaseActivity
import com.braririx.app.fragments.authenticationSick.AuthenticationSickFragment

class AuthenticationHealthProblemsActivity : NavigationBaseActivity() {

    override val fragmentProvider: () -> AuthenticationSickFragment = {
        AuthenticationSickFragment()
    }
}
