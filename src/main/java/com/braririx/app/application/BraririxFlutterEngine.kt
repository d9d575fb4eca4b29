/*
 * Extends the Flutter engine with a host method channel that Dart uses to open native Android
 * screens and that the host uses to send calls back to Dart. An incoming "route" call carries a
 * JSON string. Its platform must be "native", and its routeName selects one of three
 * ActivityRouter navigations. Any failure on that path goes back to Dart as an error result. A
 * synchronized registered flag is toggled by register and unregister, and callMethod sends one-way
 * invocations over the same channel.
 */
package com.braririx.app.application

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.ComponentsManager
import org.json.JSONObject

class BraririxFlutterEngine(context: Context, dartVmArgs: Array<out String>) : FlutterEngine(context, dartVmArgs) {

    companion object {
        private const val TAG = "BraririxFlutterEngine"
        /**
         * The Dart side must open a MethodChannel with exactly this name; otherwise no calls pass
         * in either direction.
         */
        private const val METHOD_CHANNEL_NAME = "braririx.plus/flutter/host/method"
    }

    /**
     * Volatile, so any thread reads the latest value written by the synchronized register or
     * unregister, which are the only writers.
     */
    @Volatile
    var registered = false
        private set

    private val methodChannel: MethodChannel

    init {
        methodChannel = MethodChannel(dartExecutor, METHOD_CHANNEL_NAME)
        methodChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "route" -> {
                    try {
                        // A call without arguments is answered with success(null) and no
                        // navigation.
                        call.arguments ?: return@setMethodCallHandler result.success(null)
                        // Expects a JSON string such as
                        // {"platform":"native","routeName":"manual_earning.extra_tasks"}. A
                        // non-String argument throws ClassCastException here, and a missing key
                        // throws JSONException below; both end in the catch block.
                        val json = call.arguments as String
                        val jsonObject = JSONObject(json)
                        val platform = jsonObject.getString("platform")
                        val routeName = jsonObject.getString("routeName")
                        if (platform == "native") {
                            val activityRouter = ComponentsManager.appComponent().activityRouter()
                            when (routeName) {
                                "manual_earning.auto" -> {
                                    // With no account component, navigation is skipped, but the
                                    // call is still answered with success.
                                    ComponentsManager.accountComponent()?.let {
                                        val account = it.account()
                                        activityRouter.navigateToOldGainingScreen(
                                            ActivityRouter.GainingScreenParams(
                                                namespace = account.namespace,
                                                content = ActivityRouter.GainingScreenContent.AUTO_EARNING,
                                                avatarURL = account.avatarURL,
                                                shortLink = account.shortLink,
                                                userName = account.name
                                            ),
                                            content = ActivityRouter.GainingScreenContent.AUTO_EARNING
                                        )
                                    }
                                    result.success(null)
                                }
                                "manual_earning.extra_tasks" -> {
                                    activityRouter.navigateToExtraTasksScreen()
                                    result.success(null)
                                }
                                "manual_earning.view_tasks" -> {
                                    activityRouter.navigateToManualViewTasksScreen()
                                    result.success(null)
                                }
                                else -> {
                                    // Throwing here, or for a non-native platform, turns the
                                    // request into an error result for Dart.
                                    throw NotImplementedError("Route [$routeName] not implemented in native")
                                }
                            }
                        }
                        else {
                            throw IllegalStateException("Platform [$platform] != native!")
                        }
                    }
                    catch (throwable: Throwable) {
                        // Catching Throwable also covers NotImplementedError, which is not an
                        // Exception. A null message is sent as the text "null".
                        result.error("-1", throwable.message.toString(), "")
                    }
                }
            }
        }
    }

    @Synchronized
    fun register() {
        registered = true
    }

    @Synchronized
    fun unregister() {
        registered = false
    }

    @Synchronized
    fun callMethod(method: String, arguments: String? = null) {
        try {
            // No result callback is passed, so Dart's reply is never seen, and exceptions are
            // swallowed.
            methodChannel.invokeMethod(method, arguments)
        } catch (throwable: Throwable) {
            // failures are ignored
        }
    }
}
