/*
 * Function object that asks the activity's AdsManager to try showing an interstitial.
 */
package com.braririx.app.activities.devTools

private class TryShowInterstitialAction(private val activity: DevToolsActivity) : ()-> Unit {

    override fun invoke() {
        activity.adsManager.tryShowInterstitial()
    }
}
