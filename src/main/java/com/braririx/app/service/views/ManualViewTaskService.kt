/*
 * Runs an Android service that holds a foreground notification for a set time and shows custom
 * toasts about a manual view task. A caller first calls startForeground with a timeout. That posts
 * the notification and schedules a main-thread coroutine, which hides any toast, removes the
 * notification and stops the service when the time runs out. While the service runs, showMessage
 * turns each Message into a toast built by createView, and show keeps one toast on screen at a
 * time. The current toast and the timeout job are shared fields, cleared by stopForeground,
 * cancelMessage and onDestroy.
 */
package com.braririx.app.service.views

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Binder
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app._16dp
import com.braririx.app._300dp
import com.braririx.app._8dpf
import com.braririx.app.model.views.ManualViewTask
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted
import com.braririx.gainer.utils.setField
import com.braririx.util.ColorMapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import utils.text.TextMapper

class ManualViewTaskService : Service() {
    companion object {
        private const val NOTIFICATION_ID = 1
        /**
         * Evaluates to "Braririx_views", because capitalize upper-cases only the first letter; the
         * channel name below becomes "Braririx".
         */
        private val NOTIFICATION_CHANNEL_ID = ("braririx".capitalize())+("_views")
        private val NOTIFICATION_CHANNEL_NAME = "braririx".capitalize()
        private const val TAG = "ManualViewTimerService"
    }

    /**
     * Returned from onBind so that a client in the same process can reach this service object
     * directly; ManualViewTaskServiceRunner accepts only this binder type.
     */
    class ViewsServiceBinder(val service: ManualViewTaskService): Binder()

    /**
     * The three kinds of toast that showMessage can display: TIMER carries the seconds put into
     * the text, and PREPARING carries the proof type that picks the text and icons.
     */
    sealed class Message {
        object COMPLETE: Message()
        data class PREPARING(val proofType: ManualViewTask.ProofType): Message()
        data class TIMER(val remainsSeconds: Int): Message()
    }

    /**
     * Instance flag so that the channel is registered once per service object, even when
     * startForeground is called repeatedly.
     */
    private var notificationsChannelCreated = false

    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The pending timeout that ends the service; each startForeground call replaces it.
     */
    private var stopSelfJob: Job? = null
    private var toastJob: Job? = null
    private var toast: Toast? = null

    private var isXiomiHackMaybeWorking = true

    override fun onBind(intent: Intent?): ViewsServiceBinder = ViewsServiceBinder(this)

    /**
     * The timeout runs in GlobalScope rather than a scope owned by the service, so it is cancelled
     * here to keep it from calling stopSelf on a destroyed instance; the visible toast is hidden
     * too.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopSelfJob?.cancel()
        stopSelfJob = null
        toast?.cancel()
        toast = null
    }

    fun startForeground(timeoutMillis: Long) {
        var notificationChannelId = ""
        // Notification channels exist only from Android O (API 26), so on older versions no
        // channel is created or assigned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!notificationsChannelCreated) {
                notificationsChannelCreated = true
                val channel = NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.enableVibration(false)
                channel.enableLights(true)
                channel.lightColor = Res.color(R.color.accent)
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                notificationManager.createNotificationChannel(channel)
            }
            notificationChannelId = NOTIFICATION_CHANNEL_ID
        }
        val builder = NotificationCompat.Builder(
                this,
                notificationChannelId
        )
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(getString(R.string.service_views_notification_ticker))
                .setContentTitle(getString(R.string.service_views_notification_title))
                .setContentText(getString(R.string.service_views_notification_text))
        // decodeResource returns null when the resource cannot be decoded, and the !! then throws
        // before startForeground is reached.
        var notification = builder
                .setLargeIcon(
                        BitmapFactory.decodeResource(resources, R.mipmap.img_notification_background_views)!!
                )
                .setSmallIcon(R.mipmap.img_status_bar_views)
                .setShowWhen(true)
                .setLocalOnly(true)
                .build()

        // MIUI: let the notification show its own icon; disabled for good once it fails
        if(isXiomiHackMaybeWorking) {
            try {
                // The flag is an instance field, so a new service object tries this reflection
                // again even if an earlier instance gave up.
                val extraNotification = Class.forName("android.app.MiuiNotification").newInstance()
                extraNotification.setField("customizedIcon", true)
                notification.setField("extraNotification", extraNotification)
            } catch (e: Exception) {
                isXiomiHackMaybeWorking = false
            }
        }

        // Posts the same notification object that the reflection step may have changed, so it has
        // to come after that step.
        startForeground(
                NOTIFICATION_ID,
                notification
        )
        // Cancelling first makes every call restart the countdown: a call with 60000 ms at 0 s and
        // another at 10 s stop the service at 70 s, not at 60 s.
        stopSelfJob?.cancel()
        stopSelfJob = GlobalScope.launch(Dispatchers.Main) {
            println("FUCK 1")
            delay(timeoutMillis)
            println("FUCK 2")
            // The toast is hidden and the notification removed before stopSelf ends the service.
            cancelMessage()
            stopForeground()
            stopSelf()
        }
    }

    /**
     * Leaves the foreground, removes the notification (the true argument) and hides the current
     * toast; the service itself keeps running until stopSelf.
     */
    fun stopForeground() {
        stopForeground(true)
        toast?.cancel()
        toast = null
    }

