/*
 * Executes GET and POST requests over HttpURLConnection, sending stored cookies with each request
 * and saving cookies from each response through ClientCookieManager. Every execute, executeGet and
 * executePost variant funnels into performExecute. That method prepares a connection with the
 * query string, user agent, timeouts, common and per-request headers, and cookies, sends it, and
 * builds an HttpResponse in parseHttpResponse. Automatic redirects are disabled, so
 * followRedirects walks Location headers itself with repeated GETs. performExecute and
 * parseHttpResponse are open so a subclass can add headers before sending or inspect the parsed
 * response. Timeouts and the user agent are mutable state shared by all later requests.
 */
package com.solbetro.neutrinosdkcore.sdk.http

import com.torbelia.scout.Scout
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpGet
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpPost
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequest
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequestHeader
import com.solbetro.neutrinosdkcore.sdk.http.request.NameValuePair
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.TreeMap

open class HttpRequestExecutorImpl(private val clientCookieManager: ClientCookieManager, userAgent: String) : HttpRequestExecutor {
    var isShouldLogRequests = true
    var isShouldLogResponses = false
    /**
     * Holds the user agent and the common headers applied to each connection. The timeouts
     * actually set on connections come from connectTimeoutMs and readTimeoutMs instead.
     */
    private val executorParams: HttpExecutorProperties
    /**
     * Both timeouts start at 20000 ms until setConnectionTimeout replaces them.
     */
    private var connectTimeoutMs = CONNECT_TIMEOUT
    private var readTimeoutMs = READ_TIMEOUT


    init {
        this.executorParams = HttpExecutorProperties(userAgent, CONNECT_TIMEOUT, READ_TIMEOUT)
    }

    private fun addHeaders(connection: HttpURLConnection, headers: List<HttpRequestHeader>?): HttpURLConnection {
        if (headers != null) {
            for (h in headers) {
                connection.setRequestProperty(h.key, h.value)
            }
        }
        return connection
    }

    @Throws(IOException::class)
    private fun checkConnection(connection: HttpURLConnection) {
    }

    override fun clearCookies() {
        clientCookieManager.clear()
    }

    /**
     * A null and an empty Location are treated alike, and either one ends a redirect chain.
     */
    private fun isRedirectLocationEmpty(httpResponse: HttpResponse): Boolean {
        val redirectLocation = httpResponse.redirectLocation
        return redirectLocation == null || redirectLocation.length == 0
    }

    /**
     * Этим методом загружаем html страницу по переданному url.
     *
     * @param   request  То, что содержит в себе параметры запроса.
     * @return  Объект [HttpResponse], который содержит
     * текст html страницы и другие необходимые данные
     * @throws java.io.IOException
     */


    @Throws(IOException::class)
    override fun execute(request: HttpGet): HttpResponse {
        return performExecute(request)
    }

    @Throws(IOException::class)
    override fun execute(request: HttpPost): HttpResponse {
        return performExecute(request)
    }

    @Throws(IOException::class)
    override fun executeGet(pageURL: String): HttpResponse {
        return executeGet(URL(pageURL))
    }


    @Throws(IOException::class)
    override fun executeGet(url: URL): HttpResponse {
        val get = HttpGet(url)
        return execute(get)
    }

    @Throws(IOException::class)
    override fun executeGet(httpGet: HttpGet): HttpResponse {
        return execute(httpGet)
    }


    @Throws(IOException::class)
    override fun executePost(pageURL: String, requestData: List<NameValuePair>): HttpResponse {
        return executePost(URL(pageURL), requestData)
    }


    @Throws(IOException::class)
    override fun executePost(url: URL, requestData: List<NameValuePair>): HttpResponse {
        val post = HttpPost(url, requestData)
        return execute(post)
    }

    @Throws(IOException::class)
    override fun followRedirects(redirectLocation: String): HttpResponse {
        return followRedirects(URL(redirectLocation))
    }

    @Throws(IOException::class)
    override fun followRedirects(redirectLocation: URL): HttpResponse {
        return followRedirects(redirectLocation, object : FollowRedirectCondition {
            override fun shouldStop(response: HttpResponse): Boolean {
                return false
            }
        })
    }

    @Throws(IOException::class)
    override fun followRedirects(startURL: String, followRedirectCondition: FollowRedirectCondition): HttpResponse {
        return followRedirects(URL(startURL), followRedirectCondition)
    }

    @Throws(IOException::class)
    override fun followRedirects(startURL: URL, followRedirectCondition: FollowRedirectCondition): HttpResponse {
        return followRedirects(startURL, followRedirectCondition, object : NextLocationBuilder {
            override fun build(response: HttpResponse): String? {
                return response.redirectLocation
            }
        })
    }


    @Throws(IOException::class)
    override fun followRedirects(startURL: String, followRedirectCondition: FollowRedirectCondition, builder: NextLocationBuilder): HttpResponse {
        return followRedirects(URL(startURL), followRedirectCondition, builder)
    }

