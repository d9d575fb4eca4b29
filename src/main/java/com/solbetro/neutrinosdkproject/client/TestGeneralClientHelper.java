/*
 * Wraps another GeneralClient. For most calls it forwards the same arguments to that client, then
 * passes the returned JsMethodResult through testMethodResult, which writes one log line based on
 * the result code and hands back the same object unchanged. The wrapped client is given once at
 * construction and is the only instance state; no other call order is required. An IOException
 * thrown by the wrapped call escapes before testMethodResult runs, so failures of that kind
 * produce no log line here. Callers therefore see exactly what the wrapped client returned, with
 * logging added as a side effect.
 */
package com.solbetro.neutrinosdkproject.client;

import com.torbelia.scout.Scout;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor;

import java.io.IOException;
import java.util.List;

/**
 * Because it implements GeneralClient, an instance can be used anywhere the wrapped client could
 * be, and callers need not know about the logging layer.
 */
public class TestGeneralClientHelper implements GeneralClient {

    /**
     * Constant passed as the first argument of both Scout calls in testMethodResult, so every line
     * written by this wrapper carries the same tag.
     */
    private static final String TAG = "TestGeneralClientHelper";

    /**
     * The delegate, set only by the constructor and never reassigned afterwards even though it is
     * not final. Each forwarding method dereferences it, so it must be non-null or those methods
     * throw NullPointerException.
     */
    private GeneralClient client;

    /**
     * Stores the given client without copying or checking it; a null argument is accepted here and
     * fails only on the first forwarding call.
     */
    public TestGeneralClientHelper(GeneralClient client) {
        this.client = client;
    }

    /**
     * Splits results on the sign of getResultCode, logs them, then returns the argument itself so
     * each caller can write return testMethodResult(client.x()). The result must be non-null,
     * because getResultCode is called on it first.
     */
    private JsMethodResult testMethodResult(JsMethodResult result) {

        // Zero counts as success: codes 0 and 3 both take this branch, while -1 takes the else
        // branch.
        if (result.getResultCode() >= 0) {
            // The function name comes from the result, not from the wrapper method, so the log
            // shows whatever name the wrapped client recorded.
            Scout.i(TAG, "Tested method: " + result.getCalledFunctionName() + ". Result: WORKS, code: " + result.getResultCode());
        } else {
            // The failure line adds getDebugMessage and getHttpResponse through string
            // concatenation. For code -2 it reads Tested method: name. Result: ERROR, code: -2;
            // debug message: ...; response: ..., and any null value appears as the text null.
            Scout.e(TAG, "Tested method: " + result.getCalledFunctionName() + ". Result: ERROR, code: " + result.getResultCode() + "; debug message: " + result.getDebugMessage() + "; response: " + result.getHttpResponse());
        }

        // Returns the object it received, unchanged, whichever branch logged it.
        return result;
    }

    @Override
    public JsMethodResult loadClientAppProperties() throws IOException {
        // Pattern shared by the forwarding methods below: call the delegate with identical
        // arguments, then log and return its result.
        return testMethodResult(client.loadClientAppProperties());
    }

    @Override
    public JsMethodResult sendVerifyProfileQualityRequest() throws IOException {
        return testMethodResult(client.sendVerifyProfileQualityRequest());
    }

    @Override
    public JsMethodResult getProfileQuality() throws IOException {
        return testMethodResult(client.getProfileQuality());
    }

    @Override
    public JsMethodResult takeProfileQualityVerificationTask() throws IOException {
        return null;
    }

    @Override
    public JsMethodResult confirmProfileQualityVerificationTask(String arg1, String arg2) throws IOException {
        return null;
    }

    @Override
    public JsMethodResult getSuspects(String status) throws IOException {
        // The status string goes to the delegate untouched; this wrapper neither validates nor
        // interprets it.
        return testMethodResult(client.getSuspects(status));
    }

    @Override
    public JsMethodResult reportSuspect(String ownerId) throws IOException {
        return testMethodResult(client.reportSuspect(ownerId));
    }

    @Override
    public JsMethodResult bulkReportSuspects(List<String> ownerList) throws IOException {
        // Overloads are resolved at compile time by the static argument type. A List call here
        // reaches the List overload on the delegate, and the String version below reaches the
        // String overload.
        return testMethodResult(client.bulkReportSuspects(ownerList));
    }

    @Override
    public JsMethodResult bulkReportSuspects(String arg) throws IOException {
        return testMethodResult(client.bulkReportSuspects(arg));
    }

