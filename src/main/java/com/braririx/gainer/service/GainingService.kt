/*
 * Runs a sticky background service that owns a single worker thread, builds the dependency graph
 * and hands out GainingServiceApi as its binder. On creation it queues storage and logger setup on
 * the worker, injects its dependencies, then subscribes to the counters, service state and battery
 * repositories, adding every subscription to one CompositeDisposable. Those streams push state to
 * registered callbacks, keep a foreground notification in step with whichever namespace is
 * gaining, and acquire or release the wake and Wi-Fi locks. Binder calls reach the worker through
 * runOnExecutor and the cookie store through withCookieStorage. onDestroy drains the worker, drops
 * callbacks and the shared component, and unregisters the battery receiver.
 */
package com.braririx.gainer.service

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import android.support.v4.app.NotificationCompat
import android.util.Log

import com.torbelia.rmlogger.LogConfig
import com.torbelia.rmlogger.RmLog
import com.braririx.gainer.di.AppComponent
import com.braririx.gainer.di.DiComponentFactory
import com.braririx.gainer.di.ServiceModule
import com.braririx.gainer.engine.GainingManager
import com.braririx.gainer.managers.WakeLockManager
import com.braririx.gainer.model.GSNamespace
import com.braririx.gainer.model.GSUserState
import com.braririx.gainer.receivers.BatteryStateReceiver
import com.braririx.gainer.repositories.ServiceStateRepository
import com.braririx.gainer.repositories.StateRepository

import io.paperdb.Paper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.k

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

import javax.inject.Inject

import unnamed.AppConfig
import unnamed.ApiFactory
import unnamed.CookieStorage
import unnamed.CountersRepository
import unnamed.R
import unnamed.Utils
import unnamed.va

class GainingService : Service() {

    // =============================================================================================
    // Companion
    // =============================================================================================

    companion object {
        /**
         * Shared component built in onCreate and reset to null in onDestroy; it lives in the
         * companion so GainingServiceApi can read it, and readers must handle null when no service
         * instance is alive.
         */
        var diComponent: AppComponent? = null
            private set

        internal const val TAG = "GainingService"

        private const val NOTIFICATION_ID = 1
        private const val CHANNEL_ID = "braririx_gs"

        /**
         * Kept in the companion, so the channel is created at most once per process even if the
         * service is recreated.
         */
        private var channelCreated = false
    }

    // =============================================================================================
    // Injections
    // =============================================================================================

    @Inject
    lateinit var batteryStateRepository: StateRepository
    @Inject
    lateinit var batteryStateReceiver: BatteryStateReceiver
    @Inject
    lateinit var wakeLockManager: WakeLockManager
    @Inject
    lateinit var apiFactory: ApiFactory
    @Inject
    lateinit var gainingManager: GainingManager
    @Inject
    lateinit var cookieStorage: CookieStorage
    @Inject
    lateinit var serviceStateRepository: ServiceStateRepository
    @Inject
    lateinit var countersRepository: CountersRepository

    // =============================================================================================
    // Fields
    // =============================================================================================

    private var executor: ExecutorService? = null
    /**
     * Created first in onCreate, because ServiceModule and ServiceLogger both receive or use it
     * while the component is built.
     */
    internal lateinit var callbacksNotifier: CallbacksNotifier
    /**
     * True once startForeground has run; it decides between updating the posted notification and
     * entering the foreground, and clearState resets it.
     */
    private var isForeground = false
    /**
     * Snapshot of what the posted notification shows; null means nothing is posted, so the next
     * gaining state always builds a new notification.
     */
    private var lastNotificationInfo: NotificationInfo? = null

    /**
     * Holds only the values that change the notification's text or icon; comparing two snapshots
     * decides whether a rebuild is needed.
     */
    data class NotificationInfo(
            val namespace: GSNamespace,
            val detailed: Boolean,
            val gottenCrystals: Int,
            val shortLink: String
    )
    /**
     * One binder instance per service, returned for every bind whatever the intent.
     */
    private val binder = GainingServiceApi(this)
    /**
     * Used as the monitor in withCookieStorage, so cookie actions arriving on different binder
     * threads run one at a time.
     */
    private val storageLock = ReentrantReadWriteLock()

    /**
     * Collects every subscription opened in onCreate and the synchronize methods, tying them to
     * this service's lifetime.
     */
    private val disposables = CompositeDisposable()

    /**
     * Looked up on first use, which only happens from notification code after onCreate has run.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Set to false after the first failed reflection attempt in buildNotification, so that attempt
     * is not repeated for this instance.
     */
    private var miuiSupported = true