    /**
     * For example, if A redirects to B and B answers 200 with no Location, two GETs are made and
     * B's response is returned.
     */
    @Throws(IOException::class)
    override fun followRedirects(startURL: URL, followRedirectCondition: FollowRedirectCondition, builder: NextLocationBuilder): HttpResponse {

        var currentURLToFollow: URL? = startURL
        var httpResponse: HttpResponse? = null

        // at most MAX_REDIRECTS_COUNT requests; the last response is returned
        for (c in 0 until MAX_REDIRECTS_COUNT) {
            // Every hop is a GET, even when the chain started from a redirecting POST elsewhere.
            // Cookies saved from earlier hops are sent with later ones.
            httpResponse = executeGet(currentURLToFollow!!)
            if (isRedirectLocationEmpty(httpResponse!!) || followRedirectCondition.shouldStop(httpResponse)) {
                break
            }
            val nextLocation = builder.build(httpResponse!!)
            // A relative location is resolved against the current URL. A null location from the
            // builder throws MalformedURLException and ends the chain.
            currentURLToFollow = URL(currentURLToFollow, nextLocation)
        }

        // If all seven responses still redirect, the seventh redirect response is returned without
        // following it.
        return httpResponse!!

    }

    override fun getCookieByURLAndKey(url: String, key: String): String {
        return clientCookieManager.getCookie(url, key)
    }


    @Throws(IOException::class)
    override fun loadPageSource(pageURL: String): String {
        return executeGet(pageURL).responseText
    }

    @Throws(IOException::class)
    protected open fun performExecute(request: HttpRequest): HttpResponse {

        val urlConnection = prepareUrlConnection(request)
        val httpResponse = sendRequest(urlConnection, request)
        // Disconnecting is safe here because sendRequest has already read the whole body into the
        // HttpResponse.
        urlConnection.disconnect()
        return httpResponse

    }

    @Throws(IOException::class)
    private fun prepareUrlConnection(request: HttpRequest): HttpURLConnection {
        if (request.methodTypeName == "GET" && request.hasRequestParams()) {
            val paramList = request.params
            val paramsString = requestParamsToString(paramList)
            val redirectPath = String.format("%s?%s", request.url, paramsString)
            request.url = URL(redirectPath)
        } else {
            Scout.i(TAG, "GET request request has no params")
        }

        val con = request.url.openConnection() as HttpURLConnection

        con.requestMethod = request.methodTypeName
        con.setRequestProperty(USER_AGENT_PARAM_NAME, executorParams.userAgent)

        // With redirects off, the 3xx status and Location reach the caller, which followRedirects
        // relies on.
        con.instanceFollowRedirects = false
        con.useCaches = false
        con.readTimeout = readTimeoutMs
        con.connectTimeout = connectTimeoutMs

        //add common executor headers
        addHeaders(con, executorParams.commonHeaders)
        //add header from request
        addHeaders(con, request.getHeaders())

        // The lookup uses the final URL, including any query string appended above.
        val mRawCookie = clientCookieManager.getCookies(request.url.toString())
        if (mRawCookie != null && mRawCookie.length > 0) {
            Scout.i(TAG, "Raw cookies for request are set")
            con.setRequestProperty(COOKIE_HEADER, mRawCookie)
        } else {
            Scout.w(TAG, "Cookie for url '" + request.url + "' from storage is null")
        }

        return con
    }

    @Throws(UnsupportedEncodingException::class)
    private fun requestParamsToString(paramList: List<NameValuePair>): String {
        // Names and values are URL-encoded as UTF-8 and joined with "&". For example,
        // [("a","1"),("b","x y")] gives "a=1&b=x+y", and an empty list gives "".
        val postParamsString = StringBuilder()
        var firstParamDone = false
        for (nvp in paramList) {
            if (firstParamDone) {
                postParamsString.append("&")
            } else {
                firstParamDone = true
            }
            postParamsString.append(URLEncoder.encode(nvp.getName(), "UTF-8"))
            postParamsString.append("=")
            postParamsString.append(URLEncoder.encode(nvp.getValue(), "UTF-8"))
        }
        return postParamsString.toString()
    }


    @Throws(IOException::class)
    private fun sendRequest(urlConnection: HttpURLConnection, request: HttpRequest): HttpResponse {
        Scout.i(TAG, "Sending >> HTTP " + request.methodTypeName + ": " + request)
        // Only HttpGet and HttpPost are handled. Any other HttpRequest subtype throws
        // IllegalStateException after the connection has already been prepared.
        return when (request) {
            is HttpGet -> {
                sendHttpGet(urlConnection, request)
            }
            is HttpPost -> {
                sendHttpPost(urlConnection, request)
            }
            else -> {
                throw IllegalStateException("No such method type for $request")
            }
        }
    }

