/*
 * Declares the contract for a worker that exposes a State snapshot through StateOwner and is
 * driven by start, pause, resume and stop. State combines a Speed, the namespace, the Params
 * flags, a Stopped or Started status and Gotten counters. State.default builds the starting
 * snapshot for a given namespace. Speed.parse turns an integer code into a Speed subtype, and each
 * subtype reports that code back as its index. Call results are emitted as ApiCallResult values on
 * the apiCallResults stream.
 */
package com.braririx.app.earning

import com.braririx.app.interactors.StateOwner
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Observable
import kotlin.jvm.JvmStatic

interface EarningWorker : StateOwner<EarningWorker.State> {
    data class Params(
            val shouldFollow: Boolean,
            val shouldComment: Boolean,
            val shouldNotify: Boolean) {

        companion object {
            /**
             * All three flags are off; State.default uses this value.
             */
            val STUB = Params(
                    shouldFollow = false,
                    shouldComment = false,
                    shouldNotify = false)
        }
    }

    sealed class Speed {
        /**
         * Matches the codes in parse: Normal is 0, Premium is 1, Splash is 2 and None is -1.
         */
        abstract val index: Int
        abstract val displaySpeed: String

        object None : Speed() {
            override val index = -1
            override val displaySpeed: String = ""
        }

        data class Normal(override val displaySpeed: String) : Speed() {
            override val index = 0
        }

        data class Premium(override val displaySpeed: String) : Speed() {
            override val index = 1
        }

        data class Splash(override val displaySpeed: String) : Speed() {
            override val index = 2
        }

        companion object {
            @JvmStatic
            fun parse(value: Int, displaySpeed: String): Speed = when (value) {
                0 -> Normal(displaySpeed)
                1 -> Premium(displaySpeed)
                2 -> Splash(displaySpeed)
                else -> None
            }
        }
    }

    sealed class Status {
        object Stopped: Status()
        data class Started(val initialTime: Long): Status()
    }

    data class Gotten(
            val crystals: Int,
            val karma: Int
    ) {
        companion object {
            @JvmField
            val DEFAULT = Gotten(
                    crystals = 0,
                    karma = 0
            )
        }
    }

    data class State(
            val speed: Speed,
            val namespace: String,
            val params: Params,
            val status: Status,
            val gotten: Gotten
    ) {
        companion object {
            @JvmStatic
            fun default(namespace: String) = State(
                    speed = Speed.None,
                    namespace = namespace,
                    params = Params.STUB,
                    status = Status.Stopped,
                    gotten = Gotten.DEFAULT
            )
        }
    }
    val namespace: String
    val apiCallResults: Observable<ApiCallResult>
    data class ApiCallResult(val result: JsMethodResult)
    fun setWorkers(workers: Int)
    fun setParams(params: Params)
    fun start(params: Params, delayMillis: Long)
    fun resume()
    fun pause()
    fun stop()
    suspend fun engineVersionSuspended(): Int
    suspend fun destroyEngineSuspended()
}