    /**
     * Each branch builds a new long-duration toast whose view comes from createView, then hands it
     * to show, which cancels any toast already on screen.
     */
    fun showMessage(message: Message) {
        when(message) {
            Message.COMPLETE -> {
                val toast = Toast(this)
                toast.view = createView(
                        text = TextMapper.withImage(
                                txt = getString(R.string.service_views_complete_message),
                                tag = "[icon]",
                                img = VectorDrawableCompat.create(
                                        resources,
                                        R.drawable.ic_karma_simple_white_14dp,
                                        theme
                                )!!.tinted(Color.parseColor("#2FA690"))
                        )
                )
                toast.duration = Toast.LENGTH_LONG
                show(toast = toast)
            }
            is Message.TIMER -> {
                val toast = Toast(this)
                // The [amount] placeholder is replaced with the seconds, so TIMER(15) puts "15" in
                // its place.
                toast.view = createView(
                        text = getString(R.string.service_views_timer_message)
                                .replace("[amount]", "${message.remainsSeconds}")
                )
                toast.duration = Toast.LENGTH_LONG
                show(toast = toast)
            }
            is Message.PREPARING -> {
                val toast = Toast(this)
                toast.view = createView(
                        text = when(message.proofType) {
                            ManualViewTask.ProofType.LIKE -> TextMapper
                                    .of(getString(R.string.service_views_preparing_message_proof_like))
                                    .image(
                                            tag = "[like]",
                                            drawable = VectorDrawableCompat.create(
                                                    resources,
                                                    R.drawable.ic_likes_white_14dp,
                                                    theme
                                            )!!.tinted(Res.color(R.color.red_500))
                                    )
                                    .image(
                                            tag = "[alarm]",
                                            drawable = VectorDrawableCompat.create(
                                                    resources,
                                                    R.drawable.ic_alarm_white_14dp,
                                                    theme
                                            )!!
                                    )
                                    .get()
                            ManualViewTask.ProofType.BOOKMARK -> TextMapper
                                    .of(getString(R.string.service_views_preparing_message_proof_bookmark))
                                    .image(
                                            tag = "[bookmark]",
                                            drawable = VectorDrawableCompat.create(
                                                    resources,
                                                    R.drawable.ic_bookmark_white_14dp,
                                                    theme
                                            )!!.tinted(Res.color(R.color.red_500))
                                    )
                                    .image(
                                            tag = "[alarm]",
                                            drawable = VectorDrawableCompat.create(
                                                    resources,
                                                    R.drawable.ic_alarm_white_14dp,
                                                    theme
                                            )!!
                                    )
                                    .get()
                        }
                )
                toast.duration = Toast.LENGTH_LONG
                show(toast = toast)
            }
        }
    }

    /**
     * Keeps one toast on screen: the old toast is cancelled before the new one is stored and
     * shown, so cancelMessage and stopForeground can always reach the visible toast.
     */
    private fun show(toast: Toast) {
        this.toast?.cancel()
        this.toast = toast
        toastJob?.cancel()
        toastJob = null
        toast.show()
    }

    /**
     * Called by the timeout before the service stops, so that no toast stays on screen after it.
     */
    fun cancelMessage() {
        toastJob?.cancel()
        toastJob = null
        toast?.cancel()
        toast = null
    }

    // Dark rounded box with centered white text, used as the toast view
    private fun createView(text: CharSequence): View {
        val context = this
        val layout = FrameLayout(context)
        layout.setPadding(_16dp, _16dp, _16dp, _16dp)
        // Fixed width of 300dp with height fitted to the content; the text sits centered inside
        // 16dp padding.
        layout.layoutParams = FrameLayout.LayoutParams(_300dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.setBackgroundCompat(
                GradientDrawable().apply {
                    setColor(ColorMapper.alpha(Color.BLACK, 0.87F))
                    cornerRadius = _8dpf
                }
        )
        val TextView = TextView(this)
        TextView.text = text
        TextView.textSize = 14F
        TextView.setTextColor(Color.WHITE)
        TextView.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
        val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER
        layout.addView(TextView, lp)
        return layout
    }
}
