// Ready for src/test/java/com/braririx/app/api/: it compiles once Api.kt (and the App.kt it reads
// App.clientAppData from) and the SDK it extends are in the build.
package com.braririx.app.api

import com.braririx.app.di.ComponentsManager
import com.braririx.cookies.CookiesStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ApiBackendTest {
    private val server = BackendServer.start(0)

    @Before
    fun pointTheAppAtTheServer() {
        System.setProperty("braririx.server.url", server.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("braririx.server.url")
        server.stop()
    }

    @Test
    fun aLikesOrderCreatedThroughTheApiIsActiveAndItsCrystalsAreTaken() {
        // What the sign-in page leaves in the account's cookie store: the site session
        val login = (URL(server.baseUrl() + "/ig/accounts/login/").openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            doOutput = true
            outputStream.use { it.write("username=alice&password=secret".toByteArray()) }
        }
        CookiesStorage.putRaw("alice", server.baseUrl() + "/ig/", login.getHeaderField("Set-Cookie"))
        val api = ComponentsManager.appComponent().apiFactory.create("alice")
        assertTrue(api.safeFinishRegistrationOnServer(api.safeLoginWithWebView().data.getString("token")).isOk)
        fun crystals() = api.getUserPoints().data.getJSONObject("userPoints").getInt("points")
        val before = crystals()

        assertTrue(api.createLikeOrder("BO1", "bob", 10, server.baseUrl() + "/ig/media/p/BO1.png").isOk)

        val active = api.callFunction("getActiveOrders", arrayOf()).data.getJSONArray("activeOrders").getJSONObject(0)
        assertEquals("like", active.getString("type"))
        assertEquals("BO1", active.getJSONObject("likeOrder").getString("code"))
        assertEquals(10, active.getJSONObject("likeOrder").getInt("need"))
        assertEquals(before - 10 * 2, crystals())
    }
}