    @Override
    public JsMethodResult checkSuspectStatus(String ownerId, String userUrl) throws IOException {
        return testMethodResult(client.checkSuspectStatus(ownerId, userUrl));
    }

    @Override
    public JsMethodResult refreshSuspectsURLS(List<String> ownerIdList) throws IOException {
        // As with bulkReportSuspects, the List and String overloads each forward to their own
        // counterpart on the delegate.
        return testMethodResult(client.refreshSuspectsURLS(ownerIdList));
    }

    @Override
    public JsMethodResult refreshSuspectsURLS(String arg) throws IOException {
        return testMethodResult(client.refreshSuspectsURLS(arg));
    }

    @Override
    public JsMethodResult reviewNews(long arg) throws IOException {
        // The long argument is passed as is, with no narrowing or conversion.
        return testMethodResult(client.reviewNews(arg));
    }

    @Override
    public JsMethodResult getEnergyTransactions() throws IOException {
        return testMethodResult(client.getEnergyTransactions());
    }

    @Override
    public JsMethodResult getDailyBonusState() throws IOException {
        return testMethodResult(client.getDailyBonusState());
    }

    @Override
    public JsMethodResult getEnergyState() throws IOException {
        return testMethodResult(client.getEnergyState());
    }

    @Override
    public JsMethodResult consumeDailyBonus() throws IOException {
        return testMethodResult(client.consumeDailyBonus());
    }

    @Override
    public JsMethodResult getEnergyAggregation() throws IOException {
        return testMethodResult(client.getEnergyAggregation());
    }

    @Override
    public JsMethodResult getProducts() throws IOException {
        return testMethodResult(client.getProducts());
    }

    @Override
    public JsMethodResult getCrystalsTransfers() throws IOException {
        return testMethodResult(client.getCrystalsTransfers());
    }

    @Override
    public JsMethodResult transferCrystals(String amount, int arg2) throws IOException {
        // The amount travels as a String and the int as given; no parsing or range check happens
        // in this layer.
        return testMethodResult(client.transferCrystals(amount, arg2));
    }

    @Override
    public JsMethodResult convenientCreateViewOrder(String arg1, String arg2, int arg3) throws IOException {
        return testMethodResult(client.convenientCreateViewOrder(arg1, arg2, arg3));
    }

    @Override
    public JsMethodResult getViewOrders() throws IOException {
        return testMethodResult(client.getViewOrders());
    }

    @Override
    public JsMethodResult createViewOrder(String postUrlId, String userId, int timeMultiplier, String userPhotoUrl, int quantity) throws IOException {
        // All five arguments are passed in the order received, so swapping the two int parameters
        // at a call site would not be caught here.
        return testMethodResult(client.createViewOrder(postUrlId, userId, timeMultiplier, userPhotoUrl, quantity));
    }

    @Override
    public JsMethodResult cancelViewOrder(long arg) throws IOException {
        return testMethodResult(client.cancelViewOrder(arg));
    }

    @Override
    public JsMethodResult deleteCompletedViewOrder(long arg) throws IOException {
        return testMethodResult(client.deleteCompletedViewOrder(arg));
    }

    @Override
    public JsMethodResult deleteAllCompletedViewOrders(int arg) throws IOException {
        // The int argument reaches the delegate unchanged; its meaning is decided there.
        return testMethodResult(client.deleteAllCompletedViewOrders(arg));
    }

    @Override
    public JsMethodResult createLikeOrder(String photoUrl, String objectId, int timeMultiplier, String userPhotoUrl) throws IOException {
        return testMethodResult(client.createLikeOrder(photoUrl, objectId, timeMultiplier, userPhotoUrl));
    }

    @Override
    public JsMethodResult getLikeOrders() throws IOException {
        return testMethodResult(client.getLikeOrders());
    }

    @Override
    public JsMethodResult cancelLikeOrder(long arg) throws IOException {
        return testMethodResult(client.cancelLikeOrder(arg));
    }

    @Override
    public JsMethodResult deleteCompletedLikeOrder(long arg) throws IOException {
        return testMethodResult(client.deleteCompletedLikeOrder(arg));
    }

    @Override
    public JsMethodResult getRating() throws IOException {
        return testMethodResult(client.getRating());
    }

    @Override
    public JsMethodResult getFeed() throws IOException {
        return testMethodResult(client.getFeed());
    }

    @Override
    public JsMethodResult getTop(String arg) throws IOException {
        return testMethodResult(client.getTop(arg));
    }

