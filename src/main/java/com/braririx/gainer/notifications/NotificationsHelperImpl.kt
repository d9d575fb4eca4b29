package com.braririx.gainer.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.braririx.data.contract.repository.ResourcesRepository
import com.braririx.gainer.EnvironmentProvider
import com.braririx.gainer.R
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationsHelperImpl @Inject constructor(
        private val context: Context,
        private val resourcesRepository: ResourcesRepository) : NotificationsHelper {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Set when the channel is first requested, so later notifications skip re-creating it for the
     * rest of the process.
     */
    private var notificationsChannelCreated = false

    @Synchronized
    override fun onNotAuthenticated() {
        onUI {
            notifyOnNotAuthenticated()
        }
    }

    @Synchronized
    override fun onSomeMessage(message: String) {
        onUI {
            val notification = buildMessageNotification(message, null)
            notify(NOTIFICATION_ID_MESSAGE, notification)
        }
    }

    @Synchronized
    override fun onSmthWentWrong(thr: Throwable) {
        onUI {
            // A -201 result code is handled like onNotAuthenticated. IOExceptions are dropped
            // silently, and every other throwable gets the generic message.
            when (thr) {
                is JsMethodResult -> when (thr.resultCode) {
                    -201 -> notifyOnNotAuthenticated()
                    else -> notify(NOTIFICATION_ID_SMT_WENT_WRONG,
                            title = resourcesRepository.string(R.string.gs_notification_msg_smt_went_wrong_title),
                            message = resourcesRepository.string(R.string.gs_notification_msg_smt_went_wrong_message),
                            clickIntent = null)
                }
                is IOException -> {
                    // Do nothing
                }
                else -> notify(NOTIFICATION_ID_SMT_WENT_WRONG,
                        title = resourcesRepository.string(R.string.gs_notification_msg_smt_went_wrong_title),
                        message = resourcesRepository.string(R.string.gs_notification_msg_smt_went_wrong_message),
                        clickIntent = null)
            }
        }
    }

    private fun notifyOnNotAuthenticated() {
        // Starts the reauth activity in a fresh task with its old activities cleared and Home
        // behind it, so Back leaves the app.
        val intent = Intent().apply {
            component = ComponentName(EnvironmentProvider.applicationPackageName, EnvironmentProvider.reauthActivityClassName)
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        }
        notify(NOTIFICATION_ID_NOT_AUTHENTICATED,
                title = resourcesRepository.string(R.string.gs_notification_msg_not_authenticated_title),
                message = resourcesRepository.string(R.string.gs_notification_msg_not_authenticated_message),
                clickIntent = intent)
    }

    private fun notify(notificationId: Int, title: String, message: String, clickIntent: Intent?) {
        createNotificationChannel()
        val notification = buildMessageNotification(title, message, clickIntent)
        notificationManager.notify(notificationId, notification)
    }

    private fun notify(notificationId: Int, notification: Notification) {
        createNotificationChannel()
        notificationManager.notify(notificationId, notification)
    }

    private fun buildMessageNotification(
            message: String,
            clickIntent: Intent?
    ): Notification {
        return buildMessageNotification(
            resourcesRepository.string(R.string.gs_notification_message_title), message, clickIntent
        )
    }

    private fun buildMessageNotification(
            title: String,
            message: String,
            clickIntent: Intent?
    ): Notification {
        // The default click brings an existing home activity to the front instead of stacking a
        // new one.
        val intent = clickIntent ?: Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            component = ComponentName(EnvironmentProvider.applicationPackageName, EnvironmentProvider.homeActivityClassName)
        }
        // Request code 0 is shared by all notifications. Equal intents, such as the two default
        // home intents, resolve to one PendingIntent, which FLAG_UPDATE_CURRENT refreshes.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        return NotificationCompat.Builder(context, NOTIFICATIONS_CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setLocalOnly(true)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setVibrate(longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L))
                .setSmallIcon(R.mipmap.ic_gs_status_bar_error)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.img_gs_notification_large_error))
                .setContentTitle(title)
                .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !notificationsChannelCreated) {
            notificationsChannelCreated = true
            // IMPORTANCE_LOW sets the alert level on O and later. The system fixes a channel's
            // settings once it is created, so edits here don't reach existing installs while the
            // ID stays the same.
            val channel = NotificationChannel(NOTIFICATIONS_CHANNEL_ID, NOTIFICATIONS_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)

            // Configure the notification channel.
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L)

            notificationManager.createNotificationChannel(channel)
        }
    }

    @Synchronized
    override fun cancelAll() {
        onUI {
            notificationManager.cancelAll()
        }
    }

    /**
     * Fire-and-forget on GlobalScope with the Main dispatcher. Callers return at once, and
     * failures inside block never reach them.
     */
    private fun onUI(block: () -> Unit) {
        GlobalScope.launch(start = CoroutineStart.DEFAULT, context = Dispatchers.Main, block = {
            block()
        })
    }

    companion object {
        /**
         * Evaluates to "Braririx+".
         */
        private val NOTIFICATIONS_CHANNEL_NAME = "braririx".capitalize() + "+"
        private const val NOTIFICATIONS_CHANNEL_ID = "GS_ALERTS"
        /**
         * Fixed IDs per kind, so a new notification of the same kind replaces the one on screen
         * instead of stacking.
         */
        private const val NOTIFICATION_ID_NOT_AUTHENTICATED = 101
        private const val NOTIFICATION_ID_SMT_WENT_WRONG = 102
        private const val NOTIFICATION_ID_MESSAGE = 103
    }

}
