/*
 * Adds main-thread posting, per-key run-once and rate-limit guards, and older error routing to the
 * lifecycle-aware presenter. Runnables posted through ui are tracked by weak reference. On
 * destroy, any that are still queued are removed from the main-looper handler, and lifecycleJob is
 * cancelled. The flag and timestamp maps hold prefixed keys, so the run-once and interval guards
 * never share a key. handleError routes each error to the overridable onIOError, onUnknownError or
 * showUserMessage hooks.
 */
package com.braririx.app.mvp

import android.os.Handler
import android.os.Looper
import com.arellomobile.mvp.MvpView
import com.torbelia.scout.Scout
import com.braririx.app.throwables.OtherJsMethodResultException
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Job

abstract class CustomMvpPresenter<V : MvpView> : LifecycleMvpPresenter<V>() {

    companion object {
        @JvmStatic
        fun currentTimeMillis(): Long {
            return System.currentTimeMillis()
        }
    }

    private val flags: HashMap<String, Boolean>
    private val times: HashMap<String, Long>
    /**
     * Entries are only cleared in onDestroy; the weak references keep this list from holding
     * runnables alive.
     */
    private val handlerRunnables: MutableList<WeakReference<Runnable>>

    private val handler: Handler
    val lifecycleJob = Job()

    init {
        this.flags = HashMap()
        this.times = HashMap()
        this.handler = Handler(Looper.getMainLooper())
        this.handlerRunnables = ArrayList()
    }

    fun ui(block: () -> Unit) =
            ui(Runnable(block))

    protected fun ui(runnable: Runnable) {
        // The runnable is recorded before it is posted, so onDestroy can remove it if it has not
        // run yet.
        handlerRunnables.add(WeakReference(runnable))
        handler.post(runnable)
    }

    protected fun ui(delayMillis: Long, block: () -> Unit) =
            ui(delayMillis, Runnable(block))

    protected fun ui(delayMillis: Long, runnable: Runnable) {
        handlerRunnables.add(WeakReference(runnable))
        handler.postDelayed(runnable, delayMillis)
    }

    fun runOnce(key: String, action: Runnable) {
        // A missing key counts as not run. The flag is set before the action runs, so an action
        // that throws, or re-enters with the same key, is never run again.
        val run = flags["action_run_$key"] ?: false
        if (!run) {
            flags["action_run_$key"] = true
            action.run()
        }
    }

    fun runWithIntervalOnly(key: String, interval: Long, action: () -> Unit) =
            runWithIntervalOnly(key, interval, Runnable(action))

    private fun runWithIntervalOnly(key: String, interval: Long, action: Runnable) {
        val lastRunTime = times["action_last_time_$key"]
        val now = currentTimeMillis()
        // The first call for a key always runs. Example: with interval 1000 and a last run at
        // 5000, a call at 5999 is skipped, while a call at 6000 runs and records 6000.
        if ((lastRunTime == null) || (now - lastRunTime) >= interval) {
            // The time is stored before the action runs, so a failing action still starts a new
            // interval.
            times["action_last_time_$key"] = now
            action.run()
        }
    }

    /**
     * Restarts the interval without running anything, so the next guarded call for this key waits
     * a full interval from now.
     */
    fun updateIntervalTimeStamp(key: String) {
        val now = currentTimeMillis()
        times["action_last_time_$key"] = now
    }

    /**
     * Makes a new shallow set; the elements themselves are shared.
     */
    protected fun <T> HashSet<T>.copy(): HashSet<T> =
            HashSet<T>().also {
                it.addAll(this)
            }

    @Deprecated(
            message = "Есть автоматический перехват всех ошибок!",
            level = DeprecationLevel.WARNING
    )
    fun handleError(thr: Throwable) {
        Scout.e("CustomMvpPresenter", "", thr)
        when (thr) {
            is IOException -> onIOError()
            is OtherJsMethodResultException -> {
                val result = thr.result
                when {
                    // A user message wins over a debug message when both are present.
                    result.isHasUserMessage -> {
                        Scout.e(
                                "CustomMvpPresenter",
                                "USER MESSAGE: ${result.userMessage}"
                        )
                        showUserMessage(result.userMessage)
                    }
                    result.isHasDebugMessage -> {
                        Scout.e(
                                "CustomMvpPresenter",
                                "DEBUG MESSAGE: ${result.debugMessage}"
                        )
                        onUnknownError()
                    }
                    else -> {
                        onUnknownError()
                    }
                }
            }
            else -> onUnknownError()
        }
    }

    protected open fun onIOError() = Unit

    protected open fun onUnknownError() = Unit

    protected open fun showUserMessage(msg: String) = Unit

    override fun onDestroy() {
        super.onDestroy()
        lifecycleJob.cancel((CancellationException()))
        // A queued runnable is strongly held by the handler, so its weak reference is still set
        // and it gets removed here.
        handlerRunnables
                .mapNotNull { it.get() }
                .forEach {
                    handler.removeCallbacks(it)
                }
        handlerRunnables.clear()
    }

}
