package stubs.backend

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
