package com.braririx.app.api

import com.braririx.app.AppUnderTest
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.host.HostProcess
import com.braririx.app.host.SignedPackageManager
import com.braririx.cookies.CookiesStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [SignedPackageManager::class, HostProcess::class])
class ApiBackendTest {
    private val server get() = AppUnderTest.server

    @Before
    fun start() {
        AppUnderTest.startComponents()
    }

    @After
    fun stop() {
        stopKoin()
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

        val active = api.callFunction("getActiveOrders").data.getJSONArray("activeOrders").getJSONObject(0)
        assertEquals("like", active.getString("type"))
        assertEquals("BO1", active.getJSONObject("likeOrder").getString("code"))
        assertEquals(10, active.getJSONObject("likeOrder").getInt("need"))
        assertEquals(before - 10 * 2, crystals())
    }
}
