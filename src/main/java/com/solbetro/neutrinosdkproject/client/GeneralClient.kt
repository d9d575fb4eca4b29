/*
 * Declares the calls a client offers on top of JsClient. Every method except getUserURL and logout
 * returns a JsMethodResult and carries @Throws(IOException::class), so Java callers must handle
 * IOException while Kotlin callers are not forced to. Several calls come in overload pairs that
 * accept either a list or a single string, or either a URL or a numeric id, and two order-creation
 * calls are deprecated beside shorter "convenient" variants.
 */
package com.solbetro.neutrinosdkproject.client

import com.solbetro.neutrinosdkcore.sdk.client.JsClient
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import java.io.IOException

/**
 * Implementations must satisfy JsClient as well as every member declared here.
 */
interface GeneralClient : JsClient {
    /**
     * Generic call that takes a function name and any number of arguments, each of which may be
     * null; it returns the same JsMethodResult type as the named calls.
     */
    @Throws(IOException::class)
    fun callFunction(name: String, vararg params: Any?): JsMethodResult

    /**
     * Returns a plain String rather than a JsMethodResult and declares no IOException.
     */
    fun getUserURL(): String

    /**
     * Takes the login and password as plain strings, unlike login() below, which takes no
     * arguments.
     */
    @Throws(IOException::class)
    fun testLogin(login: String, password: String): JsMethodResult

    @Throws(IOException::class)
    fun login(): JsMethodResult

    /**
     * Returns nothing and declares no IOException, so the caller gets no result object to inspect.
     */
    fun logout()

    @Throws(IOException::class)
    fun safeLoginWithWebView(): JsMethodResult

    @Throws(IOException::class)
    fun safeFinishRegistrationOnServer(token: String): JsMethodResult

    @Throws(IOException::class)
    fun checkRegistrationHealthStatus(): JsMethodResult

    /**
     * name is the only nullable parameter in this call; siteId is a Long while packageId is an
     * Int.
     */
    @Throws(IOException::class)
    fun enterTop(packageId: Int, siteId: Long, userURL: String, name: String?, avatarURL: String, language: String): JsMethodResult

    @Throws(IOException::class)
    fun completeManualViewTask(prepareTaskResultString: String): JsMethodResult

    @Throws(IOException::class)
    fun getTop(language: String): JsMethodResult

    @Throws(IOException::class)
    fun getSelf(): JsMethodResult

    @Throws(IOException::class)
    fun getSessionToken(): JsMethodResult

    @Throws(IOException::class)
    fun getUserData(userName: String): JsMethodResult

    @Throws(IOException::class)
    fun reportSuspect(hash: String): JsMethodResult

    /**
     * Overloaded with the single-String form below, and Kotlin chooses between them by the
     * argument's static type, List<String> or String.
     */
    @Throws(IOException::class)
    fun bulkReportSuspects(hashes: List<String>): JsMethodResult

    @Throws(IOException::class)
    fun bulkReportSuspects(hashes: String): JsMethodResult

    /**
     * Follows the same List<String> or String overload pair as bulkReportSuspects.
     */
    @Throws(IOException::class)
    fun refreshSuspectsURLS(hashes: List<String>): JsMethodResult

    @Throws(IOException::class)
    fun refreshSuspectsURLS(hashes: String): JsMethodResult

    @Throws(IOException::class)
    fun checkSuspectStatus(userURL: String, siteId: String): JsMethodResult

    /**
     * endCursor is non-null here, while getBundleUsers accepts a null cursor.
     */
    @Throws(IOException::class)
    fun getSuspects(endCursor: String): JsMethodResult

    @Throws(IOException::class)
    fun getLikeOrders(): JsMethodResult

    @Throws(IOException::class)
    fun getFollowOrders(): JsMethodResult

    @Throws(IOException::class)
    fun getViewOrders(): JsMethodResult

    @Throws(IOException::class)
    fun getAllOrders(): JsMethodResult

    @Throws(IOException::class)
    fun getProducts(): JsMethodResult

    @Throws(IOException::class)
    fun getFeed(): JsMethodResult

    @Throws(IOException::class)
    fun getTopUserProperties(): JsMethodResult

    @Throws(IOException::class)
    fun createLikeOrder(code: String, userName: String, likes: Int, displayURL: String): JsMethodResult

    /**
     * Deprecated with an empty message, so call sites get a warning without a suggested
     * replacement; convenientCreateFollowOrder takes only userURL and followers.
     */
    @Deprecated("")
    @Throws(IOException::class)
    fun createFollowOrder(siteId: String, userURL: String, avatarURL: String, followers: Int): JsMethodResult

    /**
     * Deprecated with an empty message; convenientCreateViewOrder drops the displayURL and
     * initialViews arguments.
     */
    @Deprecated("")
    @Throws(IOException::class)
    fun createViewOrder(code: String, userName: String, views: Int, displayURL: String, initialViews: Int): JsMethodResult

    @Throws(IOException::class)
    fun convenientCreateFollowOrder(userURL: String, followers: Int): JsMethodResult

