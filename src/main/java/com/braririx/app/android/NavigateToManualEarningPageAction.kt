/*
 * Opens the manual-earning Flutter screen on a cached engine, from a coroutine launched in the
 * router's scope.
 */
package com.braririx.app.android

import android.app.Activity
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity
import kotlinx.coroutines.launch

internal class NavigateToManualEarningPageAction(
        private val impl: ActivityRouterImpl
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        impl.launch {
            val builder = FlutterEmbeddedActivity.createCachedEngineBuilder()
            val injectedData = impl.createInjectedData()
            // When the router yields no injected data the screen is silently skipped, and the
            // caller gets no signal.
            if (injectedData != null) {
                activity.startActivity(builder.screen(
                        FlutterEmbeddedActivity.Screen.ManualEarning(injectedData = injectedData)
                ).build(activity))
            }
        }
    }
}