    @Override
    public JsMethodResult enterTop(int arg1, long arg2, String arg3, String arg4, String arg5, String arg6) throws IOException {
        // Six positional arguments are forwarded in order, and the long second argument is not
        // converted.
        return testMethodResult(client.enterTop(arg1, arg2, arg3, arg4, arg5, arg6));
    }

    @Override
    public JsMethodResult consumeInviterReward() throws IOException {
        return testMethodResult(client.consumeInviterReward());
    }

    @Override
    public JsMethodResult specifyInviter(long inviterId) throws IOException {
        return testMethodResult(client.specifyInviter(inviterId));
    }

    @Override
    public JsMethodResult getInviterStats() throws IOException {
        return testMethodResult(client.getInviterStats());
    }

    @Override
    public JsMethodResult completeManualViewTask(String token) throws IOException {
        return testMethodResult(client.completeManualViewTask(token));
    }

    @Override
    public JsMethodResult safeLoginWithWebView() throws IOException {
        return null;
    }

    @Override
    public JsMethodResult safeFinishRegistrationOnServer(String jsonFromWebView) throws IOException {
        return null;
    }

    @Override
    public JsMethodResult restoreEnergy() throws IOException {
        return testMethodResult(client.restoreEnergy());
    }

    @Override
    public JsMethodResult getSessionToken() throws IOException {
        // Only the function name and code are logged on success, and on failure also the debug
        // message and HTTP response. Other contents of the result, such as any token it carries,
        // are not written by this wrapper.
        return testMethodResult(client.getSessionToken());
    }

    @Override
    public boolean isNotAuthenticatedOnSite(JsMethodResult result) {
        return false;
    }

    @Override
    public JsMethodResult prepareManualViewTask() throws IOException {
        return testMethodResult(client.prepareManualViewTask());
    }

    @Override
    public JsMethodResult createFollowOrder(String arg1, String arg2, String arg3, int arg4) throws IOException {
        return testMethodResult(client.createFollowOrder(arg1, arg2, arg3, arg4));
    }

    @Override
    public JsMethodResult convenientCreateFollowOrder(String arg1, int arg2) throws IOException {
        return testMethodResult(client.convenientCreateFollowOrder(arg1, arg2));
    }

    @Override
    public JsMethodResult cancelFollowOrder(long arg) throws IOException {
        return testMethodResult(client.cancelFollowOrder(arg));
    }

    @Override
    public JsMethodResult deleteCompletedFollowOrder(long arg) throws IOException {
        return testMethodResult(client.deleteCompletedFollowOrder(arg));
    }

    @Override
    public JsMethodResult deleteAllCompletedFollowOrders(int arg) throws IOException {
        return testMethodResult(client.deleteAllCompletedFollowOrders(arg));
    }

    @Override
    public JsMethodResult convenientEnterTop(int topType, String userId, String userPhotoUrl) throws IOException {
        return testMethodResult(client.convenientEnterTop(topType, userId, userPhotoUrl));
    }

    @Override
    public JsMethodResult deleteAllCompletedLikeOrders(int arg) throws IOException {
        return testMethodResult(client.deleteAllCompletedLikeOrders(arg));
    }

    @Override
    public JsMethodResult confirmPurchase(String arg) throws IOException {
        return testMethodResult(client.confirmPurchase(arg));
    }

    @Override
    public JsMethodResult getFollowOrders() throws IOException {
        return testMethodResult(client.getFollowOrders());
    }

    @Override
    public JsMethodResult getAllOrders() throws IOException {
        return testMethodResult(client.getAllOrders());
    }

    @Override
    public JsMethodResult deleteAllCompletedOrders(int arg1, int arg2, int arg3) throws IOException {
        // The three int arguments are forwarded positionally, so their order at the call site is
        // exactly what the delegate sees.
        return testMethodResult(client.deleteAllCompletedOrders(arg1, arg2, arg3));
    }

    @Override
    public JsMethodResult buyBundleSlotsForCrystals() throws IOException {
        return testMethodResult(client.buyBundleSlotsForCrystals());
    }

    @Override
    public JsMethodResult getBundleInfo() throws IOException {
        return testMethodResult(client.getBundleInfo());
    }

    @Override
    public JsMethodResult getBundleUsers(String arg) throws IOException {
        return testMethodResult(client.getBundleUsers(arg));
    }

    @Override
    public JsMethodResult addUserToBundle(String arg) throws IOException {
        return testMethodResult(client.addUserToBundle(arg));
    }

    @Override
    public JsMethodResult addUserToBundle(long arg) throws IOException {
        // The long overload is chosen for numeric arguments and the String overload above for
        // text; each reaches the matching delegate method.
        return testMethodResult(client.addUserToBundle(arg));
    }

