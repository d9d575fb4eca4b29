package com.braririx.app.api

import android.os.Looper
import com.braririx.app.R
import com.braririx.app.android.ResourcesManager
import com.braririx.app.events.NotAuthenticatedEvent
import com.braririx.app.model.RichUserMessage
import com.braririx.app.userMessages.UserMessagesBusImpl
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.torbelia.rxbus.RxBus
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsMethodResultInterceptorFactoryImplTest {
    @Test
    fun aSignedOutResultIsPostedForItsNamespaceAndAMissingEngineIsShownAsAConnectionError() {
        val app = RuntimeEnvironment.getApplication()
        // Every call is answered with getString on its first argument, so only string lookups by
        // resource id work.
        val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourcesManager::class.java)) { _, _, args ->
            app.getString(args[0] as Int)
        } as ResourcesManager
        val rxBus = RxBus()
        val messages = UserMessagesBusImpl(resources)
        val signedOut = rxBus.observe(NotAuthenticatedEvent::class.java).test()
        val shown = messages.observeOnUI("ns").test()
        // The generated factory is given providers that return these instances.
        val builder = JsMethodResultInterceptorFactoryImpl_Factory.create({ rxBus }, { messages }, { resources }).get()

        // Only this namespaced not-authenticated result posts an event.
        builder.build("ns").intercept(JsMethodResult(SDKErrors.INSTAGRAM_ERRORS_NOT_AUTHENTICATED.code))
        // Without a namespace, nothing is posted to signedOut.
        builder.build().intercept(JsMethodResult(SDKErrors.API_ERRORS_NOT_AUTHENTICATED.code))
        // Code 0 is neither posted nor shown.
        builder.build("ns").intercept(JsMethodResult(0))
        builder.build("ns").intercept(JsMethodResult(SDKErrors.NO_ENGINE.code))
        // Results are delivered on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle()

        signedOut.assertValues(NotAuthenticatedEvent("ns"))
        assertEquals(app.getString(R.string.msg_connection_error), (shown.values().single() as RichUserMessage.Toast).message)
    }
}
