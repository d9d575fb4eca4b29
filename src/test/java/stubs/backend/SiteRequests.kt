package stubs.backend

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** A request to the stand-in backend or its site at [url], as a browser or the engine sends it: the form posted when given. */
fun request(url: String, form: String? = null, cookie: String? = null): HttpURLConnection =
    (URL(url).openConnection() as HttpURLConnection).apply {
        instanceFollowRedirects = false
        cookie?.let { setRequestProperty("Cookie", it) }
        if (form != null) {
            doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
        }
    }

/** What the user's typing on the site's login page at [url] gives [userName]: the session's Set-Cookie. */
fun siteLogin(url: String, userName: String): String =
    request(url, "username=$userName&password=secret").getHeaderField("Set-Cookie")
        ?: throw IllegalStateException("the site refused $userName")

/** The answer of the backend at [base] to [function], called in the site session of [cookie] as the engine calls it. */
fun callBackend(base: String, function: String, form: String, cookie: String): JSONObject =
    JSONObject(request("$base/api/call/$function", form, cookie).inputStream.reader().readText())

/** [user] signed in on the site at [base] and registered with the backend: the session cookie of its requests. */
fun registered(base: String, user: String): String {
    val cookie = siteLogin("$base/ig/accounts/login/", user).substringBefore(';')
    val token = callBackend(base, "safeLoginWithWebView", "", cookie).getJSONObject("data").getString("token")
    callBackend(base, "safeFinishRegistrationOnServer", "token=$token", cookie)
    return cookie
}

/** The crystals the backend at [base] counts for the session of [cookie]. */
fun crystalsOf(base: String, cookie: String): Int =
    callBackend(base, "getUserPoints", "", cookie).getJSONObject("data").getJSONObject("userPoints").getInt("points")
