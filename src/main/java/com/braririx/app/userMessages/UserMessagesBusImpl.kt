/*
 * Routes user-facing messages to relays kept per scope. Errors, JS method results and raw JSON
 * become a RichUserMessage, or a generic toast when none can be built. post wraps each message in
 * a Batch with a fresh id. Observers get one merged stream of their named scopes plus the null
 * scope, with duplicates removed by batch id. A batch posted to a scope with no current subscriber
 * is dropped, so observe must be subscribed before send or handle for anything to arrive.
 */
package com.braririx.app.userMessages

import com.braririx.app.R
import com.braririx.app.android.ResourcesManager
import com.braririx.app.api.SDKErrors
import com.braririx.app.model.RichUserMessage
import com.braririx.app.throwables.OtherJsMethodResultException
import com.jakewharton.rxrelay2.PublishRelay
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Observable
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

class UserMessagesBusImpl(
        private val resourcesManager: ResourcesManager
) : UserMessagesBus {

    /**
     * Keyed by scope, with null as the shared scope that every observer also listens to; entries
     * are added lazily by observe and never removed.
     */
    private val publishers = hashMapOf<String?, PublishRelay<Batch>>()
    private val cached = hashMapOf<String, Batch>()

    init {
        // Pre-registers "all"; its relay still delivers nothing until something subscribes to it.
        publishers["all"] = PublishRelay.create()
    }

    override fun send(scope: String?, error: Throwable) {
        // IO failures become a connection-error toast, interruption and cancellation stay silent,
        // and anything else becomes a generic toast.
        when (error) {
            is OtherJsMethodResultException -> when (val errors = SDKErrors.parse(error.result.resultCode)) {
                // Not-authenticated results produce no message; any other result code goes on to
                // the result overload.
                SDKErrors.API_ERRORS_NOT_AUTHENTICATED,
                SDKErrors.INSTAGRAM_ERRORS_NOT_AUTHENTICATED -> Unit
                else -> send(scope, error)
            }
            is IOException -> post(scope, RichUserMessage.toast(
                    resourcesManager.string(R.string.msg_connection_error)
            ))
            is InterruptedException, is CancellationException -> Unit
            else -> post(scope, RichUserMessage.toast(
                    resourcesManager.string(R.string.msg_something_went_wrong)
            ))
        }
    }

    override fun send(scope: String?, error: OtherJsMethodResultException) = send(scope, error.result)

    override fun send(scope: String?, result: JsMethodResult) {
        // A result without data falls back to the generic toast, whereas take posts nothing in
        // that case.
        result.data?.let {
            send(scope, it)
        }
        ?: post(scope, RichUserMessage.toast(
                resourcesManager.string(R.string.msg_something_went_wrong)
        ))
    }

    override fun take(scope: String?, result: JsMethodResult) {
        result.data?.let {
            RichUserMessage.ofRaw(it)?.let { message ->
                post(scope, message)
            }
        }
    }

    override fun send(scope: String?, json: JSONObject) {
        val message = RichUserMessage.ofRaw(json)
        if (message == null) {
            post(scope, RichUserMessage.toast(
                    resourcesManager.string(R.string.msg_something_went_wrong)
            ))
        }
        else {
            post(scope, message)
        }
    }

    override fun post(scope: String?, message: RichUserMessage): Boolean {
        val batch = Batch(message)
        val relay = publishers[scope]
        // Delivers only when the scope has a live subscriber; otherwise the batch is discarded,
        // and false lets handle report NO_SUBSCRIBERS.
        return if (relay != null && relay.hasObservers()) {
            relay.accept(batch)
            true
        }
        else {
            false
        }
    }

    override fun observeConsumeCachedOnUI(vararg scopes: String): Observable<RichUserMessage> =
            scopes.toList()
                    .plus(listOf(null))
                    .distinct()
                    .map { scope ->
                        observe(scope)
                    }
                    .toTypedArray()
                    .let { sources ->
                        val scopesData = cached.filterKeys { scopes.contains(it) }
                        // Cached batches for the requested scopes are emitted first, ahead of any
                        // live ones.
                        Observable.mergeArray(*sources)
                                .startWith(scopesData.values.toList())
                                .doOnNext {
                                    scopesData.keys.forEach { key ->
                                        val retained = cached.filterKeys { it == key }
                                        cached.clear()
                                        cached.putAll(retained)
                                    }
                                }
                    }
                    .distinct { it.id }
                    .map { it.event }

    /**
     * Adds the null scope and removes repeats, so observeOnUI("a", "a") subscribes to the relays
     * for "a" and null once each.
     */
    override fun observeOnUI(vararg scopes: String): Observable<RichUserMessage> =
            scopes.toList()
                    .plus(listOf(null))
                    .distinct()
                    .map { scope ->
                        observe(scope)
                    }
                    .toTypedArray()
                    .let { sources ->
                        Observable.mergeArray(*sources)
                    }
                    .distinct { it.id }
                    .map { it.event }

    /**
     * Creates and stores a relay on the first request for a scope, so posts to that scope can
     * succeed only after this runs and its result is subscribed.
     */
    private fun observe(scope: String?): Observable<Batch> = if (publishers[scope] == null) {
        PublishRelay.create<Batch>().apply {
            publishers[scope] = this
        }
    }
    else {
        publishers[scope]!!
    }

    /**
     * Only OtherJsMethodResultException carries a message to extract; other errors yield NOTHING
     * without posting.
     */
    override fun handle(scope: String?, error: Throwable): UserMessagesBus.HandleResult = when (error) {
        is OtherJsMethodResultException -> handle(scope, error)
        else -> UserMessagesBus.HandleResult.NOTHING
    }

    override fun handle(scope: String?, error: OtherJsMethodResultException): UserMessagesBus.HandleResult =
            handle(scope, error.result)

    override fun handle(scope: String?, result: JsMethodResult): UserMessagesBus.HandleResult =
            result.data?.let {
                handle(scope, it)
            } ?: UserMessagesBus.HandleResult.NOTHING

    /**
     * Unparsable JSON yields NO_MESSAGE; otherwise the result reflects whether post found a
     * subscriber.
     */
    override fun handle(scope: String?, json: JSONObject): UserMessagesBus.HandleResult =
            RichUserMessage.ofRaw(json)?.let {
                if (post(scope, it)) {
                    UserMessagesBus.HandleResult.SEND
                }
                else {
                    UserMessagesBus.HandleResult.NO_SUBSCRIBERS
                }
            } ?: UserMessagesBus.HandleResult.NO_MESSAGE

    override fun getSender(scope: String?): (Throwable) -> Unit = { thr ->
        send(scope, thr)
    }

    private data class Batch(
            val event: RichUserMessage
    ) {
        /**
         * Each Batch takes the next value of a shared counter, so the first id is Long.MIN_VALUE +
         * 1. Declared outside the constructor, the id is left out of data-class equality, and
         * distinct { it.id } relies on it.
         */
        val id = increment.incrementAndGet()

        companion object {
            private val increment = AtomicLong(Long.MIN_VALUE)
        }
    }
}
