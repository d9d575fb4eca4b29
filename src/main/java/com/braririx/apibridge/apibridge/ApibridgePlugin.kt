/*
 * Bridges a Flutter method channel to Android package and log services and to a shared
 * GeneralClient that runs JS functions. onAttachedToEngine registers this object as the channel
 * handler and keeps the application context, and onMethodCall then dispatches each call by its
 * method name. The client and an optional interceptor sit in the companion object, so outside code
 * sets them and every plugin instance reads the same values. "callApiFunction" does its work on an
 * IO coroutine, hops back to the main thread through ui, and replies with a map built by
 * CallApiFunctionResult.
 */
package com.braririx.apibridge.apibridge

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor
import com.solbetro.neutrinosdkproject.client.GeneralClient
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApibridgePlugin: FlutterPlugin, ActivityAware, MethodCallHandler {
  private var channel: MethodChannel? = null
  private var context: Context? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
    channel?.setMethodCallHandler(this)
    context = binding.applicationContext
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel?.setMethodCallHandler(null)
    channel = null
    context = binding.applicationContext
  }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which becomes false;
     * flags 0 requests no extra package details.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        var isInstalled = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        return isInstalled;
    }


    /**
     * A null method name is answered as not implemented instead of reaching the when branches.
     */
    override fun onMethodCall(call: MethodCall, result: Result): Unit {
        when(call.method ?: return result.notImplemented()) {
            "getPlatformVersion" -> {
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "isAppInstalled" ->{
                // The argument is read as Any and turned into a string, so a non-string value is
                // accepted in its string form; for example, 42 is looked up as "42".
                if (!call.hasArgument("package_name") || TextUtils.isEmpty(call.argument<Any>("package_name")?.toString())) {
                    result.error("ERROR", "Empty or null package name", null)
                    return
                }
                val packageName = call.argument<Any>("package_name")!!.toString()
                // context is only assigned in onAttachedToEngine, so it is null for a call that
                // arrives before that.
                if (context == null) {
                    result.error("ERROR", "Context is null!", null)
                    return
                }
                try {
                    result.success(isAppInstalled(context!!, packageName))
                } catch (e: Throwable) {
                    result.error(e.javaClass.name, e.message, null)
                }
            }
            "log" -> {
                // The log is written only when tag, message and level are all present, with level
                // used as an android.util.Log priority. An argument of the wrong type throws
                // inside this block and is swallowed, and the reply is success(null) either way.
                @Suppress("TooGenericExceptionCaught")
                try {
                    val tag: String? = call.argument("tag")
                    val message: String? = call.argument("message")
                    val level: Int? = call.argument("level")
                    if (tag != null && message != null && level != null) {
                        Log.println(level, tag, message)
                    }
                } catch (e: Throwable) {
                    // Logging failures are ignored
                }
                result.success(null)
            }
            "isApiInjected" -> {
                // True only once outside code has set the companion's client.
                result.success(client != null)
            }
            "callApiFunction" -> GlobalScope.launch(Dispatchers.IO) {
                // The shared client is read once into a local, so a later reassignment does not
                // change the client used for this call.
                val client = client ?: return@launch ui {
                    result.success(CallApiFunctionResult.NotConnected.asMappedResult())
                }

                val method = call.argument<String>("method")!!
                // A missing "arguments" list becomes empty, so the function is called with no
                // arguments.
                val arguments: List<Any?> = call
                    .argument<List<Any?>>("arguments")
                    .orEmpty()
                @Suppress("SpreadOperator")
                try {
                    val jsResult = client.callFunction(method, *arguments.toTypedArray())
                    // The interceptor sees the raw JsMethodResult before it is turned into a map.
                    interceptor?.intercept(jsResult)
                    val mappedResult = CallApiFunctionResult.Success(jsResult).asMappedResult()
                    ui { result.success(mappedResult) }
                } catch (thr: Throwable) {
                    // A thrown error is still sent through result.success, carrying its toString
                    // under the "error" key, so the Dart side gets a map rather than a channel
                    // error.
                    ui { result.success(CallApiFunctionResult.Error(thr).asMappedResult()) }
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Runs block on the main dispatcher and returns its value to the calling coroutine.
     */
    suspend fun <T> ui(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {
    }

  /**
   * Flattens each outcome into the same three keys: injected, the error's string and the JS result
   * as a JSON string.
   */
  private sealed class CallApiFunctionResult {
    companion object {
      const val CONNECTED_KEY = "injected"
      const val ERROR_KEY = "error"
      const val JS_RESULT_KEY = "jsResult"
    }

    abstract val injected: Boolean
    abstract val error: Throwable?
    abstract val jsResult: JsMethodResult?

    open fun asMappedResult(): Map<String, Any?> = mapOf(
      CONNECTED_KEY to injected,
      ERROR_KEY to error?.toString(),
      JS_RESULT_KEY to jsResult?.toJSONString()
    )

    data class Success(
      override val jsResult: JsMethodResult
    ) : CallApiFunctionResult() {
      override val error: Throwable? = null
      override val injected: Boolean = true
    }

    data class Error(
      override val error: Throwable
    ) : CallApiFunctionResult() {
      override val jsResult: JsMethodResult? = null
      /**
       * injected stays true because a client existed and the failure came from the call itself.
       */
      override val injected: Boolean = true
    }

    object NotConnected : CallApiFunctionResult() {
      override val injected: Boolean = false
      override val error: Throwable? = null
      override val jsResult: JsMethodResult? = null

      override fun asMappedResult(): Map<String, Any?> = mapOf(
        CONNECTED_KEY to false,
        ERROR_KEY to null,
        JS_RESULT_KEY to null
      )
    }
  }

  companion object {
    private const val TAG = "ApibridgePlugin"
    private const val CHANNEL_NAME = "apibridge"

    /**
     * Volatile together with synchronized accessors makes a client set on one thread visible to
     * the IO coroutine and the channel handler.
     */
    @Volatile
    @set:Synchronized
    @get:Synchronized
    var client: GeneralClient? = null

    @Volatile
    @set:Synchronized
    @get:Synchronized
    var interceptor: JsMethodResultInterceptor? = null
  }
}
