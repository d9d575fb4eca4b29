/*
 * Keeps a bound service in the foreground with a single notification, whose content comes from an
 * optional EarningNotificationInfo or falls back to app resources. Clients in the same process
 * bind, obtain the instance through LocalBinder and then call startForeground,
 * updateEarningNotificationInfo or stopForeground, each of which routes its work through ui.
 * updateNotification either reposts the notification under the same ID or, when first forced,
 * creates the channel and promotes the service. Every built notification then gets the MIUI extra
 * attached by reflection.
 */
package com.braririx.app.service.foreground

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.dorteza.android.utils.Res
import com.braririx.app.MainCoroutineScope
import com.braririx.app.implementation
import com.braririx.app.R
import com.braririx.app.activities.main.MainActivity
import com.braririx.gainer.EnvironmentProvider
import com.braririx.gainer.utils.setField
import kotlinx.coroutines.launch

class ForegroundService : Service(), MainCoroutineScope by implementation("ForegroundService") {

    companion object {
        private val TAG = "ForegroundService"
        /**
         * With the literal shown, this yields the channel ID "Braririx_foreground".
         */
        private val NOTIFICATION_CHANNEL_ID = "braririx".capitalize() + "_foreground"
        private val NOTIFICATION_CHANNEL_NAME = "braririx".capitalize()
        private val NOTIFICATION_ID = 1
        /**
         * Held in the companion, so one failure disables the reflection attempt for every instance
         * for the rest of the process.
         */
        private var isXiomiHackMaybeWorking = true
    }

    private val binder = LocalBinder()
    private val notificationManager: NotificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * Null selects the default notification built from this app's own resources.
     */
    private var earningNotificationInfo: EarningNotificationInfo? = null

    /**
     * Before Android O there are no channels, so an empty ID is passed to the builder.
     */
    private val channelID: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NOTIFICATION_CHANNEL_ID else ""

    /**
     * Decides in updateNotification whether to repost the notification or to call the platform
     * startForeground.
     */
    private var foreground = false
    private var notificationsChannelCreated = false

    override fun onBind(intent: Intent?): LocalBinder {
        return binder
    }

    /**
     * Stores the info even when it is null, so calling with no argument switches back to the
     * default notification.
     */
    fun startForeground(earningNotificationInfo: EarningNotificationInfo? = null) {
        ui {
            this.earningNotificationInfo = earningNotificationInfo
            updateNotification(true)
        }
    }

    fun updateEarningNotificationInfo(info: EarningNotificationInfo?) {
        ui {
            // The data class compares all four fields, so an equal info causes no rebuild or
            // repost.
            if (earningNotificationInfo != info) {
                earningNotificationInfo = info
                updateNotification()
            }
        }
    }

    private fun updateNotification(forceStart: Boolean = false) {
        // When the service is not in the foreground and not forced, only the stored info changes.
        // It is shown at the next startForeground.
        if (foreground) {
            notificationManager.notify(NOTIFICATION_ID, createNotification())
        } else if (forceStart) {
            initNotificationChannel()
            // This is the platform overload with an ID and a notification, not this class's
            // one-argument method.
            startForeground(NOTIFICATION_ID, createNotification())
            foreground = true
        }
    }

    private fun createNotification(): Notification {
        return createNotification(earningNotificationInfo)
    }

    private fun createNotification(info: EarningNotificationInfo?): Notification {
        val builder = NotificationCompat.Builder(this, channelID)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(null)

        // With info, the tap opens the home activity named by EnvironmentProvider and reorders it
        // to the front. Without info, it opens MainActivity through a task stack.
        val builder1 = if (info != null) {
            builder
                    .apply {
                        val notificationIntent = Intent()
                        notificationIntent.component = ComponentName(EnvironmentProvider.applicationPackageName, EnvironmentProvider.homeActivityClassName)
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        // Request code 0 with FLAG_UPDATE_CURRENT means each rebuild updates the
                        // same PendingIntent rather than adding a new one.
                        setContentIntent(PendingIntent.getActivity(this@ForegroundService, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    }
                    .setContentTitle(info.contentTitle)
                    .setContentText(info.contentText)
                    .setSmallIcon(info.smallIcon)
                    .setLargeIcon(info.largeIcon)
        } else {
            builder
                    .apply {
                        val notificationIntent = Intent(this@ForegroundService, MainActivity::class.java)
                        notificationIntent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        setContentIntent(TaskStackBuilder.create(this@ForegroundService).run {
                            addNextIntent(notificationIntent)
                            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                        })
                    }
                    .setContentTitle(getString(R.string.service_foreground_notification_title))
                    .setContentText(getString(R.string.service_foreground_notification_description))
                    .setSmallIcon(R.mipmap.img_status_bar)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.img_notification_background))
                    .setTicker(getString(R.string.service_foreground_notification_ticker))
        }

        // setOnlyAlertOnce keeps repeated notify calls with the same ID from alerting again.
        val notification = builder1
                .setOngoing(false)
                .setColor(Res.color(R.color.foreground_notification_accent))
                .setLocalOnly(true)
                .setOnlyAlertOnce(true)
                .build()

        // Applied to the built Notification object, because the extra field is not set through the
        // builder.
        setupXiomiNotification(notification)

        return notification
    }

    // MIUI only: attaches a MiuiNotification via reflection; after the first failure it is not tried again
    private fun setupXiomiNotification(notification: Notification) {
        if (isXiomiHackMaybeWorking) {
            try {
                // On devices without this class, forName throws and the catch below turns the
                // attempt off.
                val customizedNotification = Class.forName("android.app.MiuiNotification").newInstance()
                customizedNotification.setField("customizedIcon", true)
                notification.setField("extraNotification", customizedNotification)
            } catch (e: Exception) {
                isXiomiHackMaybeWorking = false
            }
        }
    }

    private fun initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flag avoids repeated channel creation within this instance.
            if (!notificationsChannelCreated) {
                notificationsChannelCreated = true
                // Low importance and a null sound keep the channel silent on Android O and later,
                // where the builder's priority and sound no longer decide this.
                val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
                channel.enableVibration(false)
                channel.enableLights(true)
                channel.setSound(null, null)
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    fun stopForeground() {
        ui {
            // Passing true also removes the notification. Resetting the flag means later updates
            // only store info until startForeground is called again.
            stopForeground(true)
            foreground = false
        }
    }

    /**
     * Lets bound clients call the public methods directly on the running instance.
     */
    inner class LocalBinder : Binder() {
        fun getService(): ForegroundService {
            return this@ForegroundService
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelJobs()
    }

    // Runs the block at once on the main thread, otherwise launches it in this scope
    private fun ui(block: () -> Unit) {
        // Lets main-thread callers update state synchronously before returning.
        if (Looper.myLooper() === Looper.getMainLooper()) {
            block.invoke()
        } else {
            launch {
                block.invoke()
            }
        }
    }
}
