package com.braririx.app.api

import com.braririx.app.AppTestCase
import com.braririx.app.AppUnderTest
import com.braririx.app.di.ComponentsManager
import com.braririx.cookies.CookiesStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.siteLogin

class ApiBackendTest : AppTestCase() {
    private val server get() = AppUnderTest.server

    @Test
    fun aLikesOrderCreatedThroughTheApiIsActiveAndItsCrystalsAreTaken() {
        // What the sign-in page leaves in the account's cookie store: the site session
        CookiesStorage.putRaw("alice", server.baseUrl() + "/ig/", siteLogin(server.baseUrl() + "/ig/accounts/login/", "alice"))
        // This API reads the cookies stored under the namespace "alice" above.
        val api = ComponentsManager.appComponent().apiFactory.create("alice")
        // The token from the WebView login is what finishes registration.
        assertTrue(api.safeFinishRegistrationOnServer(api.safeLoginWithWebView().data.getString("token")).isOk)
        fun crystals() = api.getUserPoints().data.getJSONObject("userPoints").getInt("points")
        val before = crystals()

        assertTrue(api.createLikeOrder("BO1", "bob", 10, server.baseUrl() + "/ig/media/p/BO1.png").isOk)

        // Assumes the new order is the first active one.
        val active = api.callFunction("getActiveOrders").data.getJSONArray("activeOrders").getJSONObject(0)
        assertEquals("like", active.getString("type"))
        assertEquals("BO1", active.getJSONObject("likeOrder").getString("code"))
        assertEquals(10, active.getJSONObject("likeOrder").getInt("need"))
        // Each like costs 2 crystals: 10 likes take 20.
        assertEquals(before - 10 * 2, crystals())
    }
}