    @Throws(IOException::class)
    fun convenientCreateViewOrder(code: String, userName: String, views: Int): JsMethodResult

    @Throws(IOException::class)
    fun confirmPurchase(receiptJSON: String): JsMethodResult

    @Throws(IOException::class)
    fun cancelLikeOrder(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun cancelFollowOrder(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun cancelViewOrder(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun deleteCompletedLikeOrder(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun deleteCompletedFollowOrder(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun deleteCompletedViewOrder(id: Long): JsMethodResult

    /**
     * Takes a separate count for each of the three order kinds handled individually by the methods
     * that follow.
     */
    @Throws(IOException::class)
    fun deleteAllCompletedOrders(likeOrdersAmount: Int, followOrdersAmount: Int, viewOrdersAmount: Int): JsMethodResult

    @Throws(IOException::class)
    fun deleteAllCompletedLikeOrders(amount: Int): JsMethodResult

    @Throws(IOException::class)
    fun deleteAllCompletedFollowOrders(amount: Int): JsMethodResult

    @Throws(IOException::class)
    fun deleteAllCompletedViewOrders(amount: Int): JsMethodResult

    @Throws(IOException::class)
    fun loadPhotosPack(userName: String, cursor: String): JsMethodResult

    @Throws(IOException::class)
    fun getReferrals(endCursor: String): JsMethodResult

    @Throws(IOException::class)
    fun getReferralState(): JsMethodResult

    @Throws(IOException::class)
    fun getUserPoints(): JsMethodResult

    @Throws(IOException::class)
    fun getDailyBonusState(): JsMethodResult

    @Throws(IOException::class)
    fun consumeDailyBonus(): JsMethodResult

    @Throws(IOException::class)
    fun consumeInviterReward(): JsMethodResult

    @Throws(IOException::class)
    fun consumePrivateMessage(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun consumePromoCode(code: String): JsMethodResult

    @Throws(IOException::class)
    fun getRating(): JsMethodResult

    @Throws(IOException::class)
    fun getInviterStats(): JsMethodResult

    @Throws(IOException::class)
    fun getEntities(names: String): JsMethodResult

    @Throws(IOException::class)
    fun prepareManualViewTask(): JsMethodResult

    @Throws(IOException::class)
    fun specifyInviter(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun getPostWithOwner(userName: String, code: String): JsMethodResult

    @Throws(IOException::class)
    fun transferCrystals(userURL: String, amount: Int): JsMethodResult

    @Throws(IOException::class)
    fun getCrystalsTransfers(): JsMethodResult

    /**
     * The only cursor parameter in this interface that may be null.
     */
    @Throws(IOException::class)
    fun getBundleUsers(endCursor: String?): JsMethodResult

    @Throws(IOException::class)
    fun getBundleInfo(): JsMethodResult

    @Throws(IOException::class)
    fun createBundle(): JsMethodResult

    /**
     * Overloaded by parameter type: a String URL selects this form, and a Long id selects the one
     * below.
     */
    @Throws(IOException::class)
    fun addUserToBundle(userURL: String): JsMethodResult

    @Throws(IOException::class)
    fun addUserToBundle(userId: Long): JsMethodResult

    @Throws(IOException::class)
    fun deleteUserFromBundle(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun buyBundleSlotsForCrystals(): JsMethodResult

    @Throws(IOException::class)
    fun loadClientAppProperties(): JsMethodResult

    /**
     * group may be null, and the no-argument overload above takes no group at all.
     */
    @Throws(IOException::class)
    fun loadClientAppProperties(group: String?): JsMethodResult

    @Throws(IOException::class)
    fun getEnergyState(): JsMethodResult

    @Throws(IOException::class)
    fun getEnergyAggregation(): JsMethodResult

    @Throws(IOException::class)
    fun getEnergyTransactions(): JsMethodResult

    @Throws(IOException::class)
    fun restoreEnergy(): JsMethodResult

    @Throws(IOException::class)
    fun getTopPrices(): JsMethodResult

    /**
     * Takes fewer arguments than enterTop: no siteId, name or avatarURL.
     */
    @Throws(IOException::class)
    fun convenientEnterTop(packageId: Int, userURL: String, language: String): JsMethodResult

    @Throws(IOException::class)
    fun exchangeEnergyToCrystals(): JsMethodResult

    @Throws(IOException::class)
    fun reloadOwnerProfile(userURL: String): JsMethodResult

    @Throws(IOException::class)
    fun followTopUser(userURL: String, hash: String): JsMethodResult

    @Throws(IOException::class)
    fun reviewNews(id: Long): JsMethodResult

    @Throws(IOException::class)
    fun getProfileQuality(): JsMethodResult

    @Throws(IOException::class)
    fun takeProfileQualityVerificationTask(): JsMethodResult

    @Throws(IOException::class)
    fun confirmProfileQualityVerificationTask(opinion: String, hash: String): JsMethodResult

    @Throws(IOException::class)
    fun setTopUserProperties(language: String): JsMethodResult

    @Throws(IOException::class)
    fun sendVerifyProfileQualityRequest(): JsMethodResult
}
