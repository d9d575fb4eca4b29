/*
 * Keeps one app-wide connection to ManualViewTaskService and publishes it as a State through a
 * BehaviorRelay that starts as DISCONNECTED. run starts and binds the service, the connection
 * callback pushes CONNECTED, and interrupt tears both down.
 */
package com.braririx.app.service.views

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable

object ManualViewTaskServiceRunner {
    private const val TAG = "ViewsServiceRunner"

    private val stateRelay = BehaviorRelay.createDefault<State>(State.DISCONNECTED)
    private val connection = object: ServiceConnection {
        // Fires only when the connection is lost, not after unbindService, so interrupt publishes
        // DISCONNECTED itself.
        override fun onServiceDisconnected(name: ComponentName?) {
            stateRelay.accept(State.DISCONNECTED)
        }

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            if(binder is ManualViewTaskService.ViewsServiceBinder) {
                stateRelay.accept(State.CONNECTED(service = binder.service))
            } else {
                Log.e(TAG, "binder class is undefined! ${binder.javaClass.name}")
            }
        }
    }

    fun run(context: Context) {
        // Skips starting and binding while a connection is live; startService keeps the service
        // alive beyond the binding.
        if (stateRelay.value !is State.CONNECTED) {
            val intent = Intent(
                    context,
                    ManualViewTaskService::class.java
            )
            context.startService(intent)
            context.applicationContext.bindService(
                    intent,
                    connection,
                    Context.BIND_AUTO_CREATE
            )
        }
    }

    fun interrupt() {
        (stateRelay.value as? State.CONNECTED)?.let { connected ->
            connected.service.stopForeground()
            connected.service.applicationContext.unbindService(connection)
            stateRelay.accept(State.DISCONNECTED)
            // Unbinding does not end a service that was also started, so stopSelf comes last.
            connected.service.stopSelf()
        }
    }

    fun observeState(): Observable<State> {
        return stateRelay
    }

    fun state(): State {
        // Never null, since the relay is created with a default value.
        return stateRelay.value!!
    }

    sealed class State {
        object DISCONNECTED: State()
        data class CONNECTED(val service: ManualViewTaskService): State()
    }
}
