package com.braririx.app.api

import com.torbelia.rxbus.RxBus
import com.braririx.app.R
import com.braririx.app.android.ResourcesManager
import com.braririx.app.events.NotAuthenticatedEvent
import com.braririx.app.model.RichUserMessage
import com.braririx.app.userMessages.UserMessagesBus
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor
import javax.inject.Inject

/**
 * Watches every result of an Api: a result telling that the account is no longer signed in is
 * posted as a NotAuthenticatedEvent for its namespace, and an engine that could not be loaded is
 * shown as a connection error.
 */
class JsMethodResultInterceptorFactoryImpl @Inject constructor(
        private val rxBus: RxBus,
        private val userMessagesBus: UserMessagesBus,
        private val resourcesManager: ResourcesManager
) : JsMethodResultInterceptorBuilder {

    /**
     * With no namespace, a not-authenticated result posts nothing. An engine that fails to load
     * still shows the toast.
     */
    override fun build(): JsMethodResultInterceptor = create(null)

    override fun build(namespace: String): JsMethodResultInterceptor = create(namespace)

    private fun create(namespace: String?) = JsMethodResultInterceptor { result ->
        when (SDKErrors.parse(result.resultCode)) {
            SDKErrors.API_ERRORS_NOT_AUTHENTICATED,
            SDKErrors.INSTAGRAM_ERRORS_NOT_AUTHENTICATED -> namespace?.let { rxBus.post(NotAuthenticatedEvent(it)) }
            SDKErrors.NO_ENGINE -> userMessagesBus.post(null, RichUserMessage.toast(
                    resourcesManager.string(R.string.msg_connection_error)
            ))
            null -> Unit
        }
    }
}
