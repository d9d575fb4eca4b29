/*
 * Hosts the account attach flow. The base activity takes its fragment from AttachAccountFragment's
 * constructor reference, and the result codes below are copied by AttachAccountScreens.
 */
package com.braririx.app.activities.addAccount

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.braririx.app.activities.addAccount.fragments.AttachAccountFragment
import com.braririx.app.base.UserNavigationBaseActivity

class AttachAccountActivity : UserNavigationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cookies are cleared only on a fresh start, not on recreation from saved state, and this
        // happens before super.onCreate runs.
        if (savedInstanceState == null) clearWebViewCookies()

        super.onCreate(savedInstanceState)
    }

    override val fragmentProvider = ::AttachAccountFragment

    private fun clearWebViewCookies() {
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().removeAllCookie()
        CookieManager.getInstance().removeSessionCookie()
    }

    companion object {
        var RESULT_CODE_SUCCESS = 3
        var RESULT_CODE_FAILURE = 4
        var RESULT_CODE_NONE = 5
    }

}
