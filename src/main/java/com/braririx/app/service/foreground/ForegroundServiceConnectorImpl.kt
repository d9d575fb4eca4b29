/*
 * Keeps one ForegroundService started and bound while any caller needs foreground work, and stops
 * it once none do. Callers add demand per tag through setForeground, optionally with a timed
 * release, or supply earning-notification content through setEarningForeground. Each change runs
 * in this object's coroutine scope and ends in notifyForegroundStateChanged, which derives the
 * wanted state and compares it with isForeground. The ServiceConnection applies that state to the
 * service when it connects and, if foreground is still wanted after a disconnect, starts the
 * service again one second later. Start and stop failures caught here are logged through Analitica
 * instead of thrown.
 */
package com.braririx.app.service.foreground

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.braririx.app.MainCoroutineScope
import com.braririx.app.analitica.Analitica
import com.braririx.app.application.App
import com.braririx.app.implementation

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForegroundServiceConnectorImpl(
        private val context: Context,
        private val analitica: Analitica
) : ForegroundServiceConnector, MainCoroutineScope by implementation("ForegroundServiceConnector") {

    private var earningForeground: ForegroundServiceConnector.EarningForeground? = null
    /**
     * A non-null value is foreground demand on its own, and it is handed to the service when the
     * service connects.
     */
    @Volatile internal var earningNotificationInfo: EarningNotificationInfo? = null

    /**
     * Set semantics: enabling a tag twice counts once, and a single Disabled for that tag releases
     * it.
     */
    private val foregroundsForTags = mutableSetOf<String>()

    /**
     * The last state asked of the service, not whether the service is connected.
     */
    @Volatile internal var isForeground: Boolean = false
    @Volatile internal var service: ForegroundService? = null
    internal var restartJob: Job? = null

    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            // A previous restart job is cancelled first, so repeated disconnects leave only one
            // restart pending.
            if(isForeground) {
                restartJob?.cancel()
                // Runs in GlobalScope, so the restart is not cancelled together with this object's
                // scope.
                restartJob = GlobalScope.launch(Dispatchers.Main) {
                    delay(TimeUnit.SECONDS.toMillis(1))
                    startForeground()
                }
            }
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            val service = (binder as ForegroundService.LocalBinder).getService()
            // The state is read at connect time because it may have changed between bindService
            // and this callback.
            when (isForeground) {
                true -> service.startForeground(earningNotificationInfo)
                else -> service.stopForeground()
            }
            // The field is set only after the state has been applied to the service.
            this@ForegroundServiceConnectorImpl.service = service
        }
    }

    internal var foregroundCancelationJobs: MutableMap<String, Job> = mutableMapOf()

    override fun setForeground(tag: String, foreground: Boolean) {
        val fg = when {
            foreground -> ForegroundServiceConnector.Foreground.Enabled(tag)
            else -> ForegroundServiceConnector.Foreground.Disabled(tag)
        }
        setForeground(fg)
    }

    override fun setForeground(foreground: ForegroundServiceConnector.Foreground) {
        launch {
            // Any pending timed release for the tag is cancelled first. For example, Enabled for
            // 30 seconds followed by Enabled with None keeps the tag until an explicit Disabled.
            foregroundCancelationJobs[foreground.tag]?.cancel()
            when (foreground) {
                is ForegroundServiceConnector.Foreground.Disabled -> {
                    setForegroundInternal(foreground.tag, false)
                }
                is ForegroundServiceConnector.Foreground.Enabled -> {
                    setForegroundInternal(foreground.tag, true)
                    when(foreground.duration) {
                        is ForegroundServiceConnector.ForegroundDuration.None -> {}
                        is ForegroundServiceConnector.ForegroundDuration.Seconds -> {
                            // The finished job stays in the map; the next request for the tag
                            // cancels it, which has no effect.
                            foregroundCancelationJobs[foreground.tag] = launch {
                                delay(
                                        TimeUnit.SECONDS.toMillis(
                                                (foreground.duration as ForegroundServiceConnector.ForegroundDuration.Seconds).amount
                                        )
                                )
                                setForegroundInternal(foreground.tag, false)
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun setForegroundInternal(tag: String, foreground: Boolean) {
        launch {
            if (foreground) foregroundsForTags.add(tag) else foregroundsForTags.remove(tag)
            notifyForegroundStateChanged()
        }
    }

    override fun setEarningForeground(foreground: ForegroundServiceConnector.EarningForeground) {
        launch {
            // An equal value is ignored, so resending the same content neither decodes the bitmap
            // again nor re-notifies; this relies on EarningForeground's equals.
            if (earningForeground != foreground) {
                earningForeground = foreground
                when (foreground) {
                    is ForegroundServiceConnector.EarningForeground.Enabled -> {
                        val contentTitle = foreground.contentTitle
                        val contentText = foreground.contentText

                        // Decoded from App.instance resources, not from the injected context.
                        val largeIcon = BitmapFactory.decodeResource(
                                App.instance.resources,
                                foreground.largeIconRes
                        )
                        val smallIcon = foreground.smallIconRes

                        earningNotificationInfo = EarningNotificationInfo(
                                contentTitle,
                                contentText,
                                largeIcon,
                                smallIcon
                        )
                        // If the service is not connected yet, onServiceConnected passes this info
                        // to it later.
                        service?.updateEarningNotificationInfo(earningNotificationInfo)
                    }
                    is ForegroundServiceConnector.EarningForeground.Disabled -> {
                        earningNotificationInfo = null
                        service?.updateEarningNotificationInfo(null)
                    }
                }
                notifyForegroundStateChanged()
            }
        }
    }

    private fun notifyForegroundStateChanged() {
        // Example: no tags but earning info set gives true; if isForeground is already true,
        // nothing happens.
        val isForeground = earningNotificationInfo != null || foregroundsForTags.isNotEmpty()
        if (isForeground != this.isForeground) {
            when (isForeground) {
                true -> startForeground()
                else -> stopForeground()
            }
        }
    }

    internal fun startForeground() {
        // Set before starting so onServiceConnected applies the foreground state.
        isForeground = true
        val intent = Intent(context, ForegroundService::class.java)
        // startService keeps the service running independently of the binding, and bindService
        // provides the binder. If an IllegalStateException is thrown and the API level is above
        // 25, the start is retried with startForegroundService.
        try {
            context.startService(intent)
            context.bindService(
                    intent,
                    connection,
                    Context.BIND_AUTO_CREATE or Context.BIND_ABOVE_CLIENT or Context.BIND_IMPORTANT
            )
        } catch (illegalState: IllegalStateException) {
            if(Build.VERSION.SDK_INT > 25) {
                try {
                    ContextCompat.startForegroundService(context, intent)
                    context.bindService(
                            intent,
                            connection,
                            Context.BIND_AUTO_CREATE or Context.BIND_ABOVE_CLIENT or Context.BIND_IMPORTANT
                    )
                } catch (impossibleToStartForeground: IllegalStateException) {
                    analitica.log(impossibleToStartForeground)
                }
            } else {
                analitica.log(illegalState)
            }
        }
    }

    private fun stopForeground() {
        // Cleared first so a later onServiceDisconnected does not schedule a restart.
        isForeground = false
        try {
            // If the service has not connected yet, nothing is unbound here; when it does connect,
            // onServiceConnected sees false and calls stopForeground on it.
            service?.let { safeService ->
                context.unbindService(connection)
                try {
                    safeService.stopForeground()
                } catch (ex: Throwable) {
                    analitica.log(ex)
                }
                try {
                    safeService.stopSelf()
                } catch (ex: Throwable) {
                    analitica.log(ex)
                }
                // Cleared so the next startForeground waits for a new connection.
                service = null
            }
        } catch (ex: Throwable) {
            analitica.log(ex)
        }
    }

    companion object {
        private const val TAG = "ForegroundServiceConnector"
    }
}
