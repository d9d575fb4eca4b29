package com.braririx.app.activities.bundleIntro

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.CreateBundleFragment
import com.braririx.app.base.UserNavigationBaseActivity

/**
 * Opened by the bundle screen route when the account has no bundle yet: hosts the create-bundle
 * screen, and goes on to the bundle's accounts screen once the bundle exists.
 */
class BundleIntroActivity : UserNavigationBaseActivity() {
    override val fragmentProvider: () -> Fragment = { CreateBundleFragment() }

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)
        // Observing with this activity as owner stops updates once it is destroyed.
        accountComponent.accountsBundleStateRepository().observeLive().observe(this, androidx.lifecycle.Observer { state ->
            if (state?.exists == true) {
                appComponent.activityRouter().navigateToBundleScreen()
                finish()
            }
        })
    }
}
