package stubs.backend

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class BackendRulesTest {
    private val server = BackendServer.start(0)

    @After
    fun stop() = server.stop()

    private fun request(path: String, form: String?, cookie: String?) = stubs.backend.request(server.baseUrl() + path, form, cookie)

    /** Signs in on the site's login page, then registers with the backend; returns the site cookie. */
    private fun signIn(user: String) = registered(server.baseUrl(), user)

    private fun result(function: String, form: String, cookie: String) = callBackend(server.baseUrl(), function, form, cookie)

    private fun call(function: String, form: String, cookie: String) = result(function, form, cookie).getJSONObject("data")

    private fun crystals(cookie: String) = crystalsOf(server.baseUrl(), cookie)

    @Test
    fun whoLeftTheFollowerListSinceTheLastLookIsAnUnfollowerReportedOnce() {
        val alice = signIn("alice")
        val bob = signIn("bob")
        fun suspects(): org.json.JSONArray {
            val followers = JSONObject(request("/ig/api/users/alice/followers", null, alice).inputStream.reader().readText())
                .getJSONArray("users").let { users -> (0 until users.length()).joinToString(",") { users.getJSONObject(it).getString("id") } }
            return call("getSuspects", "endCursor=0&followers=$followers", alice).getJSONArray("users")
        }
        assertEquals(0, suspects().length())

        request("/ig/api/friendships/alice/unfollow", "", bob).responseCode
        val unfollower = suspects().getJSONObject(0)
        val hash = unfollower.getJSONObject("meta").getString("hash")

        assertEquals("bob", unfollower.getString("userURL"))
        fun report() = call("bulkReportSuspects", "hashes=$hash", alice).getJSONObject("summary")
            .getJSONArray("summary").getJSONObject(0).getInt("resultCode")
        assertEquals(0, report())
        assertEquals(1, report())
        assertEquals(90, call("getUserPoints", "", bob).getJSONObject("userPoints").getInt("energy"))
    }

    @Test
    fun aGiftCodeOrAPurchaseGivesItsRewardOnceAndOnlyAPurchaseATestRegisteredIsConfirmed() {
        val alice = signIn("alice")
        assertEquals(0, result("consumePromoCode", "code=welcome", alice).getInt("resultCode"))
        assertEquals(1, result("consumePromoCode", "code=WELCOME", alice).getInt("resultCode"))
        assertEquals(150, crystals(alice))

        val receipt = "productId=crystals_500&purchaseToken=t1&orderId=GPA.1"
        assertEquals(-5, result("confirmPurchase", receipt, alice).getInt("resultCode"))
        server.registerTestPurchase("t1", "crystals_500")
        assertEquals(0, result("confirmPurchase", receipt, alice).getInt("resultCode"))
        assertEquals(3, result("confirmPurchase", receipt, alice).getInt("resultCode"))
        assertEquals(650, crystals(alice))
    }
}
