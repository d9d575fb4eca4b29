/*
 * A local service whose LocalBinder gives same-process callers the service instance itself, so
 * they can call its methods directly.
 */
package com.braririx.app.fragments.suspects.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class SuspectsService : Service() {
    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    fun showForegroundNotification() {
    }

    fun hideForegroundNotification() {
    }

    inner class LocalBinder : Binder() {
        val service: SuspectsService
            get() = this@SuspectsService
    }
}
