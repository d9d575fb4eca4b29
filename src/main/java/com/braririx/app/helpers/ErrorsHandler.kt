/*
 * Turns exceptions and SDK JS method results into user messages posted on an RxBus as snackbar or
 * dialog UserMessageEvent objects. Wrappers run a block and report what it throws, and rxHandler
 * gives RxJava error consumers. Both feed handle(tag, error, types), which dispatches on the
 * exception type and sends JsMethodResult errors to handle(tag, result). When devTools.isTester is
 * set, dialogs show stack traces or HTTP and debug text instead of a generic snackbar. Only
 * snackbar events carry the tag.
 */
package com.braririx.app.helpers

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.torbelia.rxbus.RxBus
import com.braririx.app.R
import com.braririx.app.api.SDKErrors
import com.braririx.app.billing.exceptions.UnsupportedBillingResponseException
import com.braririx.app.devTools.DevTools
import com.braririx.app.events.messages.UserMessageEvent
import com.braririx.app.events.messages.UserMessageEvent.MessageType
import com.braririx.app.throwables.OtherJsMethodResultException
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.functions.Consumer
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.yield

class ErrorsHandler(
        private val bus: RxBus,
        private val context: Context,
        private val devTools: DevTools
) {
    /**
     * Returns the block's value, or null after a failure is reported. The block itself is not
     * suspending. The yields after the try sit outside it, so a cancellation raised there
     * propagates instead of being reported.
     */
    suspend fun <T> catchExceptionsSuspended(block: () -> T): T? {
        var error: Throwable? = null
        try {
            yield()
            return block()
        } catch (t: Throwable) {
            error = t
        }
        yield()
        handle(error)
        yield()
        return null
    }

    /**
     * Returns null on any Throwable, so when T is nullable a null result does not show whether a
     * failure happened.
     */
    fun <T> catchExceptions(block: () -> T): T? {
        try {
            return block()
        } catch (error: Throwable) {
            handle(error)
            return null
        }
    }

    /**
     * Reports the failure and then rethrows that same throwable, so the caller still sees it.
     */
    fun <T> proxyExceptions(block: () -> T): T {
        try {
            return block()
        } catch (error: Throwable) {
            handle(error)
            throw error
        }
    }

    /**
     * RxJava onError consumer; the tag is attached to any snackbar it posts.
     */
    @JvmOverloads
    fun rxHandler(tag: String?, vararg types: ErrorType = arrayOf(ErrorType.ALL)) = Consumer<Throwable> { handle(tag, it, *types) }

    @JvmOverloads
	fun rxHandler(vararg types: ErrorType = arrayOf(ErrorType.ALL)) = Consumer<Throwable> { handle(error = it, types = *types) }

    /**
     * A null error is ignored. Anything else is handled with no tag.
     */
    fun handle(error: Throwable?) {
        error?.also { handle(error = it) }
    }

    fun handle(tag: String? = null, error: Throwable, vararg types: ErrorType = arrayOf(ErrorType.ALL)) {
        // IOException gives a connection-error snackbar, and OtherJsMethodResultException is
        // unwrapped into its JsMethodResult. Billing errors are mapped by response code, and
        // anything else is logged to Crashlytics.
        when (error) {
            is IOException ->
                snackbar(tag, R.string.msg_connection_error)
            is OtherJsMethodResultException ->
                handle(tag, error.result)
            is UnsupportedBillingResponseException ->
                @Suppress("SpellCheckingInspection")
                when (error.responseCode) {
                    // Code 0 throws IllegalAccessException out of handle, so catchExceptions and
                    // the other wrappers pass that exception on to their caller.
                    0 -> // BILLING_RESPONSE.OK
                        throw IllegalAccessException()
                    // Codes 1, 7 and 8 show nothing.
                    1 -> // BILLING_RESPONSE.USER_CANCELED
                        { }
                    -1 -> // BILLING_RESPONSE.BILLING_DISCONNECTED
                        dialog(R.string.msg_purchases_billing_disconnected)
                    // Availability problems (-1, 2, 3, -2) open dialogs; codes 4, 5, 6 and unknown
                    // codes give snackbars.
                    2 -> // BILLING_RESPONSE.SERVICE_UNAVAILABLE
                        dialog(R.string.msg_purchases_service_unavailable)
                    3 -> // BILLING_RESPONSE.BILLING_UNAVAILABLE
                        dialog(R.string.msg_purchases_billing_unavailable)
                    -2 -> // BILLING_RESPONSE.UNSUPPORTED_FEATURE
                        dialog(R.string.msg_purchases_feature_not_supported)
                    4 -> // BILLING_RESPONSE.ITEM_UNAVAILABLE
                        snackbar(tag, R.string.msg_purchases_item_unavailable)
                    5 -> // BILLING_RESPONSE.DEVELOPER_ERROR
                        snackbar(tag, R.string.msg_something_went_wrong)
                    6 -> // BILLING_RESPONSE.ERROR
                        snackbar(tag, R.string.msg_something_went_wrong)
                    7 -> // BILLING_RESPONSE.ITEM_ALREADY_OWNED
                        { }
                    8 -> // BILLING_RESPONSE.ITEM_NOT_OWNED
                        { }
                    else ->
                        snackbar(tag, R.string.msg_something_went_wrong)
                }
            else -> {
                Crashlytics.logException(error)
                if (devTools.isTester) {
                    // Testers see the full stack trace in a dialog.
                    dialog(error.format())
                } else {
                    snackbar(tag, R.string.msg_something_went_wrong)
                }
            }
        }
    }

    fun handle(result: JsMethodResult) = handle(null, result)

	fun handle(tag: String? = null, result: JsMethodResult) {

		val errorCode = result.resultCode

		when {

			// Not-authenticated errors from the API or Instagram produce no message at all; parse
			// runs once per comparison.
			SDKErrors.parse(errorCode) == SDKErrors.API_ERRORS_NOT_AUTHENTICATED ||
					SDKErrors.parse(errorCode) == SDKErrors.INSTAGRAM_ERRORS_NOT_AUTHENTICATED -> {}

			// A message supplied in the result comes first: "dialog" opens a dialog, "toast"
			// becomes a tagged snackbar, and any other type gets the generic text.
			result.isHasUserMessage -> {
				when (result.userMessageType) {

					"dialog" -> dialog(result.userMessage)
					"toast" -> snackbar(result.userMessage, tag)

					else -> {
						snackbar(tag, R.string.msg_something_went_wrong)
					}
				}
			}
			devTools.isTester -> {
				val httpResponse = result.httpResponse
				// Response code 401 with text "denied" shows "[401] denied". Without response
				// text, the debug message is shown, and without that the generic snackbar.
				if (httpResponse!= null && httpResponse.responseText != null) {
					dialog("[" + httpResponse.responseCode + "] " + httpResponse.responseText)

				} else if (result.isHasDebugMessage) {
					dialog(result.debugMessage)

				} else {
					snackbar(tag, R.string.msg_something_went_wrong)
				}
			}
			else -> {
				snackbar(tag, R.string.msg_something_went_wrong)
			}
		}
	}

    /**
     * The two snackbar overloads take their arguments in opposite order, (tag, id) and (message,
     * tag), and are chosen by type.
     */
    private fun snackbar(tag: String?, messageId: Int) = context.getString(messageId).let {
        snackbar(it, tag)
    }

    private fun snackbar(message: String, tag: String?) = bus.post(snackbarMessageEvent(message, tag))

    private fun snackbarMessageEvent(message: String, tag: String?) = UserMessageEvent(message, MessageType.SNACKBAR, tag = tag)

    private fun dialog(messageId: Int) = context.getString(messageId).let {
        dialog(it)
    }

    /**
     * Dialog events carry no tag.
     */
    private fun dialog(message: String) = bus.post(dialogMessageEvent(message))

    private fun dialogMessageEvent(message: String) = UserMessageEvent(message, MessageType.DIALOG)

    /**
     * Same consumer as rxHandler() with no tag and ErrorType.ALL; each read builds a new Consumer.
     */
    val rxHandler: Consumer<Throwable>
        get() = rxHandler()

    private fun Throwable.format(): String {
        val stringWriter = StringWriter()
        // Writes the stack trace into a string for the tester dialog.
        printStackTrace(PrintWriter(stringWriter))
        return stringWriter.toString()
    }
}