    // =============================================================================================
    // Functions
    // =============================================================================================

    // -------------------------------------------------------------------------------------------------------------

    override fun onBind(intent: Intent): IBinder? =
            getBinder(intent)

    fun getBinder(intent: Intent): IGainingService.Stub =
            binder

    // -------------------------------------------------------------------------------------------------------------

    internal fun runOnExecutor(callback: () -> Unit) {
        // Throws RemoteException to the binder caller when the executor is null, that is before
        // onCreate publishes it or after onDestroy clears it; other failures of execute, such as
        // rejection after shutdown, are wrapped in a RemoteException with the cause attached.
        try {
            (executor ?: throw RemoteException())
                    .execute {
                        // The callback runs later on the worker, so its errors are only logged and
                        // never reach the binder caller.
                        try {
                            callback()
                        } catch (thr: Throwable) {
                            RmLog.error(TAG, "", thr)
                        }
                    }
        } catch (thr: Throwable) {
            Log.e(TAG, "", thr)
            if (thr is RemoteException) {
                throw thr
            } else {
                throw RemoteException().apply {
                    initCause(thr)
                }
            }
        }
    }

    // -------------------------------------------------------------------------------------------------------------

    internal fun <R> withCookieStorage(block: (CookieStorage) -> R): R =
            synchronized(storageLock) {
                // Only a NullPointerException from the storage call becomes a RemoteException with
                // the cause attached; other exceptions pass through unchanged.
                try {
                    block(cookieStorage)
                } catch (e: NullPointerException) {
                    throw RemoteException("Сервис в неподготовленном состоянии!").apply {
                        initCause(e)
                    }
                }
            }

    // -------------------------------------------------------------------------------------------------------------

    override fun onCreate() {
        super.onCreate()

        callbacksNotifier = CallbacksNotifierImpl()
        callbacksNotifier.log(TAG, "Service created [${android.os.Process.myPid()}]!")
        // A single worker runs tasks in submission order, so the two setup tasks queued next
        // finish before any later work on this executor.
        val executor: ExecutorService = Executors.newSingleThreadExecutor(ExecutorThreadFactory)
        // Queued first, so every later worker task can rely on Paper storage being initialized.
        executor.execute {
            initPaper()
        }
        executor.execute {
            configureLogger()
        }
        // Published only after setup is queued, so runOnExecutor cannot place a binder task ahead
        // of storage and logger initialization.
        this.executor = executor

        // Building the component and injecting here fills every @Inject field; all code below
        // depends on those fields being set.
        diComponent = DiComponentFactory.builder()
                .module(ServiceModule(
                        this,
                        executor,
                        callbacksNotifier,
                        ServiceLogger(this)
                ))
                .build()
                .also { it.inject(this@GainingService) }

        // Each counters emission rewrites the points of its own namespace through
        // UserPointsUpdater, which in turn feeds the state streams subscribed below.
        disposables.add(
                countersRepository.subscribe {
                    serviceStateRepository.update(
                            namespace = it.namespace,
                            updater = UserPointsUpdater(it)::apply
                    )
                }
        )

        // Paired with unregisterBatteryReceiver in onDestroy; unregistering a receiver that was
        // never registered throws.
        registerBatteryReceiver()

        // Each synchronize call opens its own independent subscription to the repositories.
        synchronizeRemoteState()
        synchronizeForegroundState()
        synchronizeWakeLock()
        synchronizeWifiLock()
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun synchronizeRemoteState() {
        // Pushes every state update to the registered callbacks.
        serviceStateRepository.observe()
                .subscribeAndStore { callbacksNotifier.publish(it) }
    }

    private fun synchronizeForegroundState() {
        // Shows the notification for the first aggregation entry whose gaining state is active;
        // when no entry is gaining, the foreground state and notification are cleared.
        serviceStateRepository.observe()
                .observeOnMainAfterSubscribe()
                .subscribeAndStore({ updates ->
                    updates.new.aggregation
                            .entries
                            .firstOrNull { it.value.gainingState.isGaining }
                            ?.let {
                                showForegroundNotification(
                                        namespace = it.value.gainingState.params.namespace,
                                        state =  it.value
                                )
                            }
                            ?: clearState()
                }, { })
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun registerBatteryReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering.
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryStateReceiver, ifilter)
    }

