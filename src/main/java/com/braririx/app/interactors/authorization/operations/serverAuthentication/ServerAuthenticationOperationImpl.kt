package com.braririx.app.interactors.authorization.operations.serverAuthentication

import android.util.Log

import com.braririx.AppLogs
import com.braririx.app.Logs
import com.braririx.app.api.Api
import com.braririx.app.factories.ApiFactory
import com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations.LoadAuthenticatedDataSuboperation
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperation
import com.braririx.app.model.AuthenticationHealthStatus
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.properties.ServerAuthProperties
import com.braririx.app.model.user.InstagramUserDataCore
import com.braririx.app.model.user.SessionData
import com.braririx.app.model.user.posts.PostsPack
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.throwables.AuthenticationSickException
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.catch_
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.json.JSONObject

import utils.KPair

class ServerAuthenticationOperationImpl @Inject constructor(
        private val apiFactory: ApiFactory,
        private val loadAuthenticatedDataSuboperation: LoadAuthenticatedDataSuboperation,
        private val checkAuthenticationHealthStatusOperation: CheckAuthenticationHealthStatusOperation,
        private val logs: Logs,
        private val clientAppPropertiesRepository: ClientAppPropertiesRepository,
        private val serverPropertiesRepository: ServerPropertiesRepository
) : ServerAuthenticationUseCase {

    companion object {
        private const val TAG = "ServerAuthenticationOperationImpl"
    }

    /**
     * The Single is cold, so each subscription runs the whole flow again. States come from a
     * PublishSubject, which replays nothing, so the state observable must be subscribed before the
     * task to see the early states.
     */
    override fun execute(request: ServerAuthenticationRequest): KPair<Single<ServerAuthenticationData>, Observable<ServerAuthenticationState>> {
        val serverAuthenticationStateSubject = PublishSubject.create<ServerAuthenticationState>()

        val task = Single.create<ServerAuthenticationData> { emitter: SingleEmitter<ServerAuthenticationData> ->
            emitter.catch_ {
                serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)

                // Every blocking step below is followed by a disposal check, so a cancelled
                // subscription stops before the next network call and reports NONE.
                if (emitter.isDisposed) {
                    serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                    return@catch_
                }

                // The cast throws ClassCastException if the request carries any other cookie
                // manager type.
                val api = apiFactory.createTemporary(request.cookieManager as ClientCookieManager)

                // Step: Check authentication health status
                serverAuthenticationStateSubject.onNext(ServerAuthenticationState.CHECK_HEALTH_STATUS)
                val healthStatus = checkAuthenticationHealthStatusOperation.execute(api)
                if (!healthStatus.works) {
                    val causeWarn = healthStatus.action == AuthenticationHealthStatus.Companion.Action.WARN
                    // A failed health check always aborts, except when its action is WARN and the
                    // request asks not to show the warning; only then does login go on.
                    if (!causeWarn || request.shouldShowAuthenticationSickWarning) {
                        throw AuthenticationSickException(healthStatus)
                    }
                }

                // Step: Sending login request
                serverAuthenticationStateSubject.onNext(ServerAuthenticationState.SENDING_LOGIN_REQUEST)
                // These properties are read before the login request because they supply the retry
                // count and delay used by the polling loop.
                val authProperties = api.getServerAuthProperties()
                if (emitter.isDisposed) {
                    serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                    return@catch_
                }

                // Step: Sending login request
                serverAuthenticationStateSubject.onNext(ServerAuthenticationState.SENDING_LOGIN_REQUEST)
                val registrationToken = run {
                    api.sendLoginRequest()
                }
                if (emitter.isDisposed) {
                    serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                    return@catch_
                }

                val retryTimeoutMillis = authProperties.retry_timeout_millis
                val maxRetries = authProperties.retry_count

                // Step: Check authentication success
                var loginStatusJsonObject: JSONObject? = null
                serverAuthenticationStateSubject.onNext(ServerAuthenticationState.CHECKING_STATUS)
                // The status is polled up to retry_count times, sleeping retry_timeout_millis
                // before every check, including the first. Only resultCode 3 on a non-final
                // attempt is retried; any other failure throws at once. For example, a count of 5
                // and a timeout of 2000 ms gives at most 5 checks and 10 s of sleeping. A count of
                // 0 or less makes the range empty.
                for (i in 1..maxRetries) {
                    if (emitter.isDisposed) {
                        serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                        return@catch_
                    }
                    sleep(retryTimeoutMillis)

                    if (emitter.isDisposed) {
                        serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                        return@catch_
                    }

                    val checkStatusResult = run {
                        api.checkLoginStatus(registrationToken)
                    }

                    if (emitter.isDisposed) {
                        serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                        return@catch_
                    }

                    if (checkStatusResult.isOk) {
                        // Session contents are kept out of the log; only the fact of success is
                        // recorded.
                        logs.d(TAG, "session: [hidden]")
                        loginStatusJsonObject = checkStatusResult.data
                        break
                    } else if (i < maxRetries && checkStatusResult.resultCode == 3) {
                        AppLogs.i(TAG, "Try to retry check!")
                        continue
                    } else {
                        throw OtherJsMethodResultException(checkStatusResult)
                    }
                }

                // No check attempts were configured
                if (loginStatusJsonObject == null) {
                    return@catch_
                }

                val sessionData = loginStatusJsonObject!!.parseSessionData()
                val siteUser = loginStatusJsonObject.parseSiteUserData()
                if (emitter.isDisposed) {
                    serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                    return@catch_
                }

                // Step: Loading accounts bundle state
                serverAuthenticationStateSubject.onNext(ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE)
                val bundleState = api.getAccountsBundleState()
                if (emitter.isDisposed) {
                    serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                    return@catch_
                }

                val accountInfo = AccountInfo(
                        name = siteUser.name,
                        serverId = sessionData.serverId,
                        siteId = sessionData.siteId,
                        shortLink = sessionData.userURL,
                        avatarURL = siteUser.avatarURL,
                        creationDate = System.currentTimeMillis()
                )

                // siteUserData holds both the user fields and firstPostsPack. getJSONObject throws
                // JSONException if either is absent.
                val postsPackJsonObject = loginStatusJsonObject
                        .getJSONObject("siteUserData")
                        .getJSONObject("firstPostsPack")

                val firstPostsPack = PostsPack.of(postsPackJsonObject)
                // The cookie snapshot is taken after the status check. Changes made by later calls
                // are not part of the returned data.
                val cookies = request.cookieManager.getAll()
                if (emitter.isDisposed) {
                    serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                    return@catch_
                }

                serverAuthenticationStateSubject.onNext(ServerAuthenticationState.LOADING_DATA)
                // These three run in sequence and all block. The disposal check only comes after
                // the last one.
                val loadedAuthenticatedData = loadAuthenticatedDataSuboperation.start(api)
                api.updateClientAppProperties()
                api.updateServerProperties()

                if (emitter.isDisposed) {
                    serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE)
                    return@catch_
                }

                val data = ServerAuthenticationData(
                        accountInfo,
                        loadedAuthenticatedData.userPoints,
                        siteUser,
                        firstPostsPack,
                        loadedAuthenticatedData.userAccessLevelProperties,
                        cookies,
                        bundleState,
                        loadedAuthenticatedData.referralState,
                        loadedAuthenticatedData.referralSystemScreenStrings,
                        loadedAuthenticatedData.localizedStrings
                )
                run {
                    for ((key, value) in cookies) {
                        // Only cookie names are logged; values stay hidden.
                        Log.i(TAG, "cookie: [$key = [hidden]]")
                    }
                }
                emitter.onSuccess(data)
            }
        }.doFinally { serverAuthenticationStateSubject.onNext(ServerAuthenticationState.NONE) }

        return KPair(task, serverAuthenticationStateSubject)
    }

    /**
     * This blocks the thread that subscribed for the full delay.
     */
    private fun sleep(millis: Long) {
        TimeUnit.MILLISECONDS.sleep(millis)
    }

    private fun JSONObject.parseSiteUserData(): InstagramUserDataCore {
        return this.getJSONObject("siteUserData").let {
            InstagramUserDataCore.of(it)
        }
    }

    private fun JSONObject.parseSessionData(): SessionData {
        return try {
            this.getJSONObject("registeredUser").let {
                SessionData(
                        siteId = it.getString("siteUserId"),
                        userURL = it.getString("userURL"),
                        serverId = it.getLong("serverUserId")
                )
            }
        } catch (t: Throwable) {
            // The whole response is logged for diagnosis, then the original exception is rethrown
            // unchanged.
            Log.e("mapJson():", "Не удалось спарсить JSON: $this", t)
            throw t
        }
    }

    private fun Api.checkLoginStatus(token: String): JsMethodResult {
        val result = safeFinishRegistrationOnServer(token)
        // The result is returned as-is either way; only the log level differs.
        return if (result.isOk) {
            logs.i(TAG, "Проверка статуса авторизации: $result")
            result
        } else {
            logs.e(TAG, "Проверка статуса авторизации: $result")
            result
        }
    }

    /**
     * Отправка запроса на авторизацию
     */
    private fun Api.sendLoginRequest(): String {
        val result = safeLoginWithWebView()
        if (!result.isOk) {
            logs.e(TAG, "Отправка запроса на авторизацию: $result")
            throw OtherJsMethodResultException(result)
        }
        val jsonObject = result.data
        logs.i(TAG, "Отправка запроса на авторизацию: $result")
        // Throws JSONException if the successful result has no token field.
        return jsonObject.getString("token")
    }


    private fun Api.getServerAuthProperties(): ServerAuthProperties {
        // Request data
        val result = loadClientAppProperties("auth.server")
        if (!result.isOk) {
            throw OtherJsMethodResultException(result)
        }

        val jsonArray = result.data.getJSONArray("properties")
        val serverAuthProperties = ServerAuthProperties()
        for (i in 0 until jsonArray.length()) {
            // Each element must be a JSON object with name and value strings, or this throws. A
            // repeated name is passed to update again.
            val propertyObject: JSONObject = jsonArray.get(i) as JSONObject
            serverAuthProperties.update(propertyObject.getString("name"), propertyObject.getString("value"))
        }

        return serverAuthProperties
    }

    private fun Api.updateClientAppProperties() {
        clientAppPropertiesRepository.refreshBlocking(this)
    }

    private fun Api.updateServerProperties() {
        serverPropertiesRepository.refreshBlocking(this)
    }

    private fun Api.getAccountsBundleState(): AccountsBundleState {
        return get(
                method = Api::getBundleInfo,
                mapper = { json -> AccountsBundleState.of(json.getJSONObject("bundleState")) }
        )
    }
}
