/*
 * Tracks the lifecycle of ObservingActivity instances, which report each callback through the
 * onActivity methods. Each callback records the latest state, updates a weak reference to the
 * current activity, and passes the event to weakly held subscribers. It then posts a pruning pass
 * to the main looper. The reference, the subscriber set and state are shared singleton state, and
 * state reflects the last event from any activity.
 */
package com.dorteza.android.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dorteza.android.common.activities.ObservingActivity
import java.lang.ref.Reference
import java.lang.ref.WeakReference

object ActivityLifeCycleObserver {

    const val TAG = "ActivityLifeCycleObserver"
    private val handler = Handler(Looper.getMainLooper())
    private var activityReference: Reference<ObservingActivity>? = null
    private val activityLock = Any()
    /**
     * Main-thread reads skip the lock, while other threads read under activityLock. The value is
     * null when no activity is held or the held one has been collected.
     */
    val currentActivity: ObservingActivity?
        get() = if (Looper.myLooper() == Looper.getMainLooper()) {
            activityReference?.get()
        } else {
            synchronized(activityLock) {
                activityReference?.get()
            }
        }

    /**
     * Runs block with the current activity as receiver, or does nothing when none is held.
     */
    fun useActivity(block: ObservingActivity.() -> Unit) {
        currentActivity?.run(block)
    }

    /**
     * This is the last event from any activity, not necessarily from the one in currentActivity.
     */
    var state: ActivityState = ActivityState.NONE
        private set
    var isLogsEnabled: Boolean = false

    enum class ActivityState {
        NONE, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    fun onActivityCreate(activity: ObservingActivity) {
        if (isLogsEnabled) Log.d(TAG, "onActivityCreate: $activity")
        state = ActivityState.CREATED
        // Create always replaces the reference, so a new activity takes over even while another is
        // still held.
        fillReference(activity)
        notifyOnCreate(activity)
    }

    fun onActivityBackPressed(activity: ObservingActivity) {
    }

    fun onActivityStart(activity: ObservingActivity) {
        if (isLogsEnabled) Log.d(TAG, "onActivityStart: $activity")
        state = ActivityState.STARTED
        // This refills only when a different activity is held. For example, when A returns to the
        // front after B was created on top, the reference moves back from B to A.
        tryFillReference(activity)
        notifyOnStart(activity)
    }

    fun onActivityResume(activity: ObservingActivity) {
        if (isLogsEnabled) Log.d(TAG, "onActivityResume: $activity")
        state = ActivityState.RESUMED
        tryFillReference(activity)
        notifyOnResume(activity)
    }

    fun onActivityPause(activity: ObservingActivity) {
        if (isLogsEnabled) Log.d(TAG, "onActivityPause: $activity")
        state = ActivityState.PAUSED
        notifyOnPause(activity)
    }

    fun onActivityStop(activity: ObservingActivity) {
        if (isLogsEnabled) Log.d(TAG, "onActivityStop: $activity")
        state = ActivityState.STOPPED
        notifyOnStop(activity)
    }

    fun onActivityDestroy(activity: ObservingActivity) {
        if (isLogsEnabled) Log.d(TAG, "onActivityDestroy: $activity")
        state = ActivityState.DESTROYED
        notifyOnDestroy(activity)
        // This clears only when the destroyed activity is the one held. If A is destroyed after B
        // was created, the reference stays on B. Pause and stop never touch the reference.
        tryClearReference(activity)
    }

    fun onActivityRestoredInstanceState(activity: ObservingActivity, outBundle: Bundle?) {
    }

    fun onActivitySavedInstanceState(activity: ObservingActivity, bundle: Bundle?) {
    }

    private fun tryFillReference(activity: ObservingActivity) {
        if (!checkReference(activity)) {
            fillReference(activity)
        }
    }

    private fun tryClearReference(activity: ObservingActivity) {
        if (checkReference(activity)) {
            clearReference()
        }
    }

    /**
     * Compares by identity, and is false when nothing is held or the referent was collected.
     */
    private fun checkReference(activity: ObservingActivity) = activityReference?.get()?.let { it === activity } ?: false

    private fun fillReference(activity: ObservingActivity) {
        activityReference?.clear()
        activityReference = WeakReference(activity)
    }

    private fun clearReference() {
        activityReference?.clear()
        activityReference = null
    }

    interface LifecycleSubscriber {
        fun onCreate(activity: ObservingActivity) {
        }

        fun onStart(activity: ObservingActivity) {
        }

        fun onResume(activity: ObservingActivity) {
        }

        fun onPause(activity: ObservingActivity) {
        }

        fun onStop(activity: ObservingActivity) {
        }

        fun onDestroy(activity: ObservingActivity) {
        }
    }

    /**
     * Weak references compare by identity, so subscribing the same object twice stores two entries
     * and notifies it twice. A subscriber not strongly held elsewhere can disappear without
     * notice.
     */
    private val subscribers = HashSet<WeakReference<LifecycleSubscriber>>()

    private fun notifyOnCreate(activity: ObservingActivity) {
        // Iterating a copy lets callbacks subscribe or unsubscribe without a
        // concurrent-modification error. Collected entries are skipped.
        subscribers.toList().forEach {
            it.get()?.onCreate(activity)
        }
        clean()
    }

    private fun notifyOnStart(activity: ObservingActivity) {
        subscribers.toList().forEach {
            it.get()?.onStart(activity)
        }
        clean()
    }

    private fun notifyOnResume(activity: ObservingActivity) {
        subscribers.toList().forEach {
            it.get()?.onResume(activity)
        }
        clean()
    }

    private fun notifyOnPause(activity: ObservingActivity) {
        subscribers.toList().forEach {
            it.get()?.onPause(activity)
        }
        clean()
    }

    private fun notifyOnStop(activity: ObservingActivity) {
        subscribers.toList().forEach {
            it.get()?.onStop(activity)
        }
        clean()
    }

    private fun notifyOnDestroy(activity: ObservingActivity) {
        subscribers.toList().forEach {
            it.get()?.onDestroy(activity)
        }
        clean()
    }

    private fun clean() {
        // Pruning is posted to the main looper, so it runs after the current dispatch finishes
        // rather than during a callback.
        handler.post {
            cleanSubscriptions()
        }
    }

    // Drops subscriptions whose subscribers have been garbage collected.
    internal fun cleanSubscriptions() {
        val clearedSubscriptions = subscribers.filter { it.get() != null }
        subscribers.clear()
        subscribers.addAll(clearedSubscriptions)
    }

    fun subscribe(subscriber: LifecycleSubscriber) {
        subscribers.add(WeakReference(subscriber))
    }

    fun unsubscribe(subscriber: LifecycleSubscriber) {
        // Removes only the first matching entry, so a subscriber added twice needs two calls.
        subscribers.find { it.get() === subscriber }?.let {
            subscribers.remove(it)
        }
    }
}
