/*
 * Keeps SuspectsService bound and passes on whether its foreground notification should be shown.
 * The foreground flag is written before anything else, so a bind that completes later still
 * applies the latest request in onServiceConnected. While no service is bound, showing starts and
 * binds it. If the plain start throws IllegalStateException on Android O or later, it retries as a
 * foreground start, and any failure is logged to analitica.
 */
package com.braririx.app.fragments.suspects.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.braririx.app.analitica.Analitica
import com.braririx.app.di.scopes.AppScope
import com.braririx.ui.uiOrNow

import javax.inject.Inject

@AppScope
class SuspectsServiceConnector @Inject constructor(private val context: Context, private val analitica: Analitica) {

    /**
     * The latest requested state, read when the binding connects.
     */
    @Volatile
    private var foreground = false

    @Volatile
    private var service: SuspectsService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // The cast holds because SuspectsService.onBind returns its LocalBinder.
            service = (binder as SuspectsService.LocalBinder).service
            if (foreground) {
                service?.showForegroundNotification()
            } else {
                service?.hideForegroundNotification()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }

    fun showForegroundNotification() {
        foreground = true
        // When a service is already bound, only the notification call is made and no new start or
        // bind happens.
        service?.let {
            it.showForegroundNotification()
            return
        }

        uiOrNow {
            val intent = Intent(context, SuspectsService::class.java)
            try {
                context.startService(intent)
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE or Context.BIND_ABOVE_CLIENT or Context.BIND_IMPORTANT)
            } catch (e: IllegalStateException) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    try {
                        ContextCompat.startForegroundService(context, intent)
                        context.bindService(intent, connection, Context.BIND_AUTO_CREATE or Context.BIND_ABOVE_CLIENT or Context.BIND_IMPORTANT)
                    } catch (e: IllegalStateException) {
                        analitica.log(e)
                    }
                } else {
                    analitica.log(e)
                }
            }
        }
    }

    fun hideForegroundNotification() {
        foreground = false
        uiOrNow {
            service?.hideForegroundNotification()
            // Hiding also asks the bound service to stop itself; the reference is cleared only in
            // onServiceDisconnected.
            service?.stopSelf()
        }
    }

    companion object {
        private const val TAG = "SuspectsServiceConnector"
    }
}
