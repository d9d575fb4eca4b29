/*
 * Sends every log level from injected components to the service's callbacks notifier as plain
 * messages.
 */
package com.braririx.gainer.service

import unnamed.Logger
import unnamed.TagLogger

class ServiceLogger(private val service: GainingService) : Logger {
    override fun getLogger(tag: String): TagLogger =
            TaggedLogger(logger = this, tag = tag)

    override fun logWarning(tag: String, msg: String) {
        service.callbacksNotifier.log(tag, msg)
    }

    override fun logError(tag: String, msg: String, thr: Throwable) {
        // The throwable's message is appended after a space, e.g. "fail" with message "timeout"
        // gives "fail timeout"; a null message prints as null.
        service.callbacksNotifier.log(tag, "$msg ${thr.message}")
    }

    override fun logDebug(tag: String, msg: String) {
        service.callbacksNotifier.log(tag, msg)
    }
}
