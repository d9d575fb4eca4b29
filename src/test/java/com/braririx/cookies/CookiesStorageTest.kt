package com.braririx.cookies

import com.torbelia.cookiestore.CookieStoreFactory
import com.torbelia.cookiestore.utils.CookieParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CookiesStorageTest {

    @Before
    fun setUp() {
        CookiesStorage.init(RuntimeEnvironment.getApplication())
    }

    private fun values(raw: String?) = CookieParser.parseRaw(raw ?: "").associate { it.name to it.value }

    @Test
    fun rawCookiesAreKeptPerNamespaceAndDomain() {
        CookiesStorage.putRaw("account1", "https://www.instagram.com/accounts/login/", "csrftoken=abc; sessionid=s1")
        CookiesStorage.putRaw("account2", "https://instagram.com/", "sessionid=s2")

        // www. and the path make no difference to the domain the cookies are kept under.
        assertEquals(mapOf("csrftoken" to "abc", "sessionid" to "s1"), values(CookiesStorage.getRaw("account1", "https://instagram.com/")))
        assertEquals(mapOf("sessionid" to "s2"), values(CookiesStorage.getRaw("account2", "https://www.instagram.com/")))
        assertEquals(setOf("instagram.com"), CookiesStorage.getRaw("account1").keys)
        assertEquals(emptyMap<String, String>(), values(CookiesStorage.getRaw("account1", "https://example.com/")))

        // A cookie set again replaces the old value; dropping one namespace keeps the other.
        CookiesStorage.putRaw("account1", "https://instagram.com/", "sessionid=s1b")
        assertEquals("s1b", CookiesStorage.getByName("account1", "https://instagram.com/", "sessionid")!!.value)
        CookiesStorage.deleteAll("account1")
        assertTrue(CookiesStorage.getRaw("account1").isEmpty())
        assertEquals(mapOf("sessionid" to "s2"), values(CookiesStorage.getRaw("account2", "https://instagram.com/")))
    }

    @Test
    fun setCookieHeaderAttributesAreParsed() {
        CookiesStorage.putRaw("account1", "https://instagram.com/",
            "mid=m1; expires=Thu, 01-Jan-1970 00:00:10 GMT; Max-Age=10; path=/; secure")
        val cookie = CookiesStorage.getByName("account1", "https://instagram.com/", "mid")!!
        assertEquals("m1", cookie.value)
        assertEquals("/", cookie.path)
        assertTrue(cookie.secure)
        assertEquals(10_000L, cookie.expires)
    }

    @Test
    fun namespacedStoreClearsOnlyItsOwnNamespace() {
        val store = CookieStoreFactory.of(RuntimeEnvironment.getApplication())
        val account1 = CookieStoreFactory.of("account1", store)
        account1.putRaw("https://instagram.com/", "sessionid=s1")
        CookieStoreFactory.of("account2", store).putRaw("https://instagram.com/", "sessionid=s2")

        account1.deleteAll()

        assertTrue(account1.getRaw().isEmpty())
        assertEquals(mapOf("sessionid" to "s2"), values(store.getRaw("account2", "https://instagram.com/")))
    }

    @Test
    fun rawHeaderOfSeveralStoredCookiesHasSingleSeparators() {
        CookiesStorage.putRaw("account1", "https://instagram.com/", "csrftoken=abc; sessionid=s1")
        assertEquals("csrftoken=abc; sessionid=s1;", CookiesStorage.getRaw("account1", "https://instagram.com/"))
    }

    @Test
    fun cookieValueContainingEqualsSignIsKept() {
        CookiesStorage.putRaw("account1", "https://instagram.com/", "sessionid=YWJj==")
        assertEquals("YWJj==", CookiesStorage.getByName("account1", "https://instagram.com/", "sessionid")?.value)
    }

    @Test
    fun expiresInStandardHttpDateFormIsParsed() {
        CookiesStorage.putRaw("account1", "https://instagram.com/", "mid=m1; expires=Wed, 21 Oct 2015 07:28:00 GMT; path=/")
        assertEquals(1445412480000L, CookiesStorage.getByName("account1", "https://instagram.com/", "mid")!!.expires)
    }

    @Test
    fun expiresAsLastAttributeIsParsed() {
        CookiesStorage.putRaw("account1", "https://instagram.com/", "mid=m1; path=/; expires=Thu, 01-Jan-1970 00:00:10 GMT")
        assertEquals(10_000L, CookiesStorage.getByName("account1", "https://instagram.com/", "mid")!!.expires)
    }
}
