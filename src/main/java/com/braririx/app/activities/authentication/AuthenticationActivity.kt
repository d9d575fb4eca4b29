/*
 * Hosts the authentication flow by giving NavigationBaseActivity a factory for
 * AuthenticationFragment; onCreate adds nothing beyond the base class.
 */
package com.braririx.app.activities.authentication

import android.os.Bundle

import com.braririx.app.activities.authentication.fragments.AuthenticationFragment
import com.braririx.app.base.NavigationBaseActivity

class AuthenticationActivity : NavigationBaseActivity() {
    override val fragmentProvider: () -> AuthenticationFragment = {
        AuthenticationFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
