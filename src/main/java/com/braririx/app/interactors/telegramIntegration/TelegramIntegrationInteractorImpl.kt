/*
 * Keeps a state holder with the Telegram bot link status up to date by calling the backend
 * function checkTelegramBotLinkStatus. refreshState sets the progress flag, runs
 * refreshStateSuspended, then clears the flag. The suspended refresh works on the IO dispatcher
 * and turns the response into either a Linked or a Free payload. onDestroy cancels the scope's
 * jobs.
 */
package com.braririx.app.interactors.telegramIntegration

import com.braririx.app.MainCoroutineScope
import com.braririx.app.api.Api
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.implementation
import com.braririx.app.interactors.StateHolder
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.StateOwnerImplementation
import com.braririx.app.interactors.updateState
import com.braririx.app.throwables.OtherJsMethodResultException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class TelegramIntegrationInteractorImpl(
    private val api: Api,
    stateHolderFactory: StateHolderFactory,
    dependencyLifecycleManager: DependencyLifecycleManager
) : TelegramIntegrationInteractor, StateOwnerImplementation<TelegramIntegrationInteractor.State>,
    MainCoroutineScope by implementation(TAG), DependencyLifecycleManager.Owner {

    /**
     * The state starts as STUB and keeps its STUB payload until a refresh succeeds.
     */
    override val stateHolder: StateHolder<TelegramIntegrationInteractor.State> =
        stateHolderFactory.create(TelegramIntegrationInteractor.State.STUB)

    init {
        dependencyLifecycleManager.registerWeakObserver(this)
    }

    override fun refreshState() {
        // A refresh already marked as in progress makes this call a no-op.
        if (stateHolder.state.progress) return
        launch {
            updateState { it.copy(progress = true) }
            refreshStateSuspended()
            // Ordinary failures are swallowed inside refreshStateSuspended, so this line also runs
            // after a failed call and clears the flag.
            updateState { it.copy(progress = false) }
        }
    }

    override suspend fun refreshStateSuspended() {
        // The backend call and the parsing run on the IO dispatcher, off the main scope.
        withContext(Dispatchers.IO) {
            try {
                val jsMethodResult = api.callFunction("checkTelegramBotLinkStatus")
                // A non-ok result is thrown here and caught below, so the payload stays as it was.
                if (!jsMethodResult.isOk) throw OtherJsMethodResultException(jsMethodResult)
                val resultPayload = jsMethodResult.data
                // The linked flag picks the payload: true gives Linked, false gives Free, which
                // also carries linkReward.
                resultPayload.getBoolean("linked").let { linked ->
                    if (linked) {
                        updateState {
                            // Only the two URLs come from the response; the profile fields are set
                            // to empty strings.
                            it.copy(payload = TelegramIntegrationInteractor.Payload.Linked(
                                linkURL = resultPayload.getString("linkURL"),
                                botURL = resultPayload.getString("botURL"),
                                username = "",
                                name = "",
                                lastName = "",
                                avatarURL = ""
                            ))
                        }
                    } else {
                        updateState {
                            it.copy(payload = TelegramIntegrationInteractor.Payload.Free(
                                linkURL = resultPayload.getString("linkURL"),
                                botURL = resultPayload.getString("botURL"),
                                linkReward = resultPayload.getInt("linkReward")
                            ))
                        }
                    }
                }
            } catch (t: Throwable) {
                // Only cancellation propagates; other failures leave the state unchanged.
                if (t is CancellationException) throw t
            }
        }
    }

    /**
     * Cancelling the jobs also stops any refresh still in flight.
     */
    override fun onDestroy() {
        cancelJobs()
    }

    companion object {
        private const val TAG = "TelegramIntegrationInteractor"
    }
}
