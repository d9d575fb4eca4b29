/*
 * Function object that asks the activity's AdsManager to show an interstitial.
 */
package com.braririx.app.activities.devTools

private class ShowInterstitialAction(private val activity: DevToolsActivity) : ()-> Unit {

    override fun invoke() {
        activity.adsManager.showInterstitial()
    }
}
