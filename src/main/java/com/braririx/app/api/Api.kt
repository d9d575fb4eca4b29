/*
 * Wraps a remote JS-method client around a cookie manager and adds helpers that check and map
 * method results. The secondary constructor adapts a NamespacedCookieStore into a
 * ClientCookieManager and hands it to the primary one. The primary one wraps that manager again
 * with a retry on blank cookie reads and passes it, with App.clientAppData, to GeneralClientImpl.
 * Calls go through callFunction. execute, get and parseDataResult turn a result that is not ok
 * into OtherJsMethodResultException, so callers reach mapped data only on success.
 */
package com.braririx.app.api

import com.torbelia.cookiestore.NamespacedCookieStore
import com.torbelia.cookiestore.database.entity.CookieValues
import com.torbelia.cookiestore.utils.CookieParser
import com.braririx.app.application.App
import com.braririx.app.model.JsonParser
import com.braririx.app.model.user.posts.PostData
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.STUB_1
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.client.analitica.Analitica
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.solbetro.neutrinosdkproject.client.GeneralClientImpl

import org.json.JSONObject

class Api: GeneralClientImpl {

	/**
	 * Each constant carries its own key, and of joins the keys with commas: of(USER_POINTS,
	 * KARMA_STATE) gives "userPoints,energyState", and calling it with no arguments gives an empty
	 * string.
	 */
	enum class Entity(val key: String) {
		ANDROID_REFERRAL_SYSTEM_STRINGS("androidReferralShareLink"),
		ACCOUNT_RATING("profileRating"),
		USER_ACCESS_LEVEL_PROPERTIES("userAccessLevelProperties"),
		BUNDLE_STATE("bundleState"),
		USER_POINTS("userPoints"),
		KARMA_STATE("energyState"),
		REFERRAL_STATE("referralState"),
		LOCALIZED_STRINGS("localizedStrings"),
		KARMA_TRANSACTIONS("energyTransactions");

		companion object {
			const val JSON_KEY = "entities"

			@JvmStatic
			fun of(vararg entities: Entity): String {
				return entities.joinToString(",") { it.key }
			}
		}
	}

	constructor(
			clientCookieManager: ClientCookieManager,
			clientPersistentManager: ClientPersistentManager,
			apiPath: ApiPath,
			analitica: Analitica,
			defaultWebViewUserAgent: String
	): super(
			cookieManager = object : ClientCookieManager {
				override fun clear() {
					clientCookieManager.clear()
				}

				// an empty or blank answer is requested once more
				override fun getCookies(url: String?): String =
						clientCookieManager.getCookies(url).let { cookies ->
							if(cookies.isNullOrEmpty() || cookies.isBlank()) {
								// Only one retry: an address with no cookie at all gives "".
								clientCookieManager.getCookies(url) ?: ""
							}
							else cookies
						}

				override fun getCookie(url: String?, key: String?): String =
						clientCookieManager.getCookie(url, key)

				override fun setCookies(rawURL: String?, rawValue: String?) {
					clientCookieManager.setCookies(rawURL, rawValue)
				}
			},
			apiPath = apiPath,
			manager = clientPersistentManager,
			clientAppData = App.clientAppData,
			analitica = analitica,
			webViewUserAgent = defaultWebViewUserAgent
	)

	constructor(
			accountCookieStorage: NamespacedCookieStore,
			clientPersistentManager: ClientPersistentManager,
			apiPath: ApiPath,
			analitica: Analitica,
			defaultWebViewUserAgent: String
	): this(
			clientCookieManager = object : ClientCookieManager {
				override fun getCookie(url: String?, key: String?): String {
					url ?: return ""
					key ?: return ""
					// A missing store entry is parsed as an empty string. The first cookie whose
					// name equals key wins, and no match or a null argument gives "".
					for (cookieObject: CookieValues in CookieParser.parseRaw(accountCookieStorage.getRaw(url) ?: "")) {
						if (cookieObject.name == key) {
							return cookieObject.value
						}
					}
					return ""
				}

				override fun clear() {
					accountCookieStorage.deleteAll()
				}

				override fun getCookies(url: String?): String {
					url ?: return ""
					return accountCookieStorage.getRaw(url) ?: ""
				}

				// A null address or cookie is dropped without error and never reaches the store.
				override fun setCookies(rawURL: String?, rawCookie: String?) {
					rawURL ?: return
					rawCookie ?: return
					accountCookieStorage.putRaw(rawURL, rawCookie)
				}
			},
			clientPersistentManager = clientPersistentManager,
			apiPath = apiPath,
			analitica = analitica,
			defaultWebViewUserAgent = defaultWebViewUserAgent
	)

	/**
	 * Returns the raw result of "getTop" without the ok check that execute and get apply.
	 */
	fun getTOP(language: String) = callFunction("getTop", language)

	fun execute(block: (Api) -> JsMethodResult): JsMethodResult {
		return execute(block, null)
	}

	fun execute(block: (Api) -> JsMethodResult, proxy: ((JsMethodResult) -> Unit)?): JsMethodResult {
		val result = block(this)
		if (!result.isOk()) {
			throw OtherJsMethodResultException(result)
		}
		// The proxy only sees ok results, and runCatching swallows anything it throws, so a
		// failing proxy never stops the result from being returned.
		proxy?.run { kotlin.runCatching { invoke(result) } }
		return result
	}

	/**
	 * Runs method through execute, so a failed result throws before mapper is reached. mapper
	 * receives the result's data object, and whatever it returns is what get returns.
	 */
	fun <T> get(
			method: (Api) -> JsMethodResult,
			mapper: (JSONObject) -> T,
			proxy: (JsMethodResult) -> Unit = STUB_1
	): T =
			execute(method, proxy).data.let(mapper)

	/**
	 * Applies the same ok check as execute but without a proxy; errors from parser.of propagate to
	 * the caller.
	 */
	private fun <T: Any> parseDataResult(parser: JsonParser<T>, result: JsMethodResult): DataResult<T> {
		if (!result.isOk()) {
			throw OtherJsMethodResultException(result)
		}
		return DataResult(
				data = parser.of(result.data),
				methodResult = result
		)
	}

	fun getPostData(
			userName: String,
			postCode: String
	) = parseDataResult(PostData.PARSER, callFunction("getPostWithOwner", userName, postCode))

	/**
	 * Keeps the raw method result next to the parsed value so callers can still read it.
	 */
	data class DataResult<out T: Any>(
			val data: T,
			val methodResult: JsMethodResult
	)

	companion object {
		private const val TAG = "Api"

		private inline fun log(msgProvider: () -> String) {

		}
	}
}
