/*
 * Fetches a shop purchase link in the background and publishes it as a state that the UI observes.
 * On construction, if an account component exists, a coroutine on the IO dispatcher calls the
 * remote function until it returns an OK result, then pushes PREPARED with the URL into the relay.
 * Otherwise the state stays PREPARING. Observers subscribe through binder, and clearing the view
 * model cancels the retry coroutine.
 */
package com.braririx.app.activities.shop

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers.IO
import com.braririx.app.MainCoroutineScope
import com.braririx.app.di.ComponentsManager
import com.braririx.app.implementation
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class ShopViewModel: ViewModel(), MainCoroutineScope by implementation(TAG) {
    companion object {
        private const val TAG = "ShopViewModel"
    }

    /**
     * BehaviorRelay replays the latest state to each new subscriber, so a view that subscribes
     * after the link arrived still receives PREPARED.
     */
    private val state = BehaviorRelay.createDefault<State>(State.PREPARING)
    private val accountComponent = ComponentsManager.accountComponent()

    val binder = object: Binder {
        override val state: Observable<State> get() = this@ShopViewModel.state.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Evaluated once at construction; when false, no request is made and the state stays
     * PREPARING.
     */
    val isAlive: Boolean = accountComponent != null

    init {
        if(isAlive) {
            launch(IO) {
                var delaySeconds = 1

                yield()

                // Retry with exponential backoff (capped at 60 s) until the shop link is received
                while(true) {
                    try {
                        // The account component is read again on each attempt; a null component or
                        // api gives a null result, which counts as a failed try.
                        val result = ComponentsManager.accountComponent()?.api()?.callFunction("getWebsitePurchaseLink")
                        if(result?.isOk() == true) {
                            val shopURL: String = result.data.getString("shopURL")
                            state.accept(State.PREPARED(shopURL))
                            break
                        }
                    } catch (e: Throwable) {
                        // Rethrowing cancellation lets cancelJobs end the loop; every other error
                        // just leads to another attempt.
                        if (e is CancellationException) {
                            throw e
                        }
                    }

                    // Doubling before the first wait gives delays of 2, 4, 8, 16 and 32 seconds,
                    // then 60 seconds for each later try.
                    delaySeconds = min(60, delaySeconds*2)

                    delay(delaySeconds*1000L)

                    yield()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelJobs()
    }

    sealed class State {
        object PREPARING: State()
        data class PREPARED(val shopURL: String): State()
    }

    interface Binder {
        val state: Observable<State>
    }
}
