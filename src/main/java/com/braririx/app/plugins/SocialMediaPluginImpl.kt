/*
 * Implements SocialMediaPlugin around an ActivityRouter supplied through constructor injection.
 */
package com.braririx.app.plugins

import com.braririx.app.android.ActivityRouter
import javax.inject.Inject

class SocialMediaPluginImpl @Inject constructor(
    private val activityRouter: ActivityRouter
): SocialMediaPlugin {
    override fun openPlayMarket(path: String) {
        TODO("not implemented")
    }

    override fun openInstagram(path: String) {
        TODO("not implemented")
    }

    override fun openTelegram(path: String) {
        TODO("not implemented")
    }

    override fun openFacebook(path: String) {
        TODO("not implemented")
    }
}
