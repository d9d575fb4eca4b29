/*
 * Opens the Flutter like-tasks screen from a coroutine in the router's scope. A cached engine
 * builder is used unless skipCache is set, in which case a new engine builder is made instead.
 * Both branches fetch injected data after choosing the builder and start nothing when it is null.
 */
package com.braririx.app.android

import android.app.Activity
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity
import kotlinx.coroutines.launch

internal class NavigateToManualLikesTasksAction(
        private val impl: ActivityRouterImpl,
        private val skipCache: Boolean
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        impl.launch {
            // With skipCache false the cached engine is reused. With true a fresh engine is built,
            // at the cost of starting one.
            if (!skipCache) {
                val builder = FlutterEmbeddedActivity.Companion.createCachedEngineBuilder()
                val injectedData = impl.createInjectedData()
                if (injectedData != null) {
                    val intent = builder.screen(FlutterEmbeddedActivity.Screen.ManualEarningLikeTasks(injectedData = injectedData))
                            .build(activity)
                    activity.startActivity(intent)
                }
            } else {
                val builder = FlutterEmbeddedActivity.Companion.createNewEngineBuilder()
                val injectedData = impl.createInjectedData()
                if (injectedData != null) {
                    val intent = builder.screen(FlutterEmbeddedActivity.Screen.ManualEarningLikeTasks(injectedData = injectedData))
                            .build(activity)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
