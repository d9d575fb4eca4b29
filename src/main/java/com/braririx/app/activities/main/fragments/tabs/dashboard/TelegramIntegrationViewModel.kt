/*
 * Exposes the Telegram linking status to the UI as a stream of State snapshots and opens the
 * matching link when the user acts. On creation it subscribes to the interactor's state stream,
 * maps each payload to a Status plus the refreshing flag in a relay seeded with STUB, then
 * requests a refresh. toTelegram forces a suspended refresh, then opens the bot URL when linked or
 * the link URL when free. If no interactor is obtained, the state stays at STUB and every action
 * does nothing.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.implementation
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractor
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

/**
 * Coroutines started by toTelegram run in the scope delegated with TAG; onCleared cancels them.
 */
class TelegramIntegrationViewModel : ViewModel(), MainCoroutineScope by implementation(TAG) {
    sealed class Status {
        object None : Status()

        data class Linked(
            val linkURL: String,
            val botURL: String
        ) : Status()

        data class Free(
            val linkURL: String,
            val botURL: String
        ) : Status()
    }

    data class State(
        val actionProgress: Boolean,
        val refreshing: Boolean,
        val status: Status
    ) {
        companion object {
            /**
             * Seed value for the relay, so the value!! reads below always find a State.
             */
            val STUB = State(
                actionProgress = false,
                refreshing = false,
                status = Status.None
            )
        }
    }

    interface Bindings {
        val state: Observable<State>
    }

    companion object {
        private const val TAG = "TelegramIntegrationViewModel"
    }

    private val disposables = CompositeDisposable()

    /**
     * First resolved inside init; a null result turns refreshState and toTelegram into no-ops.
     */
    private val interactor by lazy { ComponentsManager.accountComponent()?.getTelegramIntegrationInteractor() }

    /**
     * Each update copies the current value, so actionProgress set by toTelegram and
     * refreshing/status set by the subscription do not overwrite each other.
     */
    private val statePublisher = BehaviorRelay.createDefault(State.STUB)

    val bindings = object : Bindings {
        // Each read builds a new observable that first emits the latest State and then delivers
        // changes on the main thread.
        override val state: Observable<State>
            get() = statePublisher.observeOn(AndroidSchedulers.mainThread())
    }

    init {
        // Each emission is destructured as (payload, progress): progress becomes refreshing,
        // payload picks the Status. An error still ends this subscription, after which no further
        // payloads reach the relay.
        interactor?.observeState()?.let {
            disposables.add(
                it.subscribe(
                    { (payload, progress) ->
                        when(payload) {
                            is TelegramIntegrationInteractor.Payload.None -> statePublisher.accept(statePublisher.value!!.copy(
                                status = Status.None,
                                refreshing = progress
                            ))

                            is TelegramIntegrationInteractor.Payload.Linked -> statePublisher.accept(statePublisher.value!!.copy(
                                status = Status.Linked(
                                    linkURL = payload.linkURL,
                                    botURL = payload.botURL
                                ),
                                refreshing = progress
                            ))

                            is TelegramIntegrationInteractor.Payload.Free -> statePublisher.accept(statePublisher.value!!.copy(
                                status = Status.Free(
                                    linkURL = payload.linkURL,
                                    botURL = payload.botURL
                                ),
                                refreshing = progress
                            ))
                        }
                    },
                    // errors are ignored
                    {}
                )
            )
        }
        // Called after the subscription, so the handler above is already in place for whatever
        // this refresh produces.
        refreshState()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending toTelegram work and the state subscription together.
        cancelJobs()
        disposables.dispose()
    }

    fun refreshState() {
        interactor?.refreshState()
    }

    fun toTelegram() {
        launch {
            val interactor = interactor ?: return@launch
            // actionProgress is true only while the suspended refresh runs; it is cleared before
            // any link is opened.
            statePublisher.accept(statePublisher.value!!.copy(actionProgress = true))
            interactor.refreshStateSuspended()
            // Read after the refresh completes, so the branch below uses fresh data, not what the
            // UI last showed.
            val payload = interactor.currentState().payload
            statePublisher.accept(statePublisher.value!!.copy(actionProgress = false))
            when (payload) {
                is TelegramIntegrationInteractor.Payload.None -> {}

                is TelegramIntegrationInteractor.Payload.Linked -> {
                    // Looked up after the suspension, because the foreground activity may have
                    // changed meanwhile; with none, nothing opens and no toast shows.
                    val activity = ComponentsManager.appComponent().activityRouter().currentActivity()
                    if (activity != null) {
                        try {
                            // Any failure here, for example no app able to handle the URL, is
                            // caught and shown as a short toast.
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload.botURL)))
                        } catch (th: Throwable) {
                            Toast.makeText(activity, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                is TelegramIntegrationInteractor.Payload.Free -> {
                    val activity = ComponentsManager.appComponent().activityRouter().currentActivity()
                    if (activity != null) {
                        try {
                            // Same handling as the Linked branch, but opens linkURL instead of
                            // botURL.
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload.linkURL)))
                        } catch (th: Throwable) {
                            Toast.makeText(activity, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