    private fun unregisterBatteryReceiver() {
        unregisterReceiver(batteryStateReceiver)
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun synchronizeWakeLock() {
        val batteryChargingObservable = batteryStateRepository
                .observe()
                .c { it.charging }
        val serviceStartedObservable = serviceStateRepository
                .observe()
                .c { it.new.hasStarted }

        Utils.combineLatest(batteryChargingObservable, serviceStartedObservable)
                .observeOnMainAfterSubscribe()
                .subscribeAndStore {
                    when {
                        // A true combined value of the charging and started streams acquires the
                        // wake lock and false releases it, on every emission.
                        it -> wakeLockManager.acquireWakeLock()
                        else -> wakeLockManager.releaseWakeLock()
                    }
                }
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun synchronizeWifiLock() {
        // Same inputs and rule as synchronizeWakeLock, but driving the Wi-Fi lock instead.
        val batteryChargingObservable = batteryStateRepository
                .observe()
                .c { state ->
                    state.charging
                }
        val serviceStartedObservable = serviceStateRepository
                .observe()
                .c { it.new.hasStarted }

        Utils.combineLatest(batteryChargingObservable, serviceStartedObservable)
                .observeOnMainAfterSubscribe()
                .subscribeAndStore {
                    when {
                        it -> wakeLockManager.acquireWifiLock()
                        else -> wakeLockManager.releaseWifiLock()
                    }
                }
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun showForegroundNotification(namespace: GSNamespace, state: GSUserState) {
        // A missing crystal count becomes 0 and a missing short link becomes "none" before
        // comparison.
        val oldNotificationInfo = lastNotificationInfo
        val newNotificationInfo = NotificationInfo(
                namespace = namespace,
                detailed = state.gainingState.params.isDetailed,
                gottenCrystals = state.points?.crystals ?: 0,
                shortLink = state.gainingState.params.shortLink ?: "none"
        )
        // Example: detailed false, crystals 5 then 7 gives no rebuild; detailed true, 5 then 7
        // rebuilds; a namespace or mode change always rebuilds, while a changed short link alone
        // does not.
        if (oldNotificationInfo == null
                || oldNotificationInfo.namespace != newNotificationInfo.namespace
                || oldNotificationInfo.detailed != newNotificationInfo.detailed
                || (
                    newNotificationInfo.detailed
                    && oldNotificationInfo.gottenCrystals != newNotificationInfo.gottenCrystals
                )
        ) {
            val notification = buildNotification(newNotificationInfo)
            // After the first post, updates reuse the same id, which replaces the existing
            // notification.
            if (isForeground) {
                notificationManager.notify(NOTIFICATION_ID, notification)
            } else {
                // The channel must exist before startForeground on API 26 and later, hence this
                // call comes first.
                createNotificationChannel()
                startForeground(NOTIFICATION_ID, notification)
                isForeground = true
            }
            // Updated only after a post, so skipped states leave the old snapshot in place for the
            // next comparison.
            lastNotificationInfo = newNotificationInfo
        }
    }

    // -------------------------------------------------------------------------------------------------------------

    @SuppressLint("PrivateApi")
    private fun buildNotification(
            info: NotificationInfo,
            largeIcon: Bitmap? = null
    ): Notification {
        // Mutable copy so the blocks below can record which large icon was set; the reflection
        // step reads it afterwards.
        var largeIcon1 = largeIcon
        val baseBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                .a(System.currentTimeMillis())
                .a(true)
                .b(2)

        // Tapping the notification brings the configured main activity to the front instead of
        // stacking a new instance.
        val intent = Intent().apply {
            setComponent(ComponentName(AppConfig.packageName(), AppConfig.mainActivity()))
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // intent on every rebuild.
        val contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = baseBuilder.a(contentIntent)

        // Runs the block on the receiver and returns the receiver, so the icon step can sit inside
        // the builder chain.
        fun <T> T.let2(block: (T.() -> Unit)): T {
            block()
            return this
        }
        // Detailed mode fills the short link and crystal count into the text templates; e.g.
        // gottenCrystals 12 replaces [amount] with "12".
        val contentBuilder = if (info.detailed) {
            builder
                    .a(getString(R.string.gaining_service_notification_detailed_title).replace("[short_link]", info.shortLink))
                    .b(getString(R.string.gaining_service_notification_detailed_text).replace("[amount]", "" + info.gottenCrystals))
                    .a(R.drawable.img_gs_status_bar)
                    .let2 {
                        // Uses the passed icon when one is given, otherwise decodes the
                        // hidden-mode resource.
                        largeIcon1 = largeIcon1
                                ?: BitmapFactory.decodeResource(resources, R.drawable.img_gs_notification_large_mode_hidden)
                        setLargeIcon(largeIcon1)
                    }
        } else {
            builder
                    .a(getString(R.string.gaining_service_notification_title))
                    .b(getString(R.string.gaining_service_notification_text))
                    .a(R.drawable.img_gs_status_bar)
                    .let2 {
                        // Always decodes the active-mode resource; the largeIcon argument is not
                        // consulted in this branch.
                        largeIcon1 = BitmapFactory.decodeResource(resources, R.drawable.img_gs_notification_large_mode_active)
                        setLargeIcon(largeIcon1)
                    }
        }
        val notification = contentBuilder
                .b(false)
                .c(true)
                .a()
        // Only detailed notifications are tried; the class is loaded by reflection, and any
        // Exception turns the attempt off for this instance.
        if (info.detailed && largeIcon1 != null && miuiSupported) {
            try {
                val mn = Class.forName("android.app.MiuiNotification").newInstance()
                Utils.setField(mn, "customizedIcon", true)
                Utils.setField(notification, "extraNotification", mn)
            } catch (e: Exception) {
                // miui not supported
                miuiSupported = false
            }
        }
        return notification
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun clearState() {
        // Each step has its own try, so a failing stopForeground still lets the cancellations run.
        try {
            // Reset first, so the next gaining state goes through startForeground and a full
            // rebuild.
            isForeground = false
            lastNotificationInfo = null
            stopForeground(true)
        } catch (ignored: Throwable) {

        }
        try {
            with(notificationManager) {
                cancel(NOTIFICATION_ID)
                // cancelAll also removes any other notification this app has posted.
                cancelAll()
            }
        } catch (ignored: Throwable) {

        }
    }

    // -------------------------------------------------------------------------------------------------------------

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // Channels exist only on API 26 and later; the flag is set before creation, so a failed
        // creation is not retried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelCreated) {
            channelCreated = true
            val name = "Example+ background"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.enableLights(true)
            channel.lightColor = Color.WHITE
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(channel)
        }
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun initPaper() {
        Paper.init(applicationContext)
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun configureLogger() {
        // Debug builds keep the logger's defaults; other builds ignore a failed init, then turn
        // debug mode off and set a buffer size of 1500.
        if (!AppConfig.isDebugBuild()) {
            runCatching {
                LogConfig.init(applicationContext)
            }
            LogConfig.setDebugMode(false)
            LogConfig.setBufferSize(1500)
        }
    }

    // -------------------------------------------------------------------------------------------------------------

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after killing it; the intent and
        // flags are not used.
        return Service.START_STICKY
    }

    // -------------------------------------------------------------------------------------------------------------

    override fun onDestroy() {
        super.onDestroy()

        // The clearing task is queued behind pending work and get() blocks the calling thread
        // until it has run, so earlier queued tasks finish before callbacks are dropped and the
        // executor field is cleared.
        executor?.also { executor ->
            executor
                    .submit {
                        callbacksNotifier.clear()
                        // From here on runOnExecutor throws RemoteException to binder callers.
                        this@GainingService.executor = null
                    }
                    .get()

            shutdownExecutor(executor)
        }

        disposables.c()

        // GainingServiceApi.getCurrentCount returns -1 from now on.
        diComponent = null

        unregisterBatteryReceiver()
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun shutdownExecutor(executor: ExecutorService) {
        // Waits up to 2 seconds for a normal stop, then interrupts running tasks and waits up to 2
        // more; an interrupt during the wait also forces shutdownNow.
        executor.shutdown()
        try {
            if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                executor.shutdownNow()
                executor.awaitTermination(2, TimeUnit.SECONDS)
            }
        } catch (ie: InterruptedException) {
            executor.shutdownNow()
        }
    }

    // -------------------------------------------------------------------------------------------------------------

    private fun <T> k<T>.observeOnMainAfterSubscribe(): k<T> =
            this.a(va.a())

    /**
     * Adds the resulting subscription to disposables, tying it to this service's lifetime.
     */
    private fun <T> k<T>.subscribeAndStore(block: (T) -> Unit) {
        this.d(block)
                .let(disposables::add)
    }

    /**
     * Variant that also takes an error handler and stores the subscription the same way.
     */
    private fun <T> k<T>.subscribeAndStore(success: (T) -> Unit, error: (Throwable) -> Unit) {
        this.a(success, error)
                .let(disposables::add)
    }

    // -------------------------------------------------------------------------------------------------------------
}
