/*
 * Opens the account-migration Flutter screen through a cached-engine builder, feeding it the data
 * returned by createInjectedData.
 */
package com.braririx.app.android

import android.app.Activity
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity

internal suspend fun ActivityRouterImpl.openAccountMigration(
    activity: Activity
) {
    val builder = FlutterEmbeddedActivity.createCachedEngineBuilder()
    val injectedData = createInjectedData()
    // When no data comes back, no activity is started and the call returns quietly.
    injectedData?.let {
        val intent = builder
            .screen(FlutterEmbeddedActivity.Screen.AccountMigration(injectedData))
            .build(activity)
        activity.startActivity(intent)
    }
}
