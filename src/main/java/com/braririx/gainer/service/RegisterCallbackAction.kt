/*
 * Registers a binder callback with the service's notifier on the worker thread; a null callback is
 * ignored.
 */
package com.braririx.gainer.service

internal class RegisterCallbackAction(private val service: GainingService,
                                      private val callback: ServiceCallback?) {
    fun apply() {
        callback?.let { service.callbacksNotifier.register(it) }
    }
}
