package com.braririx.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torbelia.scout.Scout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * A scope on the main thread for screens, presenters and services. Jobs may be grouped under a
 * key (associate) and cancelled by key, or when the attached lifecycle reaches an event (cancelOn).
 */
interface MainCoroutineScope : CoroutineScope {

    val job: Job

    fun Job.associate(key: String): Job

    fun LifecycleOwner.attachCoroutineScopeToLifecycle()

    /** Cancels the running jobs; the scope stays usable. */
    fun cancelJobs()

    fun cancelJobs(association: String)

    fun Job.cancelOn(event: Lifecycle.Event): Job

    /** Cancels the scope itself: later launches start cancelled. */
    fun cancelScope()
}

fun implementation(tag: String): MainCoroutineScope = MainCoroutineScopeImpl(tag)

@JvmName("implementationOf")
fun String.implementation(): MainCoroutineScope = implementation(this)

private class MainCoroutineScopeImpl(private val tag: String) : MainCoroutineScope {

    override val job: Job = SupervisorJob()

    // An uncaught failure of one job is logged under the owner's tag and leaves the others running.
    override val coroutineContext: CoroutineContext =
            Dispatchers.Main + job + CoroutineExceptionHandler { _, thr -> Scout.e(tag, "", thr) }

    private val associations = HashMap<String, MutableSet<Job>>()

    private val lifecycleJobs = HashMap<Lifecycle.Event, MutableSet<Job>>()

    // A finished job removes itself from its key's set, though empty sets stay in the map. A job
    // may sit under several keys.
    override fun Job.associate(key: String): Job = also { job ->
        synchronized(associations) { associations.getOrPut(key) { HashSet() }.add(job) }
        job.invokeOnCompletion { synchronized(associations) { associations[key]?.remove(job) } }
    }

    override fun LifecycleOwner.attachCoroutineScopeToLifecycle() {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            synchronized(lifecycleJobs) { lifecycleJobs.remove(event) }?.forEach { it.cancel() }
            // ON_DESTROY cancels every child job but leaves the scope usable for later launches.
            if (event == Lifecycle.Event.ON_DESTROY) cancelJobs()
        })
    }

    override fun cancelJobs() {
        job.cancelChildren()
    }

    override fun cancelJobs(association: String) {
        // An unknown key does nothing. The key's jobs are cancelled outside the lock.
        synchronized(associations) { associations.remove(association) }?.forEach { it.cancel() }
    }

    override fun Job.cancelOn(event: Lifecycle.Event): Job = also { job ->
        synchronized(lifecycleJobs) { lifecycleJobs.getOrPut(event) { HashSet() }.add(job) }
        job.invokeOnCompletion { synchronized(lifecycleJobs) { lifecycleJobs[event]?.remove(job) } }
    }

    override fun cancelScope() {
        // This is CoroutineScope.cancel on the SupervisorJob and cannot be undone.
        cancel()
    }
}
