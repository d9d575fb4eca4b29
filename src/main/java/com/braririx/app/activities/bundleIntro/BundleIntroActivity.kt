package com.braririx.app.activities.bundleIntro

import androidx.fragment.app.Fragment
import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.CreateBundleFragment
import com.braririx.app.base.UserNavigationBaseActivity

/**
 * Opened by the bundle screen route when the account has no bundle yet: hosts the create-bundle
 * screen.
 */
class BundleIntroActivity : UserNavigationBaseActivity() {
    override val fragmentProvider: () -> Fragment = { CreateBundleFragment() }
}
