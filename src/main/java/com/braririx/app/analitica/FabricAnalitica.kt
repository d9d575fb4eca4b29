/*
 * Implements the analytics contract, sending throwables to Crashlytics and named events to Answers
 * as custom events. Every login outcome becomes one sign_in event with success and error
 * attributes. The throwable methods differ only in which exception types they drop before
 * reporting.
 */
package com.braririx.app.analitica

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.throwables.OtherJsMethodResultException
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject

@AppScope
class FabricAnalitica @Inject constructor(): Analitica {
    override fun logLoginSuccess() {
        logLogin(true)
    }

    override fun logLoginFailure() {
        logLogin(false)
    }

    override fun logLoginFailure(error: String) {
        logLogin(false, error)
    }

    /**
     * An IOException is dropped completely and neither reported nor counted. Any other error goes
     * to Crashlytics and also becomes a sign_in event whose error is the class name, e.g.
     * java.lang.IllegalStateException.
     */
    override fun logLoginFailure(error: Throwable) {
        if (error !is IOException) {
            Crashlytics.logException(error)
            logLoginFailure(error::class.java.name)
        }
    }

    /**
     * Attributes are strings, so success is sent as "true" or "false", and error stays "none"
     * unless a caller passes one.
     */
    private fun logLogin(success: Boolean, error: String = "none") {
        log("sign_in") {
            it.putCustomAttribute("success", success.toString())
            it.putCustomAttribute("error", error)
        }
    }

    override fun logAppCloned() {
        log("app_cloned")
    }

    override fun logAppCompromised() {
        log("app_compromised")
    }

    override fun logOnlyImportant(thr: Throwable) {
        if (thr !is IOException && thr !is CancellationException) {
            Crashlytics.logException(thr)
        }
    }

    override fun log(thr: Throwable) {
        Crashlytics.logException(thr)
    }

    override fun log(str: String) {
        Answers.getInstance().logCustom(CustomEvent(str))
    }

    private fun log(eventName: String, customizeAction: (CustomEvent) -> Unit) {
        Answers.getInstance().logCustom(
                CustomEvent(eventName)
                        .apply (customizeAction)
        )
    }

    /**
     * Unlike logOnlyImportant, this also drops OtherJsMethodResultException; everything else goes
     * through log(thr) to Crashlytics.
     */
    override fun logFatal(thr: Throwable) {
        when (thr) {
            is IOException,
            is OtherJsMethodResultException,
            is CancellationException ->
                // do nothing
                Unit
            else -> log(thr)
        }
    }

    override fun checkTrackedApps() {
        // No-op
    }
}
