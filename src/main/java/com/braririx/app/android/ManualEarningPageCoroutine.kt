/*
 * Same flow as openAccountMigration but for the ManualEarning Flutter screen: the intent is built
 * and started only when createInjectedData returns data, otherwise nothing happens.
 */
package com.braririx.app.android

import android.app.Activity
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity

internal suspend fun ActivityRouterImpl.openManualEarningPage(
    activity: Activity
) {
    val builder = FlutterEmbeddedActivity.createCachedEngineBuilder()
    val injectedData = createInjectedData()
    injectedData?.let {
        val intent = builder
            .screen(FlutterEmbeddedActivity.Screen.ManualEarning(injectedData))
            .build(activity)
        activity.startActivity(intent)
    }
}
