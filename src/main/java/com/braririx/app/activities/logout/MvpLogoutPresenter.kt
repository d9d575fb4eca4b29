/*
 * Runs the logout sequence once the first view attaches. After a two-second pause it stops earning
 * on the IO dispatcher. It then clears all data through the interactor, releases the user
 * components if they exist and rewinds to the sign-in screen. Every MainCoroutineScope member
 * forwards to a scope object built from the tag, and onDestroy cancels its jobs, so a sequence
 * still pending stops with the presenter.
 */
package com.braririx.app.activities.logout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.MainCoroutineScope
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.IComponentsManager
import com.braririx.app.earning.EarningManager
import com.braririx.app.implementation
import com.braririx.app.interactors.DropAllDataInteractor
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.utils.rx.SchedulersProvider

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

@InjectViewState
class MvpLogoutPresenter @Inject constructor(
    private val dropAllDataInteractor: DropAllDataInteractor,
    private val componentManager: IComponentsManager,
    private val schedulersProvider: SchedulersProvider,
    private val activityRouter: ActivityRouter,
    private val earningManager: EarningManager
) : MvpRxPresenter<MvpLogoutView>(), MainCoroutineScope {

    companion object {
        private const val TAG = "MvpLogoutPresenter"
    }

    /**
     * Owns the coroutine context and job, so coroutines started by launch here are tracked and
     * cancelled through this object.
     */
    private val scope = implementation(TAG)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this once when the first view attaches, so the sequence starts once per
        // presenter.
        logout()
    }

    private fun logout() {
        launch {
            // Failures while stopping earning must not prevent the logout itself
            try {
                // Waits two seconds, which TimeUnit turns into 2000 ms, before stopping earning.
                delay(TimeUnit.SECONDS.toMillis(2))
                withContext(Dispatchers.IO) { earningManager.stopAll() }
            } catch (t: Throwable) {
                // Cancellation is rethrown so cancelJobs from onDestroy still ends the coroutine;
                // every other error is swallowed.
                if (t is CancellationException) throw t
            }
            // Reached whether stopAll succeeded or failed with a non-cancellation error.
            dropAllDataInteractor.dropFullUI(false)
                .subscribe({
                    // On success, checks for user components and handles the answer on the UI
                    // scheduler, releasing them if created before rewinding to sign-in.
                    componentManager.isUserComponentsCreatedRx()
                        .observeOn(schedulersProvider.ui)
                        .subscribe { created ->
                            if (created) componentManager.releaseUserComponents()
                            activityRouter.rewindToSignInScreen()
                        }
                }, {
                    // If dropping data fails, the user still reaches sign-in, but the user
                    // components are not released.
                    activityRouter.rewindToSignInScreen()
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope's jobs, stopping a logout still in delay or stopAll.
        cancelJobs()
    }

    // MainCoroutineScope implementation:
    override fun Job.associate(key: String): Job = with(scope) { this@associate.associate(key) }

    /**
     * with(scope) brings scope's member extension into reach so it can be called on this receiver.
     */
    override fun LifecycleOwner.attachCoroutineScopeToLifecycle() = with(scope) {
        this@attachCoroutineScopeToLifecycle.attachCoroutineScopeToLifecycle()
    }

    override fun cancelJobs() = scope.cancelJobs()

    override fun cancelJobs(association: String) = scope.cancelJobs(association)

    override fun Job.cancelOn(event: Lifecycle.Event): Job = with(scope) { this@cancelOn.cancelOn(event) }

    override fun cancelScope() = scope.cancelScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override val job: Job
        get() = scope.job
}
