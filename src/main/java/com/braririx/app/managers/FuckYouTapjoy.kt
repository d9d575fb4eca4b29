/*
 * Wraps the Tapjoy SDK as a process-wide singleton that connects, binds a user ID and hands out
 * listeners and placements. init must run first, because connectSuspended reads the stored context
 * and throws without it. installSuspended runs the flow on the IO dispatcher. It connects when the
 * SDK is not connected, then sets the user ID unless that same ID is already recorded as
 * installed, passing each step to retryIO with a 5000 ms period. The cached userID and
 * userIDInstalled flag are written only by the set-user-ID callbacks.
 */
package com.braririx.app.managers

import android.content.Context
import com.braririx.app.AppConst
import com.braririx.app.utils.retryIO
import com.tapjoy.TJConnectListener
import com.tapjoy.TJEarnedCurrencyListener
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.TJVideoListener
import com.tapjoy.Tapjoy
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine

object FuckYouTapjoy {

    private val TAG = FuckYouTapjoy::class.java.simpleName

    private const val RETRY_PERIOD_MILLIS = 5000L

    /**
     * Set by init and null until then, which makes connectSuspended throw IllegalStateException.
     */
    private var context: Context? = null

    private var userID: String? = null
    private var userIDInstalled: Boolean = false

    val isConnected: Boolean
        get() = Tapjoy.isConnected()

    @Synchronized
    fun init(context: Context) {
        FuckYouTapjoy.context = context
        Tapjoy.setDebugEnabled(false)
        Tapjoy.connect(context, AppConst.TAPJOY_SDK_KEY)
    }

    /**
     * Bridges the connect callbacks to a suspend call: success resumes with Unit and failure
     * resumes with an IOException, while the isActive checks skip resuming a cancelled or already
     * resumed continuation.
     */
    suspend fun connectSuspended() = suspendCancellableCoroutine<Unit> { continuation ->
        val context = context ?: throw IllegalStateException("Not initiated!")

        Tapjoy.connect(context, AppConst.TAPJOY_SDK_KEY, null, object: TJConnectListener {
            override fun onConnectSuccess() {
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }

            override fun onConnectFailure() {
                if (continuation.isActive) {
                    continuation.resumeWithException(IOException())
                }
            }

        })
    }

    /**
     * On success it caches the ID and marks it installed; on failure it clears both, so the next
     * installSuspended call sets the ID again.
     */
    suspend fun installUserIDSuspended(userID: String) = suspendCancellableCoroutine<Unit> { continuation ->
        Tapjoy.setUserID(userID, object: TJSetUserIDListener {
            override fun onSetUserIDSuccess() {
                userIDInstalled = true
                FuckYouTapjoy.userID = userID
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }

            override fun onSetUserIDFailure(message: String) {
                userIDInstalled = false
                FuckYouTapjoy.userID = null
                if (continuation.isActive) {
                    continuation.resumeWithException(IOException(message))
                }
            }

        })
    }

    /**
     * Connects if needed, then installs the user ID if it is not yet installed, retrying each step.
     */
    fun installSuspended(userID: String): Deferred<Unit> = GlobalScope.async(Dispatchers.IO) {
        if (!isConnected) {
            retryIO(RETRY_PERIOD_MILLIS) { connectSuspended() }
        }
        // For example, after "a" is installed, a call with "b" or a call after a failed set runs
        // this step, while a call with "a" skips it.
        if (userID != this@FuckYouTapjoy.userID || !userIDInstalled) {
            retryIO(RETRY_PERIOD_MILLIS) { installUserIDSuspended(userID) }
        }
    }

    /**
     * Unlike installSuspended, this ignores userIDInstalled and checks only the live connection
     * and the cached ID, which the failure callback resets to null.
     */
    fun installed(userID: String) = Tapjoy.isConnected() && this.userID == userID

    fun setVideoListener(listener: TJVideoListener?) = Tapjoy.setVideoListener(listener)

    fun setEarnedCurrencyListener(listener: TJEarnedCurrencyListener?) = Tapjoy.setEarnedCurrencyListener(listener)

    fun getPlacement(placementName: String, listener: TJPlacementListener): TJPlacement = Tapjoy.getPlacement(placementName, listener)


}