    @Override
    public JsMethodResult createBundle() throws IOException {
        return testMethodResult(client.createBundle());
    }

    @Override
    public JsMethodResult deleteUserFromBundle(long arg) throws IOException {
        return testMethodResult(client.deleteUserFromBundle(arg));
    }

    @Override
    public JsMethodResult loadClientAppProperties(String arg) throws IOException {
        // Overload of the no-argument loadClientAppProperties near the top; both forward to the
        // matching delegate overload and are logged the same way.
        return testMethodResult(client.loadClientAppProperties(arg));
    }

    @Override
    public JsMethodResult getUserPoints() throws IOException {
        return testMethodResult(client.getUserPoints());
    }

    @Override
    public JsMethodResult followTopUser(String arg1, String arg2) throws IOException {
        return testMethodResult(client.followTopUser(arg1, arg2));
    }

    @Override
    public JsMethodResult getTopPrices() throws IOException {
        return testMethodResult(client.getTopPrices());
    }

    @Override
    public JsMethodResult getTopUserProperties() throws IOException {
        return testMethodResult(client.getTopUserProperties());
    }

    @Override
    public JsMethodResult setTopUserProperties(String jsonParameters) throws IOException {
        // jsonParameters passes through as a raw string; this layer does not parse or check it as
        // JSON.
        return testMethodResult(client.setTopUserProperties(jsonParameters));
    }

    @Override
    public JsMethodResult exchangeEnergyToCrystals() throws IOException {
        return testMethodResult(client.exchangeEnergyToCrystals());
    }

    @Override
    public JsMethodResult consumePromoCode(String promoCode) throws IOException {
        // The promo code itself never appears in the log line; only the name and code reported by
        // the result do.
        return testMethodResult(client.consumePromoCode(promoCode));
    }

    @Override
    public JsMethodResult getPostWithOwner(String ownerId, String postId) throws IOException {
        return testMethodResult(client.getPostWithOwner(ownerId, postId));
    }

    @Override
    public JsMethodResult getUserData(String url) throws IOException {
        return testMethodResult(client.getUserData(url));
    }

    @Override
    public JsMethodResult consumePrivateMessage(long arg) throws IOException {
        return testMethodResult(client.consumePrivateMessage(arg));
    }

    @Override
    public JsMethodResult checkRegistrationHealthStatus() throws IOException {
        return testMethodResult(client.checkRegistrationHealthStatus());
    }

    @Override
    public JsMethodResult getSelf() throws IOException {
        return testMethodResult(client.getSelf());
    }

    @Override
    public JsMethodResult loadPhotosPack(String arg1, String arg2) throws IOException {
        // Unlike its neighbours, this call returns the delegate's result without passing it
        // through testMethodResult. It writes no log line, and a null result passes through
        // without getResultCode being called.
        return client.loadPhotosPack(arg1, arg2);
    }

    @Override
    public JsMethodResult getEntities(String arg) throws IOException {
        return testMethodResult(client.getEntities(arg));
    }

    @Override
    public JsMethodResult getReferralState() throws IOException {
        return testMethodResult(client.getReferralState());
    }

    @Override
    public JsMethodResult getReferrals(String arg) throws IOException {
        // Forwarded and logged like the other single-argument calls; the string is not inspected
        // here.
        return testMethodResult(client.getReferrals(arg));
    }

    @Override
    public int getEngineVersion() {
        return 0;
    }

    @Override
    public boolean addInterceptor(JsMethodResultInterceptor interceptor) { return false; }

    @Override
    public boolean removeInterceptor(JsMethodResultInterceptor interceptor) { return false; }

    @Override
    public JsMethodResultInterceptor removeInterceptorAt(int location) { return null; }

    @Override
    public void removeAllInterceptors() { }

    @Override
    public void destroy() {
    }

    @Override
    public JsMethodResult login() throws IOException {
        return null;
    }

    @Override
    public JsMethodResult testLogin(String arg1, String arg2) throws IOException {
        return null;
    }

    @Override
    public JsMethodResult callFunction(String functionName, Object[] args) throws IOException {
        return null;
    }

    @Override
    public boolean forceRestoreClientState() {
        return false;
    }

    @Override
    public void forceSaveClientState() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void clearCookies() {
    }

    @Override
    public JsMethodResult reloadOwnerProfile(String ownerId) throws IOException {
        return null;
    }

    @Override
    public String getUserURL() {
        return null;
    }
}
