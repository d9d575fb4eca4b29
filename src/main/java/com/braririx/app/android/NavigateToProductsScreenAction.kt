/*
 * Opens the Flutter shop screen on a cached engine from a coroutine in the router's scope. It
 * passes the injected data and a type string, and starts nothing if the injected data is null.
 */
package com.braririx.app.android

import android.app.Activity
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity
import kotlinx.coroutines.launch

internal class NavigateToProductsScreenAction(
        private val impl: ActivityRouterImpl,
        private val type: ActivityRouter.ProductsType
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        impl.launch {
            val builder = FlutterEmbeddedActivity.createCachedEngineBuilder()
            val injectedData = impl.createInjectedData()
            if (injectedData != null) {
                activity.startActivity(builder.screen(
                        FlutterEmbeddedActivity.Screen.Shop(
                                injectedData = injectedData,
                                type = when (type) {
                                    // DEFAULT and SLOTS both send an empty type, so the shop
                                    // receives them identically. Only PREMIUM sends "premium".
                                    ActivityRouter.ProductsType.DEFAULT, ActivityRouter.ProductsType.SLOTS -> ""
                                    ActivityRouter.ProductsType.PREMIUM -> "premium"
                                }
                        )
                ).build(activity))
            }
        }
    }
}