    @Throws(IOException::class)
    private fun sendHttpPost(urlConnection: HttpURLConnection, request: HttpPost): HttpResponse {
        // doOutput must be true before getOutputStream is called, otherwise the connection refuses
        // to open an output stream.
        urlConnection.doOutput = true

        // Send url-encoded params
        val wr = DataOutputStream(urlConnection.getOutputStream())
        // writeBytes keeps only the low byte of each char, which loses nothing here because
        // URLEncoder output is ASCII.
        wr.writeBytes(requestParamsToString(request.params))
        wr.flush()
        wr.close()

        // Get the response
        return parseHttpResponse(urlConnection, request)
    }

    @Throws(IOException::class)
    private fun sendHttpGet(urlConnection: HttpURLConnection, request: HttpGet): HttpResponse {
        return parseHttpResponse(urlConnection, request)
    }

    @Throws(IOException::class)
    protected open fun parseHttpResponse(connection: HttpURLConnection, request: HttpRequest): HttpResponse {
        checkConnection(connection)
        // Reading responseCode sends the request if it has not been sent yet, and waits for the
        // status line.
        val responseCode = connection.responseCode

        // For 4xx and 5xx statuses the body comes from errorStream, which can be null, so the
        // response text is then "".
        val inputStream = if (responseCode >= 400) {
            connection.errorStream
        } else {
            connection.inputStream
        }

        //обрабатываем куки

        // Header names are case-insensitive (Android's map ignores case, the JVM's does not), so the
        // lookups below and HttpResponse.getResponseHeader match "set-cookie" as "Set-Cookie".
        val headers = TreeMap<String?, List<String>>(nullsFirst(String.CASE_INSENSITIVE_ORDER)).apply { putAll(connection.headerFields) }

        // Each Set-Cookie value is stored separately against the request URL, with null entries
        // skipped. This happens before the body is read.
        val mapCookies = headers[SET_COOKIES_HEADER]
        if (mapCookies != null) {
            for (queryResponse in mapCookies) {
                queryResponse?.let {
                    clientCookieManager.setCookies(request.url.toString(), it)
                }
            }
        }

        val text = inputStream?.let { parseResponseString(it) } ?: ""
        // The raw Location value may be relative. followRedirects resolves it against the current
        // URL.
        val redirectUrl = connection.getHeaderField("Location")
        val httpResponse = HttpResponse(responseCode, text, redirectUrl, headers)
        Scout.i(TAG, "<< $httpResponse")

        return httpResponse
    }

    /**
     * Переводим контент, полученный от сервера в строку
     *
     * @return String (содержимое input-стрима в виде строки)
     */

    @Throws(IOException::class)
    private fun parseResponseString(inputStream: InputStream, encoding: String = "UTF-8"): String {

        // The body is read in chunks of BUFFER_SIZE (4096) chars until the reader reports end of
        // stream.
        val buffer = CharArray(BUFFER_SIZE)
        val out = StringBuilder()
        try {
            val `in` = InputStreamReader(inputStream, encoding)
            // use closes the reader, which also closes the underlying connection stream, even when
            // a read throws.
            `in`.use { inputReader ->

                while (true) {
                    val rsz = inputReader.read(buffer, 0, buffer.size)
                    // A read that asks for a non-zero length returns -1 only at end of stream, so
                    // this check ends the loop exactly there.
                    if (rsz <= 0)
                        break
                    out.append(buffer, 0, rsz)
                }
            }
        } catch (e: UnsupportedEncodingException) {
            // An unsupported charset name is rethrown as an unchecked IllegalStateException, while
            // other IOExceptions propagate unchanged.
            throw IllegalStateException(e.message)
        }
        return out.toString()
    }

    /**
     * One value sets both the connect and read timeouts, in milliseconds. It affects only
     * connections prepared after this call.
     */
    override fun setConnectionTimeout(timeout: Int) {
        executorParams.setMaxTimeout(timeout)
        executorParams.setMaxReadTimeout(timeout)
        connectTimeoutMs = timeout
        readTimeoutMs = timeout


    }

    /**
     * The new value is read from executorParams by prepareUrlConnection on the next request.
     */
    override fun setUserAgent(userAgent: String) {
        executorParams.setUserAgent(userAgent)
    }

    companion object {

        private val TAG = "HttpRequestExecutorImpl"

        private val SET_COOKIES_HEADER = "Set-Cookie"

        private val COOKIE_HEADER = "Cookie"

        private val CONNECT_TIMEOUT = 20 * 1000
        private val READ_TIMEOUT = 20 * 1000

        private val BUFFER_SIZE = 4096

        /**
         * This counts requests, not redirects, so at most six Location hops are followed.
         */
        private val MAX_REDIRECTS_COUNT = 7
        private val USER_AGENT_PARAM_NAME = "User-Agent"

    }
}
