package com.solbetro.neutrinosdkproject.client

import com.braririx.gainer.api.EarningApi
import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.client.analitica.FakeAnalitica
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.neutrinosdkcore.sdk.client.staff.JsEngineInvalidationFlag
import com.solbetro.neutrinosdkcore.sdk.client.staff.httpWrapper.JsClientHttpRequestExecutor
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType
import com.solbetro.neutrinosdkearnings.client.EarningProperties
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The neutrino SDK against a tiny engine server on the loopback: engine load, calls, saved state,
 * reloads, result codes, and the HTTP executor's cookies and headers.
 */
@RunWith(RobolectricTestRunner::class)
class GeneralClientImplTest {

    private class Request(val path: String, val query: String?, val headers: Map<String, String?>)

    private val requests = CopyOnWriteArrayList<Request>()
    private val engines = ConcurrentHashMap<String, Pair<Int, String>>()
    @Volatile private var engineStatus = 200
    @Volatile private var badHash = false
    @Volatile private var invalidateEngine = false
    /** When set, each engine request waits here for another; the later one is answered 300 ms after. */
    @Volatile private var meeting: CyclicBarrier? = null
    private lateinit var server: HttpServer
    private lateinit var base: String

    private val storage = HashMap<String, String?>()
    private val persistence = object : ClientPersistentManager {
        override fun get(key: String, varDefault: String?): String? = storage[key] ?: varDefault
        override fun put(key: String, value: String?) { storage[key] = value }
    }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { serve(it) }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        System.setProperty(ApiPath.SERVER_URL_PROPERTY, base)
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty(ApiPath.SERVER_URL_PROPERTY)
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (!path.endsWith("/engine") && runCatching { meeting?.await(3, TimeUnit.SECONDS) }.getOrNull() == 0) Thread.sleep(300)
        val query = exchange.requestURI.rawQuery
        requests += Request(path, query, listOf("Cookie", "Client-App-Version", "Client-JS-Version", "Client-JS-Type")
            .associateWith { exchange.requestHeaders.getFirst(it) })
        val type = query?.substringAfter("type=")?.substringBefore('&')
        var status = 200
        val body = when (path.replaceFirst("/api-test/", "/api/")) {
            "/api/engine" -> engines[type]?.takeIf { engineStatus == 200 }?.let { (build, code) ->
                JSONObject().put("build", build).put("code", code).put("hash", if (badHash) "0" else sha256(code))
            } ?: JSONObject().also { status = if (engineStatus == 200) 404 else engineStatus }
            "/api/engine/build" -> JSONObject().put("build", engines[type]!!.first)
            "/api/top" -> {
                if (invalidateEngine) exchange.responseHeaders.add("Engine-Invalidation-Result",
                    Base64.getUrlEncoder().encodeToString("""{"resultCode":1,"message":"outdated"}""".toByteArray()))
                JSONObject().put("language", query?.substringAfter("language="))
            }
            "/login" -> JSONObject().also { exchange.responseHeaders.add("Set-Cookie", "sessionid=s1; Path=/") }
            else -> JSONObject()
        }.toString().toByteArray()
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun sha256(code: String) =
        MessageDigest.getInstance("SHA-256").digest(code.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun client() = GeneralClientImpl(Jar(), ApiPath.RELEASE, persistence, ClientAppData(APP_VERSION), FakeAnalitica, "UA")

    @Test
    fun engineIsLoadedFromTheApiUrlAndItsFunctionsRunWithTheClientHeaders() {
        engines["GENERAL"] = 1 to ENGINE_V1

        val result = client().getTop("en")

        assertEquals(0, result.resultCode)
        assertEquals("en", result.data.getJSONObject("top").getString("language"))
        assertEquals("type=GENERAL&app_version=a_i%3A4.2.0-436", requests.single { it.path == "/api/engine" }.query)
        val top = requests.single { it.path == "/api/top" }.headers
        assertEquals(APP_VERSION, top["Client-App-Version"])
        assertEquals("1", top["Client-JS-Version"])
        assertEquals("0", top["Client-JS-Type"])
    }

    @Test
    fun earningApiRunsTheEarningEngineWithTheProperties() {
        engines["EARNING"] = 5 to "function earnPoints(properties) { return {resultCode: 0, data: {followed: properties.shouldFollow, type: engineType}}; }"
        val api = EarningApi(persistence, Jar(), ApiPath.REMOTE_TEST, ClientAppData(APP_VERSION), "UA")

        val result = api.gain(EarningProperties(true, false))

        assertTrue(result.data.getBoolean("followed"))
        assertEquals(EngineType.EARNING.ordinal, result.data.getInt("type"))
        assertEquals(5, api.getVersion())
        assertEquals("/api-test/engine", requests.single().path)
    }

    @Test
    fun savedClientStateIsRestoredWithoutTheServer() {
        engines["GENERAL"] = 1 to ENGINE_V1
        val first = client()
        val self = first.getSelf()
        assertTrue(first.isNotAuthenticatedOnSite(self))
        assertEquals("Sign in again", self.userMessage)
        first.forceSaveClientState()

        engineStatus = 503
        val second = client()
        assertTrue(second.forceRestoreClientState())

        assertEquals("https://www.instagram.com/u42/", second.getUserURL())
        assertEquals(1, second.engineVersion)
        assertEquals(0, second.getTop("en").resultCode)
        assertEquals(1, requests.count { it.path == "/api/engine" })
    }

    @Test
    fun missingFunctionOrInvalidationHeaderLoadsTheNewerBuild() {
        engines["GENERAL"] = 1 to ENGINE_V1
        val client = client()
        assertEquals(0, client.getTop("en").resultCode)

        engines["GENERAL"] = 2 to ENGINE_V1 + ENGINE_V2
        val feed = client.getFeed()
        assertEquals(2, feed.data.getInt("build"))
        assertTrue(client().run { forceRestoreClientState() && engineVersion == 2 })
        assertThrows(IllegalStateException::class.java) { client.callFunction("getNews") }

        engines["GENERAL"] = 3 to ENGINE_V1 + ENGINE_V2
        invalidateEngine = true
        assertEquals(2, client.getTop("en").data.getInt("build"))
        assertEquals(3, client.engineVersion)
    }

    @Test
    fun twoCallsAtOnceOnTwoThreadsEachReturnTheirOwnResult() {
        // Looking getTop up runs a getter that meets the other thread's lookup, so both threads have
        // entered their Context before either calls. The calls then meet inside the engine's nested
        // function, and the one that called first returns first.
        engines["GENERAL"] = 1 to """
            function top(language) {
                function get(path) { return JSON.parse(String(httpRequestExecutor.executeGet(API_PATH + path).getResponseText())); }
                return {resultCode: 0, data: {top: get("/top?language=" + language)}};
            }
            Object.defineProperty(this, "getTop", {get: function () { httpRequestExecutor.executeGet(API_PATH + "/sync"); return top; }});
        """
        val client = client()
        assertEquals(0, client.getTop("en").resultCode)
        meeting = CyclicBarrier(2)

        val results = listOf("en", "de").map { language ->
            CompletableFuture.supplyAsync { client.getTop(language) }
        }.map { it.get(20, TimeUnit.SECONDS) }

        assertEquals(listOf("en", "de"), results.map { it.data.getJSONObject("top").getString("language") })
    }

    @Test
    fun noEngineGivesMinus10000AndABadHashIsRefused() {
        engineStatus = 503
        val result = client().getTop("en")
        assertEquals(-10000, result.resultCode)
        assertTrue(result.isError)

        engineStatus = 200
        engines["GENERAL"] = 1 to ENGINE_V1
        badHash = true
        assertThrows(IllegalStateException::class.java) { client().getTop("en") }
    }

    @Test
    fun executorKeepsSetCookieAndSendsTheAppVersionOnlyToTheApi() {
        val jar = Jar()
        val executor = JsClientHttpRequestExecutor(jar, JsEngineInvalidationFlag(), ApiPath.RELEASE, APP_VERSION, 3, EngineType.GENERAL, "UA")

        executor.executeGet("$base/login")
        executor.executeGet("$base/api/top?language=en")
        executor.executeGet("$base/page")

        assertEquals("s1", executor.getCookieByURLAndKey("$base/page", "sessionid"))
        val (login, top, page) = requests.map { it.headers }
        assertNull(login["Cookie"])
        assertEquals("sessionid=s1", top["Cookie"])
        assertEquals("sessionid=s1", page["Cookie"])
        assertEquals(APP_VERSION, top["Client-App-Version"])
        assertEquals("3", top["Client-JS-Version"])
        assertNull(page["Client-App-Version"])
        assertNull(page["Client-JS-Version"])
    }

    /** A one-namespace cookie jar: name=value pairs from Set-Cookie, sent back to every URL. */
    private class Jar : ClientCookieManager {
        private val cookies = LinkedHashMap<String, String>()
        override fun getCookies(url: String?) = cookies.entries.joinToString("; ") { "${it.key}=${it.value}" }
        override fun getCookie(url: String?, key: String?) = cookies[key] ?: ""
        override fun setCookies(rawURL: String?, rawValue: String?) {
            val pair = rawValue!!.substringBefore(';')
            cookies[pair.substringBefore('=')] = pair.substringAfter('=')
        }
        override fun clear() = cookies.clear()
    }

    private companion object {
        const val APP_VERSION = "a_i:4.2.0-436"
        const val ENGINE_V1 = """
            function getTop(language) {
                var response = httpRequestExecutor.executeGet(API_PATH + "/top?language=" + language);
                return {resultCode: 0, data: {top: JSON.parse(String(response.getResponseText())), build: engineBuild}};
            }
            function getSelf() {
                siteClientId.userId = 42;
                siteClientId.userURL = "https://www.instagram.com/u42/";
                return {resultCode: -201, userMessage: "Sign in again"};
            }
        """
        const val ENGINE_V2 = """
            function getFeed() { return {resultCode: 0, data: {build: engineBuild}}; }
        """
    }
}
