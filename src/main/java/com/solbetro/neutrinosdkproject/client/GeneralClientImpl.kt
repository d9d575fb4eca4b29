package com.solbetro.neutrinosdkproject.client

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.client.JsClientImpl
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.client.analitica.Analitica
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientCore
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.solbetro.neutrinosdkcore.sdk.http.request.BasicNameValuePair
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpGet
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpPost
import com.solbetro.neutrinosdkcore.sdk.http.request.NameValuePair
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse
import com.solbetro.neutrinosdkcore.sdk.parse.pattern.TextByPatternParser
import com.solbetro.neutrinosdkcore.sdk.parse.region.TextByRegionParseException
import com.solbetro.neutrinosdkcore.sdk.parse.region.TextByRegionParser
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType

open class GeneralClientImpl(
    cookieManager: ClientCookieManager,
    apiPath: ApiPath,
    manager: ClientPersistentManager,
    clientAppData: ClientAppData,
    analitica: Analitica,
    webViewUserAgent: String
) : JsClientImpl(
    cookieManager,
    manager,
    apiPath,
    clientAppData,
    analitica,
    EngineType.GENERAL,
    "main_engine",
    webViewUserAgent,
    *INJECTED_CLASSES
), GeneralClient {

    private var clientCore = JsonStringViewCore()

    override fun getProfileQuality(): JsMethodResult {
        return execute("getProfileQuality")
    }

    override fun sendVerifyProfileQualityRequest(): JsMethodResult {
        return execute("sendVerifyProfileQualityRequest")
    }

    override fun takeProfileQualityVerificationTask(): JsMethodResult {
        return execute("takeProfileQualityVerificationTask")
    }

    override fun confirmProfileQualityVerificationTask(opinion: String, hash: String): JsMethodResult {
        return execute("confirmProfileQualityVerificationTask", opinion, hash)
    }

    override fun deleteAllCompletedOrders(likeOrdersAmount: Int, followOrdersAmount: Int, viewOrdersAmount: Int): JsMethodResult {
        return execute("deleteAllCompletedOrders", likeOrdersAmount, followOrdersAmount, viewOrdersAmount)
    }

    override fun deleteAllCompletedLikeOrders(amount: Int): JsMethodResult {
        return execute("deleteAllCompletedLikeOrders", amount)
    }

    override fun deleteAllCompletedFollowOrders(amount: Int): JsMethodResult {
        return execute("deleteAllCompletedFollowOrders", amount)
    }

    override fun deleteAllCompletedViewOrders(amount: Int): JsMethodResult {
        return execute("deleteAllCompletedViewOrders", amount)
    }

    override fun refreshSuspectsURLS(hashes: List<String>): JsMethodResult {
        return refreshSuspectsURLS(hashes.joinToString(separator = ","))
    }

    override fun refreshSuspectsURLS(hashes: String): JsMethodResult {
        return execute("refreshSuspectsURLS", hashes)
    }

    override fun bulkReportSuspects(hashes: List<String>): JsMethodResult {
        return bulkReportSuspects(hashes.joinToString(separator = ","))
    }

    override fun bulkReportSuspects(hashes: String): JsMethodResult {
        return execute("bulkReportSuspects", hashes)
    }

    override fun reportSuspect(hash: String): JsMethodResult {
        return execute("reportSuspect", hash)
    }

    override fun callFunction(name: String, vararg params: Any?): JsMethodResult {
        return execute(name, *params)
    }

    override fun consumeInviterReward(): JsMethodResult {
        return execute("consumeInviterReward")
    }

    override fun getTop(language: String): JsMethodResult {
        return execute("getTop", language)
    }

    override fun getFeed(): JsMethodResult {
        return execute("getFeed")
    }

    override fun getCrystalsTransfers(): JsMethodResult {
        return execute("getCrystalsTransfers")
    }

    override fun transferCrystals(userURL: String, amount: Int): JsMethodResult {
        return execute("transferCrystals", userURL, amount)
    }

    override fun getAllOrders(): JsMethodResult {
        return execute("getAllOrders")
    }

    override fun getLikeOrders(): JsMethodResult {
        return execute("getLikeOrders", "all")
    }

    override fun getViewOrders(): JsMethodResult {
        return execute("getViewOrders")
    }

    override fun getFollowOrders(): JsMethodResult {
        return execute("getFollowOrders")
    }

    override fun cancelViewOrder(id: Long): JsMethodResult {
        return execute("cancelViewOrder", id)
    }

    override fun cancelLikeOrder(id: Long): JsMethodResult {
        return execute("cancelLikeOrder", id)
    }

    override fun cancelFollowOrder(id: Long): JsMethodResult {
        return execute("cancelFollowOrder", id)
    }

    override fun deleteCompletedViewOrder(id: Long): JsMethodResult {
        return execute("deleteCompletedViewOrder", id)
    }

    override fun deleteCompletedLikeOrder(id: Long): JsMethodResult {
        return execute("deleteCompletedLikeOrder", id)
    }

    override fun deleteCompletedFollowOrder(id: Long): JsMethodResult {
        return execute("deleteCompletedFollowOrder", id)
    }

    override fun createViewOrder(code: String, userName: String, views: Int, displayURL: String, initialViews: Int): JsMethodResult {
        return execute("createViewOrder", code, userName, views, displayURL, initialViews)
    }

    override fun createLikeOrder(code: String, userName: String, likes: Int, displayURL: String): JsMethodResult {
        return execute("createLikeOrder", code, userName, likes, displayURL)
    }

    override fun createFollowOrder(siteId: String, userURL: String, avatarURL: String, followers: Int): JsMethodResult {
        return execute("createFollowOrder", siteId, userURL, avatarURL, followers)
    }

    override fun convenientCreateViewOrder(code: String, userName: String, views: Int): JsMethodResult {
        return execute("convenientCreateViewOrder", code, userName, views)
    }

    override fun convenientCreateFollowOrder(userURL: String, followers: Int): JsMethodResult {
        return execute("convenientCreateFollowOrder", userURL, followers)
    }

    override fun getSelf(): JsMethodResult {
        return execute("getSelf")
    }

    override fun getEnergyAggregation(): JsMethodResult {
        return execute("getEnergyAggregation")
    }

    override fun getEnergyState(): JsMethodResult {
        return execute("getEnergyState")
    }

    override fun getEnergyTransactions(): JsMethodResult {
        return execute("getEnergyTransactions")
    }

    override fun convenientEnterTop(packageId: Int, userURL: String, language: String): JsMethodResult {
        return execute("convenientEnterTop", packageId, userURL, language)
    }

    override fun enterTop(packageId: Int, siteId: Long, userURL: String, name: String?, avatarURL: String, language: String): JsMethodResult {
        return execute("enterTop", packageId, siteId, userURL, name, avatarURL, language)
    }

    override fun getReferrals(endCursor: String): JsMethodResult {
        return execute("getReferrals", endCursor)
    }

    override fun getSuspects(endCursor: String): JsMethodResult {
        return execute("getSuspects", endCursor)
    }

    override fun addUserToBundle(userId: Long): JsMethodResult {
        return execute("addUserToBundle", userId, null)
    }

    override fun addUserToBundle(userURL: String): JsMethodResult {
        return execute("addUserToBundle", null, userURL)
    }

    override fun getBundleUsers(endCursor: String?): JsMethodResult {
        return execute("getBundleUsers", endCursor)
    }

    override fun buyBundleSlotsForCrystals(): JsMethodResult {
        return execute("buyBundleSlotsForCrystals")
    }

    override fun deleteUserFromBundle(id: Long): JsMethodResult {
        return execute("deleteUserFromBundle", id)
    }

    override fun checkRegistrationHealthStatus(): JsMethodResult {
        return execute("checkRegistrationHealthStatus")
    }

    override fun login(): JsMethodResult {
        return execute("loginWithWebView")
    }

    override fun testLogin(login: String, password: String): JsMethodResult {
        return execute("safeLogin", login, password)
    }

    override fun getEntities(names: String): JsMethodResult {
        return execute("getEntities", names)
    }

    override fun getPostWithOwner(userName: String, code: String): JsMethodResult {
        return execute("getPostWithOwner", userName, code)
    }

    override fun loadPhotosPack(userName: String, cursor: String): JsMethodResult {
        return execute("getPhotosPack", userName, cursor)
    }

    override fun getUserData(userName: String): JsMethodResult {
        return execute("loadUserData", userName)
    }

    override fun loadClientAppProperties(): JsMethodResult {
        return loadClientAppProperties(null)
    }

    override fun loadClientAppProperties(group: String?): JsMethodResult {
        return execute("loadClientAppProperties", group)
    }

    override fun getProducts(): JsMethodResult {
        return execute("getProducts")
    }

    override fun confirmPurchase(receiptJSON: String): JsMethodResult {
        return execute("confirmPurchase", receiptJSON)
    }

    override fun consumePromoCode(code: String): JsMethodResult {
        return execute("consumePromoCode", code)
    }

    override fun getRating(): JsMethodResult {
        return execute("getRating")
    }

    override fun getDailyBonusState(): JsMethodResult {
        return execute("getDailyBonusState")
    }

    override fun consumeDailyBonus(): JsMethodResult {
        return execute("consumeDailyBonus")
    }

    override fun getTopUserProperties(): JsMethodResult {
        return execute("getTopUserProperties")
    }

    override fun setTopUserProperties(language: String): JsMethodResult {
        return execute("setTopUserProperties", language)
    }

    override fun getTopPrices(): JsMethodResult {
        return execute("getTopPrices")
    }

    override fun followTopUser(userURL: String, hash: String): JsMethodResult {
        return execute("followTopUser", userURL, hash)
    }

    override fun createBundle(): JsMethodResult {
        return execute("createBundle")
    }

    override fun getInviterStats(): JsMethodResult {
        return execute("getInviterStats")
    }

    override fun getUserPoints(): JsMethodResult {
        return execute("getUserPoints")
    }

    override fun consumePrivateMessage(id: Long): JsMethodResult {
        return execute("consumePrivateMessage", id)
    }

    override fun getSessionToken(): JsMethodResult {
        return execute("getSessionToken", apiPath.url)
    }

    override fun getBundleInfo(): JsMethodResult {
        return execute("getBundleInfo")
    }

    override fun safeFinishRegistrationOnServer(token: String): JsMethodResult {
        return execute("safeFinishRegistrationOnServer", token)
    }

    override fun restoreEnergy(): JsMethodResult {
        return execute("restoreEnergy")
    }

    override fun reviewNews(id: Long): JsMethodResult {
        return execute("reviewNews", id)
    }

    override fun exchangeEnergyToCrystals(): JsMethodResult {
        return execute("exchangeEnergyToCrystals")
    }

    override fun specifyInviter(id: Long): JsMethodResult {
        return execute("specifyInviter", id)
    }

    override fun safeLoginWithWebView(): JsMethodResult {
        return execute("safeLoginWithWebView")
    }

    override fun reloadOwnerProfile(userURL: String): JsMethodResult {
        return execute("reloadOwnerProfile", userURL)
    }

    override fun prepareManualViewTask(): JsMethodResult {
        return execute("prepareManualViewTask")
    }

    override fun completeManualViewTask(prepareTaskResultString: String): JsMethodResult {
        return execute("completeManualViewTask", prepareTaskResultString)
    }

    override fun checkSuspectStatus(userURL: String, siteId: String): JsMethodResult {
        return execute("checkSuspectStatus", userURL, siteId)
    }

    override fun getReferralState(): JsMethodResult {
        return execute("getReferralState")
    }

    @Synchronized
    override fun restore(clientCoreSource: String) {
        val core = JsonStringViewCore()
        this.clientCore = core
        core.fillFromStringView(clientCoreSource)
    }

    override fun getClientCore(): ClientCore {
        return this.clientCore
    }

    override fun logout() {
        clearCookies()
        siteClientId.userId = 0
        siteClientId.userURL = ""
    }

    override fun getUserURL(): String {
        return this.siteClientId.userURL
    }

    companion object {
        private val INJECTED_CLASSES = arrayOf<Class<*>>(
            HttpGet::class.java,
            HttpPost::class.java,
            HttpResponse::class.java,
            NameValuePair::class.java,
            BasicNameValuePair::class.java,
            TextByPatternParser::class.java,
            TextByRegionParser::class.java,
            TextByRegionParseException::class.java
        )
    }
}
