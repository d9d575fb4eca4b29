/*
 * Stand-in backend (stubs/): the app backend's functions, which the engine scripts call as
 * POST <base>/api/call/<function> with form parameters. Each answer is the method result object the
 * engine hands back to the SDK: {resultCode, data, userMessage, userMessageType, debugMessage}.
 * Codes: 0 ok; -102 not signed in to the backend (the site user never finished the registration);
 * -201 not signed in to the site (no site session cookie); -1 bad request; -2 not found; -3 not enough crystals; -4 limit; -5 purchase not verified;
 * positive codes are the per-function outcomes the app's parsers name.
 * Also serves the few plain pages the backend hands out links to (/telegram, /shop, /terms, /faq, /r).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Backend {

    private static final long SECOND = 1000L;
    private static final long HOUR = 3600 * SECOND;
    private static final long DAY = 24 * HOUR;

    private static final int START_CRYSTALS = 50;
    private static final int START_KARMA = 100;
    private static final int FOLLOW_PRICE = 3;
    private static final int TOP_REWARD = 2;
    private static final int TOP_FOLLOWS_PER_HOUR = 30;
    private static final long TOP_FOLLOW_GAP = 3 * SECOND;
    private static final int CANCEL_FEE_PERCENT = 10;
    private static final int INVITER_CRYSTALS = 20;
    private static final int INVITER_ENERGY = 10;
    private static final int SLOT_PRICE = 300;
    private static final int BASE_SLOTS = 2;
    private static final int MAX_BOUGHT_SLOTS = 3;
    private static final int BUNDLE_FEE_PERCENT = 5;
    private static final int RESTORE_PRICE = 100;
    private static final int RESTORE_BELOW = 50;
    private static final int EXCHANGE_FROM = 150;
    private static final int EXCHANGE_ENERGY = 50;
    private static final int EXCHANGE_CRYSTALS = 10;
    private static final int DECEIVER_PENALTY = 10;
    private static final int REPORT_REWARD = 1;
    private static final int VIEW_TASK_SECONDS = 5;
    private static final int VIEW_TASKS_PER_HOUR = 60;
    private static final int TELEGRAM_REWARD = 100;

    /** TOP packages: id, crystalsPrice, crystalsPriceForOther, discount, hot, rank, secondsInTop. */
    private static final long[][] TOP_PRICES = {
            {1, 100, 120, 0, 0, 0, 3600}, {2, 250, 300, 10, 1, 1, 4 * 3600}, {3, 500, 600, 20, 0, 2, 12 * 3600}};
    /** Products: id, kind, amount (crystals, premium seconds, slots), discount, hot, productId. */
    private static final Object[][] PRODUCTS = {
            {1L, "crystals", 500, 0, false, "crystals_500"}, {2L, "crystals", 1500, 10, true, "crystals_1500"},
            {11L, "premium", 7 * 24 * 3600, 0, false, "premium_week"}, {12L, "premium", 30 * 24 * 3600, 15, true, "premium_month"},
            {21L, "slots", 1, 0, false, "slot_1"}};

    private static final class Fail extends RuntimeException {
        final Map<String, Object> result;

        Fail(int code, String message, Map<String, Object> data) {
            super(message, null, false, false);
            data.putIfAbsent("richUserMessage", Json.obj("displayType", "toast", "toast", Json.obj("message", message)));
            result = Json.obj("resultCode", code, "data", data, "userMessage", message, "userMessageType", "toast",
                    "debugMessage", message);
        }
    }

    private final Store s;

    Backend(Store store) {
        this.s = store;
    }

    private static Fail fail(int code, String message) {
        return new Fail(code, message, new LinkedHashMap<>());
    }

    private static Map<String, Object> result(int code, Map<String, Object> data) {
        return Json.obj("resultCode", code, "data", data);
    }

    private static Map<String, Object> ok(Object... data) {
        return result(0, Json.obj(data));
    }

    void call(String name, BackendServer.Req req) {
        synchronized (s) {
            Map<String, Object> result;
            Store.Account account = null;
            try {
                if (!OPEN.contains("," + name + ",")) account = auth(req);
                result = dispatch(name, req, account);
            } catch (Fail f) {
                result = f.result;
            }
            if (account != null && result.get("data") instanceof Map) {
                @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) result.get("data");
                data.putIfAbsent("userPoints", userPoints(account));
            }
            req.json(result);
        }
    }

    private static final String OPEN = ",loadClientAppProperties,checkRegistrationHealthStatus,safeLoginWithWebView,"
            + "safeFinishRegistrationOnServer,ping,";

    /**
     * The backend knows the account by the site session the request carries (the cookies the app
     * took from the sign-in page): no site session is -201, a site user who never finished the
     * registration (safeFinishRegistrationOnServer) is -102.
     */
    private Store.Account auth(BackendServer.Req req) {
        Store.SiteUser viewer = Site.viewer(s, req);
        if (viewer == null) throw fail(-201, "Not signed in to the site");
        Store.Account account = s.accountBySite(viewer.id);
        if (account == null) throw fail(-102, "Not signed in to the server");
        return account;
    }

    private Map<String, Object> dispatch(String name, BackendServer.Req req, Store.Account a) {
        String base = req.base;
        switch (name) {
            // ---------------------------------------------------------------- sign-in
            case "loadClientAppProperties": return clientAppProperties(req.param("group"), base);
            case "checkRegistrationHealthStatus":
                return ok("status", Json.obj("works", s.registrationWorks,
                        "details", s.registrationWorks ? "" : "Sign-in is not available now, try later",
                        "action", s.registrationWorks ? "warn" : "block", "refreshTimeout", 60, "displayDuration", 5));
            case "safeLoginWithWebView": {
                Store.SiteUser viewer = Site.viewer(s, req);
                if (viewer == null) throw fail(-201, "Not signed in to the site");
                String token = s.token();
                s.registrationTokens.put(token, viewer.id);
                return ok("token", token);
            }
            case "safeFinishRegistrationOnServer": return finishRegistration(req);
            case "ping": {
                Store.SiteUser viewer = Site.viewer(s, req);
                Store.Account account = viewer == null ? null : s.accountBySite(viewer.id);
                return account == null ? ok("serverTime", s.now())
                        : ok("serverTime", s.now(), "entities", Json.obj("userPoints", userPoints(account),
                        "energyState", karmaState(account), "userAccessLevelProperties", userAccessLevelProperties(account),
                        "bundleState", bundleState(account, base)));
            }
            case "getEntities": {
                Map<String, Object> entities = new LinkedHashMap<>();
                for (String key : str(req, "names").split(",")) {
                    Object entity = entity(key.trim(), a, base);
                    if (entity != null) entities.put(key.trim(), entity);
                }
                return ok("entities", entities);
            }
            case "getUserPoints": return ok("userPoints", userPoints(a));
            case "getReferralState": return ok("referralState", referralState(a));
            case "getRating":
            case "getRatingFromServer": return ok("profileRating", rating(a));
            // ---------------------------------------------------------------- dashboard
            case "getFeed": return feed(a);
            case "reviewNews": {
                a.reviewedNews.add(num(req, "id"));
                return ok();
            }
            case "consumePrivateMessage": {
                long id = num(req, "id");
                if (!a.messages.removeIf(message -> message.id == id)) throw fail(-2, "No such message");
                return ok();
            }
            case "getDailyBonusState": return ok("dailyBonusState", dailyBonusState(a));
            case "consumeDailyBonus": return consumeDailyBonus(a);
            case "consumePromoCode": return consumePromoCode(a, str(req, "code"));
            case "checkTelegramBotLinkStatus": {
                if (a.telegramToken == null) a.telegramToken = s.token();
                return ok("linked", a.telegramLinked, "linkURL", base + "/telegram/start?token=" + a.telegramToken,
                        "botURL", base + "/telegram/bot", "linkReward", TELEGRAM_REWARD);
            }
            case "getWebsitePurchaseLink": return ok("shopURL", base + "/shop");
            // ---------------------------------------------------------------- karma
            case "getEnergyState": {
                Map<String, Object> state = karmaState(a);
                Map<String, Object> data = new LinkedHashMap<>(state);
                data.put("energyState", state);
                return result(0, data);
            }
            case "getEnergyTransactions": {
                List<Object> transactions = karmaTransactions(a);
                return ok("transactions", transactions, "energyTransactions", transactions);
            }
            case "getEnergyAggregation": {
                Map<String, Integer> sums = new TreeMap<>();
                for (Object[] entry : a.karmaLog) sums.merge((String) entry[1], (Integer) entry[2], Integer::sum);
                List<Object> aggregation = new ArrayList<>();
                sums.forEach((domain, sum) -> aggregation.add(Json.obj("domain", domain, "energySum", sum)));
                return ok("aggregation", aggregation);
            }
            case "restoreEnergy": {
                if (a.karma >= RESTORE_BELOW) throw fail(1, "Your karma does not need restoring");
                pay(a, RESTORE_PRICE);
                s.addKarma(a, "restore", START_KARMA - a.karma);
                return ok("energyState", karmaState(a));
            }
            case "exchangeEnergyToCrystals": {
                if (a.karma < EXCHANGE_FROM) throw fail(1, "You need " + EXCHANGE_FROM + " karma to exchange it");
                s.addKarma(a, "exchange", -EXCHANGE_ENERGY);
                a.crystals += EXCHANGE_CRYSTALS;
                return ok("energyState", karmaState(a),
                        "exchangedValue", Json.obj("spentEnergy", EXCHANGE_ENERGY, "gotCrystals", EXCHANGE_CRYSTALS));
            }
            // ---------------------------------------------------------------- referrals
            case "getInviterStats": return result(0, inviterStats(a));
            case "consumeInviterReward": {
                if (a.pendingInviterCrystals == 0) return result(1, Json.obj("inviterReward", inviterReward(a)));
                int crystals = a.pendingInviterCrystals;
                a.crystals += crystals;
                a.pendingInviterCrystals = 0;
                return ok("consumedInviterReward", Json.obj("crystalsSum", crystals, "energySum", 0),
                        "inviterReward", inviterReward(a));
            }
            case "getReferrals": return referrals(a, num(req, "endCursor"), base);
            case "specifyInviter":
            case "specifyInviterWithSource": return specifyInviter(a, num(req, "id"), base);
            // ---------------------------------------------------------------- transfers
            case "transferCrystals": return transfer(a, str(req, "userURL"), (int) num(req, "amount"), base);
            case "getCrystalsTransfers": {
                List<Object> list = new ArrayList<>();
                for (int i = s.transfers.size() - 1; i >= 0; i--) {
                    Map<String, Object> transfer = s.transfers.get(i);
                    if (transfer.get("senderId").equals(a.serverId) || transfer.get("receiverId").equals(a.serverId)) {
                        list.add(transferJson(transfer, base));
                    }
                }
                return ok("transfers", list, "hasNext", false, "endCursor", "");
            }
            // ---------------------------------------------------------------- orders
            case "createLikeOrder": return createPostOrder(a, "like", str(req, "code"), req.param("userName"),
                    (int) num(req, "amount"), req.param("displayURL"), base);
            case "createViewOrder":
            case "convenientCreateViewOrder": return createPostOrder(a, "view", str(req, "code"), req.param("userName"),
                    (int) num(req, "amount"), req.param("displayURL"), base);
            case "convenientCreateStoryOrder": return createStoryOrder(a, str(req, "userURL"), (int) num(req, "amount"),
                    (int) num(req, "stories"), base);
            case "createFollowOrder":
            case "convenientCreateFollowOrder": return createFollowOrder(a, str(req, "userURL"), (int) num(req, "amount"), base);
            case "getActiveOrders": return ok("activeOrders", activeOrders(a, base));
            case "getAllOrders":
                return ok("entities", Json.obj("likeOrders", Json.obj("orders", orders(a, "like", base)),
                        "followOrders", Json.obj("orders", orders(a, "follow", base)),
                        "viewOrders", Json.obj("orders", orders(a, "view", base))));
            case "getLikeOrders": return ok("orders", orders(a, "like", base));
            case "getViewOrders": return ok("orders", orders(a, "view", base));
            case "getFollowOrders": return ok("orders", orders(a, "follow", base));
            case "cancelLikeOrder": return cancel(a, "like", num(req, "id"));
            case "cancelViewOrder": return cancel(a, "view", num(req, "id"));
            case "cancelFollowOrder": return cancel(a, "follow", num(req, "id"));
            case "deleteCompletedLikeOrder": return deleteCompleted(a, "like", num(req, "id"));
            case "deleteCompletedViewOrder": return deleteCompleted(a, "view", num(req, "id"));
            case "deleteCompletedFollowOrder": return deleteCompleted(a, "follow", num(req, "id"));
            case "deleteAllCompletedOrders": return deleteAllCompleted(a, "like", "view", "follow");
            case "deleteAllCompletedLikeOrders": return deleteAllCompleted(a, "like");
            case "deleteAllCompletedViewOrders": return deleteAllCompleted(a, "view");
            case "deleteAllCompletedFollowOrders": return deleteAllCompleted(a, "follow");
            case "showInvalidOrderDialog": {
                int invalid = 0;
                for (Store.Order order : s.orders.values()) {
                    if (order.ownerServerId == a.serverId && active(order) && s.invalid(order)) invalid++;
                }
                String message = invalid == 0 ? "All your orders can progress."
                        : invalid + " of your orders can't progress: the post was deleted or the account is private. "
                        + "Cancel them to get the rest of the crystals back.";
                return ok("richUserMessage", Json.obj("displayType", "dialog",
                        "dialog", Json.obj("title", "Invalid orders", "message", message)));
            }
            // ---------------------------------------------------------------- TOP
            case "getTop": return top(a, req.param("language"), base);
            case "getTopPrices": return ok("prices", topPrices());
            case "enterTop":
            case "convenientEnterTop": return enterTop(a, num(req, "packageId"), str(req, "userURL"), req.param("language"));
            case "followTopUser": return followTopUser(a, str(req, "hash"));
            case "getTopUserProperties": return ok("language", a.topLanguage, "languageWasSpecified", a.topLanguageSpecified);
            case "setTopUserProperties": {
                a.topLanguage = str(req, "language");
                a.topLanguageSpecified = true;
                return ok("language", a.topLanguage, "languageWasSpecified", true);
            }
            case "recheckFakeStatus": return ok("fakeUserBanner", fakeBanner(a));
            // ---------------------------------------------------------------- manual view tasks, earning
            case "prepareManualViewTask": return prepareViewTask(a);
            case "completeManualViewTask": return completeViewTask(a, str(req, "hash"));
            case "takeEarningTask": return takeEarningTask(a, "true".equals(req.param("shouldFollow")));
            case "completeEarningTask": return completeEarningTask(a, str(req, "hash"));
            // ---------------------------------------------------------------- unfollowers
            case "getSuspects": return suspects(a, str(req, "followers"), num(req, "endCursor"), base);
            case "refreshSuspectsURLS": return refreshSuspects(a, str(req, "hashes"));
            case "reportSuspect":
            case "bulkReportSuspects": return reportSuspects(a, str(req, "hashes"));
            // ---------------------------------------------------------------- bundle
            case "getBundleInfo": return ok("bundleState", bundleState(a, base));
            case "createBundle": {
                if (s.bundleOf(a.serverId) != null) return result(1, Json.obj("bundleState", bundleState(a, base)));
                Store.Bundle bundle = new Store.Bundle();
                bundle.id = s.id();
                bundle.ownerServerId = a.serverId;
                bundle.createdAt = s.now();
                bundle.maxSlots = BASE_SLOTS + a.giftSlots;
                a.giftSlots = 0;
                bundle.members.put(a.serverId, new long[]{s.now(), s.id()});
                s.bundles.put(bundle.id, bundle);
                return ok("bundleState", bundleState(a, base));
            }
            case "addUserToBundle": return addToBundle(a, req.param("userId"), req.param("userURL"), base);
            case "deleteUserFromBundle": {
                Store.Bundle bundle = s.bundleOf(a.serverId);
                long id = num(req, "id");
                if (bundle == null || bundle.members.remove(id) == null) throw fail(-2, "The account is not in your bundle");
                if (bundle.members.isEmpty()) s.bundles.remove(bundle.id);
                else if (bundle.ownerServerId == id) bundle.ownerServerId = bundle.members.keySet().iterator().next();
                return ok("bundleState", bundleState(a, base));
            }
            case "buyBundleSlotsForCrystals": {
                Store.Bundle bundle = s.bundleOf(a.serverId);
                if (bundle == null) throw fail(-2, "Create a bundle first");
                if (bundle.boughtSlotsForCrystals >= MAX_BOUGHT_SLOTS) throw fail(-4, "No more slots can be bought for crystals");
                pay(a, SLOT_PRICE);
                bundle.maxSlots++;
                bundle.boughtSlotsForCrystals++;
                return ok("bundleState", bundleState(a, base));
            }
            case "getBundleUsersPoints": {
                List<Object> points = new ArrayList<>();
                Store.Bundle bundle = s.bundleOf(a.serverId);
                for (long id : bundle == null ? List.of(a.serverId) : bundle.members.keySet()) {
                    points.add(Json.obj("userId", id, "userPoints", userPoints(s.accounts.get(id))));
                }
                return ok("bundleUsersPoints", points);
            }
            case "getBundleUsers": {
                Map<String, Object> state = bundleState(a, base);
                return ok("users", state.getOrDefault("users", List.of()), "hasNext", false, "endCursor", "");
            }
            // ---------------------------------------------------------------- purchases
            case "getProducts": return products();
            case "confirmPurchase": return confirmPurchase(a, str(req, "productId"), str(req, "purchaseToken"), req.param("orderId"), base);
            case "getUserPurchases": return userPurchases(a);
            default:
                throw fail(-1, "Unknown function " + name);
        }
    }

    // ---------------------------------------------------------------- parameters

    private static String str(BackendServer.Req req, String name) {
        String value = req.param(name);
        if (value == null || value.isEmpty()) throw fail(-1, "Missing " + name);
        return value;
    }

    private static long num(BackendServer.Req req, String name) {
        return Site.parseLong(req.param(name));
    }

    private void pay(Store.Account a, int crystals) {
        if (a.crystals < crystals) {
            String message = "Not enough crystals: " + crystals + " needed, you have " + a.crystals;
            // Its action opens the shop's crystals page by the screen key the app routes (ActivityRouter.Screen).
            throw new Fail(-3, message, Json.obj("richUserMessage", Json.obj("displayType", "toast", "toast", Json.obj("message", message,
                    "action", Json.obj("text", "Buy crystals", "link", "purchases.crystals", "type", "internal")))));
        }
        a.crystals -= crystals;
    }

    /** Crystals earned by a task; a share of them goes to the earner's inviter, to be collected. */
    private void earn(Store.Account a, int crystals) {
        a.crystals += crystals;
        a.earnedCrystals += crystals;
        Store.Account inviter = a.inviterSpecified ? s.accounts.get(a.inviterId) : null;
        if (inviter == null) return;
        a.earnedAsReferral += crystals;
        int due = (int) (a.earnedAsReferral * referralCoefficient(inviter)) - a.creditedToInviter;
        if (due > 0) {
            a.creditedToInviter += due;
            inviter.pendingInviterCrystals += due;
            inviter.inviterIncome.add(new long[]{s.now(), due});
        }
    }

    // ---------------------------------------------------------------- sign-in

    private static String features(String title, String text) {
        return Json.write(Json.obj("items", Json.list(Json.obj("id", 1L, "rank", 0, "title", Json.obj("en", title),
                "description", Json.obj("en", text), "icon_url", "", "visible", true))));
    }

    private Map<String, Object> clientAppProperties(String group, String base) {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("auth.web_view.link.start", base + "/ig/accounts/login/");
        all.put("auth.web_view.link.finish", base + "/ig/");
        all.put("auth.web_view.accepted_progress", "95");
        all.put("auth.server.retry_count", "10");
        all.put("auth.server.retry_timeout_millis", "200");
        all.put("purchases.premium.title", "Premium");
        // The descriptions are the product features the shop lists: {"items": [feature...]}.
        all.put("purchases.premium.description", features("Premium", "Faster earning, no ads, bigger daily bonus"));
        all.put("purchases.slots.title", "Bundle slots");
        all.put("purchases.slots.description", features("Bundle slots", "Room for one more account in your bundle"));
        all.put("core.url.terms_of_service", base + "/terms");
        all.put("core.url.faq", base + "/faq");
        all.put("core.email.support", "help@support.example");
        all.put("core.media.link.facebook", "examplegroup");
        all.put("core.media.link.tumblr", "exampleapp");
        all.put("suspects.refresh_count", "30");
        all.put("bundle.transfers.commission_percent", String.valueOf(BUNDLE_FEE_PERCENT));
        all.put("feature.follow_orders_v2.enabled", "true");
        all.put("telegram.bot.feature.enabled", "true");
        all.put("auto_earning.max_simultaneous_accounts_count", "2");
        all.put("top.manual_subscribing.check_native_app_exists", "false");
        all.putAll(s.clientAppProperties);
        List<Object> properties = new ArrayList<>();
        all.forEach((name, value) -> {
            if (group == null || group.isEmpty() || name.equals(group) || name.startsWith(group + ".")) {
                properties.add(Json.obj("name", name, "value", value));
            }
        });
        return ok("properties", properties);
    }

    private Map<String, Object> finishRegistration(BackendServer.Req req) {
        Long siteId = s.registrationTokens.get(str(req, "token"));
        if (siteId == null) throw fail(-1, "Unknown sign-in request");
        Store.SiteUser viewer = Site.viewer(s, req);
        if (viewer == null || viewer.id != siteId) throw fail(-201, "Not signed in to the site");
        s.registrationTokens.remove(req.param("token"));
        Store.Account account = s.accountBySite(siteId);
        if (account == null) {
            account = new Store.Account();
            account.serverId = s.id();
            account.siteId = siteId;
            account.createdAt = s.now();
            account.crystals = START_CRYSTALS;
            account.karma = START_KARMA;
            s.accounts.put(account.serverId, account);
            s.message(account, "Welcome", "You got " + START_CRYSTALS + " crystals to start with.");
        }
        return ok("registeredUser", Json.obj("siteUserId", String.valueOf(siteId), "userURL", viewer.username,
                "serverUserId", account.serverId), "userPoints", userPoints(account));
    }

    // ---------------------------------------------------------------- entities

    private Object entity(String key, Store.Account a, String base) {
        switch (key) {
            case "userPoints": return userPoints(a);
            case "userAccessLevelProperties": return userAccessLevelProperties(a);
            case "bundleState": return bundleState(a, base);
            case "energyState": return karmaState(a);
            case "energyTransactions": return karmaTransactions(a);
            case "referralState": return referralState(a);
            case "profileRating": return rating(a);
            case "androidReferralShareLink":
                return Json.obj("topic", "Earn crystals with me",
                        "message", "Name me as your inviter with the code " + a.serverId + ": " + base + "/r/" + a.serverId,
                        "dialogTitle", "Invite friends");
            case "localizedStrings": {
                Map<String, Object> pairs = Json.obj("account_migration.message", "Move your account to the new app",
                        "account_migration.action", "Move");
                return Json.obj("hash", BackendServer.sha256(Json.write(pairs)), "pairs", pairs);
            }
            case "serverAppProperties":
                return Json.obj("transfer.min_amount", 10, "transfer.max_amount", 10000,
                        "like_orders.min_size", 5, "like_orders.max_size", 1000,
                        "view_orders.min_size", 5, "view_orders.max_size", 1000,
                        "followers.min_size", 5, "followers.max_size", 500,
                        "story_orders.min_size", 5, "story_orders.max_size", 500,
                        "story_orders.min_stories", 1, "story_orders.max_stories", 5,
                        "suspect_life_time_seconds", 7 * 24 * 3600, "manual_view_proof_type", "like");
            default: return null;
        }
    }

    static Map<String, Object> userPoints(Store.Account a) {
        return Json.obj("points", a.crystals, "energy", a.karma, "converted", false, "frozen", false);
    }

    private Map<String, Object> accessLevelProperties(int level) {
        boolean premium = level == 1;
        return Json.obj("accessLevel", level, "delayBetweenEarnings", premium ? 10 : 30, "showAds", !premium,
                "name", premium ? "Premium" : "Basic", "bonusPointsAmount", premium ? 30 : 10, "bonusEnergy", premium ? 10 : 5,
                "rank", level, "likeForOtherExchangeRate", 2, "viewForOtherExchangeRate", 1, "storyForOtherExchangeRate", 1,
                "likeExchangeRate", premium ? 1 : 2, "viewExchangeRate", 1, "storyExchangeRate", 1,
                "crystalsTransferFeePercent", premium ? 5 : 10, "referralSystemIncomeCoefficient", premium ? 0.2 : 0.1,
                "viewAdditionalExchangeRate", 1, "ordersPropertiesTuning", premium);
    }

    private int rate(Store.Account a, String name) {
        return ((Number) accessLevelProperties(s.accessLevel(a)).get(name)).intValue();
    }

    private double referralCoefficient(Store.Account a) {
        return ((Number) accessLevelProperties(s.accessLevel(a)).get("referralSystemIncomeCoefficient")).doubleValue();
    }

    private Map<String, Object> userAccessLevelProperties(Store.Account a) {
        int level = s.accessLevel(a);
        long left = Math.max(0, a.premiumUntil - s.now());
        return Json.obj("accessLevelProperties", accessLevelProperties(level),
                "accessLevelState", Json.obj("actualAccessLevel", level, "secondsToExpire", (int) (left / SECOND),
                        "expired", left == 0));
    }

    private Map<String, Object> referralState(Store.Account a) {
        return Json.obj("canSpecifyInviter", !a.inviterSpecified && s.now() - a.createdAt < 3 * DAY);
    }

    private static Map<String, Object> richText(String text) {
        return Json.obj("text", text, "type", "text");
    }

    private Map<String, Object> karmaState(Store.Account a) {
        boolean restore = a.karma < RESTORE_BELOW;
        List<Object> restoreWays = new ArrayList<>();
        if (restore) {
            restoreWays.add(Json.obj("actionLink", "restore_for_crystals", "actionText", "Restore for " + RESTORE_PRICE + " crystals",
                    "bgColorHex", "#FF9800", "description", richText("Pay crystals to get your karma back to " + START_KARMA),
                    "linkType", "other", "rank", 0, "restoreDuration", "at once", "title", "Restore with crystals"));
        }
        List<Object> actions = Json.list(Json.obj("bgColorHex", "#4CAF50", "link", "view_tasks", "rank", 0,
                "text", "Do view tasks", "type", "internal"));
        if (a.karma >= EXCHANGE_FROM) actions.add(Json.obj("bgColorHex", "#2196F3", "link", "exchange_karma_to_crystals",
                "rank", 1, "text", "Exchange " + EXCHANGE_ENERGY + " karma for " + EXCHANGE_CRYSTALS + " crystals", "type", "other"));
        return Json.obj("canExchangeToCrystals", a.karma >= EXCHANGE_FROM,
                "exchangeProperties", Json.obj("crystalsToReceive", EXCHANGE_CRYSTALS, "energyToExchange", EXCHANGE_ENERGY),
                "needToRestore", restore, "restorePrice", RESTORE_PRICE, "daysForRestoring", 7,
                "view", Json.obj("description", richText("Your karma is " + a.karma), "status", restore ? "low" : "good",
                        "karmaActions", actions,
                        "restoreWays", restoreWays),
                "userPoints", userPoints(a));
    }

    private List<Object> karmaTransactions(Store.Account a) {
        Map<Long, Map<String, Integer>> days = new TreeMap<>();
        for (Object[] entry : a.karmaLog) {
            long day = (Long) entry[0] / DAY * DAY;
            days.computeIfAbsent(day, d -> new TreeMap<>()).merge((String) entry[1], (Integer) entry[2], Integer::sum);
        }
        List<Object> result = new ArrayList<>();
        days.forEach((day, sums) -> {
            List<Object> transactions = new ArrayList<>();
            sums.forEach((domain, sum) -> transactions.add(Json.obj("domain", domain, "energySum", sum)));
            result.add(Json.obj("date", day, "transactions", transactions));
        });
        return result;
    }

    private Map<String, Object> rating(Store.Account a) {
        Store.SiteUser user = s.siteUsers.get(a.siteId);
        int tasks = 0;
        for (long time : a.viewTasksDone) if (time > s.now() - DAY) tasks++;
        boolean avatar = user.hasAvatar, posts = user.posts.size() >= 6, open = !user.isPrivate, active = tasks >= 10;
        int rating = (avatar ? 2 : 0) + (posts ? 1 : 0) + (open ? 1 : 0) + (active ? 1 : 0);
        return Json.obj("rating", rating, "maxRating", 5, "lowRating", rating <= 2,
                "profileAchievements", Json.list(
                        Json.obj("rank", 0, "title", "An avatar", "description", richText("Set a real avatar"), "starsCount", 2, "achieved", avatar),
                        Json.obj("rank", 1, "title", "6 posts or more", "description", richText("Publish a few posts"), "starsCount", 1, "achieved", posts),
                        Json.obj("rank", 2, "title", "An open profile", "description", richText("Make the profile public"), "starsCount", 1, "achieved", open)),
                "activityAchievements", Json.list(
                        Json.obj("rank", 0, "title", "View tasks", "description", richText("Do 10 view tasks a day"), "starsCount", 1,
                                "status", active ? "achieved" : "none", "lifetime", active ? "24 hours" : tasks + "/10",
                                "screenKey", "manual_view_tasks")),
                "summaries", Json.list(
                        Json.obj("rank", 0, "title", "5 stars", "description", richText("Earning speed x1.2"), "achieved", rating == 5),
                        Json.obj("rank", 1, "title", "3 and 4 stars", "description", richText("Earning speed x1"), "achieved", rating == 3 || rating == 4),
                        Json.obj("rank", 2, "title", "2 stars or fewer", "description", richText("Earning speed x0.25"), "achieved", rating <= 2)));
    }

    // ---------------------------------------------------------------- dashboard

    private Map<String, Object> dailyBonusState(Store.Account a) {
        long next = a.dailyBonusAt + DAY - s.now();
        return Json.obj("canGet", next <= 0, "secondsToNext", Math.max(0, next / SECOND));
    }

    private Map<String, Object> feed(Store.Account a) {
        List<Object> news = new ArrayList<>();
        for (Map<String, Object> item : s.news) {
            int reviews = 0;
            for (Store.Account account : s.accounts.values()) if (account.reviewedNews.contains(item.get("id"))) reviews++;
            Map<String, Object> json = new LinkedHashMap<>(item);
            json.putAll(Json.obj("bodyRichText", richText((String) item.get("body")), "reviews", reviews,
                    "playMarket", false, "facebook", false, "telegram", false, "twitter", false, "vk", false, "tumblr", false,
                    "pictureURLs", List.of()));
            news.add(json);
        }
        List<Object> messages = new ArrayList<>();
        for (Store.Message message : a.messages) {
            messages.add(Json.obj("id", message.id, "subject", message.subject, "body", message.body,
                    "bodyRichText", richText(message.body), "creationTime", message.createdAt,
                    "expirationTime", message.createdAt + 30 * DAY, "type", 0));
        }
        return ok("news", news, "privateMessages", messages, "dailyBonusState", dailyBonusState(a));
    }

    private Map<String, Object> consumeDailyBonus(Store.Account a) {
        if (a.dailyBonusAt + DAY > s.now()) {
            throw new Fail(1, "The next bonus is not ready yet", Json.obj("dailyBonusState", dailyBonusState(a)));
        }
        int crystals = rate(a, "bonusPointsAmount");
        int karma = rate(a, "bonusEnergy");
        a.dailyBonusAt = s.now();
        a.crystals += crystals;
        s.addKarma(a, "daily_bonus", karma);
        return ok("consumedDailyBonus", Json.obj("points", crystals, "energy", karma), "dailyBonusState", dailyBonusState(a));
    }

    private Map<String, Object> consumePromoCode(Store.Account a, String rawCode) {
        String code = rawCode.trim().toUpperCase();
        Store.GiftCode gift = s.giftCodes.get(code);
        if (gift == null) throw fail(-2, "There is no such gift code");
        if (a.usedGiftCodes.contains(code)) throw fail(1, "You have already used this gift code");
        if (gift.uses >= gift.maxUses) throw fail(2, "This gift code has been used up");
        gift.uses++;
        a.usedGiftCodes.add(code);
        a.crystals += gift.crystals;
        if (gift.karma != 0) s.addKarma(a, "gift_code", gift.karma);
        addSlots(a, gift.slots);
        if (gift.premiumDays > 0) a.premiumUntil = Math.max(a.premiumUntil, s.now()) + gift.premiumDays * DAY;
        return ok("reward", Json.obj("crystals", Json.obj("amount", gift.crystals), "karma", Json.obj("amount", gift.karma),
                        "slots", Json.obj("amount", gift.slots), "premium", Json.obj("daysDuration", gift.premiumDays)),
                "userAccessLevelProperties", userAccessLevelProperties(a));
    }

    private void addSlots(Store.Account a, int slots) {
        Store.Bundle bundle = s.bundleOf(a.serverId);
        if (bundle != null) bundle.maxSlots += slots;
        else a.giftSlots += slots;
    }

    // ---------------------------------------------------------------- referrals

    /** The reward can be taken as soon as it is earned; the time left is the rest of its reward day, the day of the daily reports. */
    private Map<String, Object> inviterReward(Store.Account a) {
        long remainsSeconds = (DAY - s.now() % DAY) / SECOND;
        int involved = 0;
        for (Store.Account account : s.accounts.values()) {
            if (account.inviterSpecified && account.inviterId == a.serverId && account.creditedToInviter > 0) involved++;
        }
        return Json.obj("activeReferralsInvolved", involved, "canConsumeNow", a.pendingInviterCrystals > 0,
                "crystals", a.pendingInviterCrystals, "mayBeIncreased", true, "remainsSecondsToConsume", remainsSeconds);
    }

    private Map<String, Object> inviterStats(Store.Account a) {
        List<Store.Account> referrals = new ArrayList<>();
        for (Store.Account account : s.accounts.values()) {
            if (account.inviterSpecified && account.inviterId == a.serverId) referrals.add(account);
        }
        long today = s.now() / DAY * DAY;
        List<Object> reports = new ArrayList<>();
        int crystals7 = 0, new7 = 0, alive = 0;
        for (Store.Account referral : referrals) if (referral.lastEarnAt > s.now() - 30 * DAY) alive++;
        int alivePercent = referrals.isEmpty() ? 0 : 100 * alive / referrals.size();
        for (int i = 6; i >= 0; i--) {
            long day = today - i * DAY;
            int crystals = 0, joined = 0, total = 0;
            for (long[] income : a.inviterIncome) if (income[0] / DAY * DAY == day) crystals += income[1];
            for (Store.Account referral : referrals) {
                if (referral.invitedAt / DAY * DAY == day) joined++;
                if (referral.invitedAt < day + DAY) total++;
            }
            crystals7 += crystals;
            new7 += joined;
            reports.add(Json.obj("forDate", day, "aliveReferralsPercent", alivePercent, "totalCrystals", crystals,
                    "totalNewReferrals", joined, "totalReferralsByDate", total));
        }
        return Json.obj("dailyReports", reports,
                "meta", Json.obj("currentServerTime", s.now(), "statisticsDaysPeriod", 7, "activeReferralDaysPeriod", 30),
                "reward", inviterReward(a),
                "dailyReportsAggregation", Json.obj("totalCrystals", crystals7, "totalNewReferrals", new7,
                        "totalAvailableReferrals", referrals.size(), "aliveReferralsPercent", alivePercent),
                "hasReferrals", !referrals.isEmpty());
    }

    private Map<String, Object> referrals(Store.Account a, long after, String base) {
        List<Object> page = new ArrayList<>();
        long last = after;
        boolean more = false;
        for (Store.Account referral : s.accounts.values()) {
            if (!referral.inviterSpecified || referral.inviterId != a.serverId || referral.serverId <= after) continue;
            if (page.size() == 20) {
                more = true;
                break;
            }
            Store.SiteUser user = s.siteUsers.get(referral.siteId);
            page.add(Json.obj("relationId", referral.serverId, "referralId", referral.serverId,
                    "addedAt", referral.invitedAt, "expiresAt", referral.invitedAt + 30 * DAY,
                    "totalCrystalsBrought", referral.creditedToInviter, "totalRewardsBrought", referral.creditedToInviter,
                    "totalEarnedCrystals", referral.earnedAsReferral, "profitPercent", referralCoefficient(a),
                    "profile", Json.obj("avatarURL", Site.avatar(user, base), "userId", String.valueOf(user.id),
                            "userURL", user.username, "userName", user.fullName)));
            last = referral.serverId;
        }
        return ok("referrals", page, "hasNext", more, "endCursor", String.valueOf(last));
    }

    private Map<String, Object> specifyInviter(Store.Account a, long inviterId, String base) {
        if (!(Boolean) referralState(a).get("canSpecifyInviter")) throw fail(1, "You can't name an inviter any more");
        Store.Account inviter = s.accounts.get(inviterId);
        if (inviter == null) throw fail(-2, "There is no user with this code");
        if (inviter == a || inviter.inviterId == a.serverId) throw fail(-1, "You can't name this user as your inviter");
        a.inviterId = inviterId;
        a.inviterSpecified = true;
        a.invitedAt = s.now();
        a.crystals += INVITER_CRYSTALS;
        s.addKarma(a, "inviter", INVITER_ENERGY);
        Store.SiteUser inviterUser = s.siteUsers.get(inviter.siteId);
        s.message(inviter, "A new referral", "@" + s.siteUsers.get(a.siteId).username + " named you as the inviter.");
        return ok("specifyInviterReward", Json.obj("crystals", INVITER_CRYSTALS, "energy", INVITER_ENERGY),
                "inviterSiteProfile", Json.obj("userURL", inviterUser.username, "avatarURL", Site.avatar(inviterUser, base),
                        "userName", inviterUser.fullName),
                "referralState", referralState(a));
    }

    // ---------------------------------------------------------------- transfers

    private Map<String, Object> transfer(Store.Account a, String userURL, int amount, String base) {
        Store.SiteUser user = s.siteUser(userURL);
        if (user == null) throw fail(-2, "There is no user " + userURL);
        Store.Account receiver = s.accountBySite(user.id);
        if (receiver == null) throw fail(-2, "@" + user.username + " does not use the app");
        if (receiver == a) throw fail(-1, "You can't transfer crystals to yourself");
        if (amount < 10 || amount > 10000) throw fail(-1, "Transfer from 10 to 10000 crystals");
        Store.Bundle bundle = s.bundleOf(a.serverId);
        int percent = bundle != null && bundle == s.bundleOf(receiver.serverId) ? BUNDLE_FEE_PERCENT
                : rate(a, "crystalsTransferFeePercent");
        int cost = amount + (amount * percent + 99) / 100;
        pay(a, cost);
        receiver.crystals += amount;
        Map<String, Object> transfer = Json.obj("id", s.id(), "senderId", a.serverId, "receiverId", receiver.serverId,
                "costForSender", cost, "crystalsAmount", amount, "transferTime", s.now());
        s.transfers.add(transfer);
        s.message(receiver, "Crystals received",
                "@" + s.siteUsers.get(a.siteId).username + " sent you " + amount + " crystals.");
        return ok("transfer", transferJson(transfer, base));
    }

    private Map<String, Object> transferJson(Map<String, Object> transfer, String base) {
        return Json.obj("id", transfer.get("id"), "costForSender", transfer.get("costForSender"),
                "crystalsAmount", transfer.get("crystalsAmount"), "transactionType", "transfer",
                "transferTime", transfer.get("transferTime"),
                "sender", party((Long) transfer.get("senderId"), base), "receiver", party((Long) transfer.get("receiverId"), base));
    }

    private Map<String, Object> party(long serverId, String base) {
        Store.SiteUser user = s.siteUsers.get(s.accounts.get(serverId).siteId);
        return Json.obj("userId", serverId, "userName", user.fullName, "avatarURL", Site.avatar(user, base), "userURL", user.username);
    }

    // ---------------------------------------------------------------- orders

    private static boolean active(Store.Order order) {
        return !order.cancelled && !order.deleted && !order.completed();
    }

    private Store.Order newOrder(Store.Account a, String type, Store.SiteUser target, int amount, int rate, int min, int max) {
        if (amount < min || amount > max) throw fail(-1, "Order from " + min + " to " + max);
        if (target.isPrivate && !type.equals("follow")) throw fail(-1, "@" + target.username + " is a private account");
        pay(a, amount * rate);
        Store.Order order = new Store.Order();
        order.id = s.id();
        order.type = type;
        order.ownerServerId = a.serverId;
        order.targetSiteId = target.id;
        order.need = amount;
        order.rate = rate;
        s.orders.put(order.id, order);
        return order;
    }

    private Map<String, Object> createPostOrder(Store.Account a, String type, String code, String userName, int amount,
                                                String displayURL, String base) {
        Store.Post post = s.post(code);
        Store.SiteUser owner = post == null ? null : s.siteUsers.get(post.ownerId);
        if (owner == null || (userName != null && s.siteUser(userName) != owner)) throw fail(-2, "There is no such post");
        boolean self = owner.id == a.siteId;
        Store.Order order;
        if (type.equals("like")) {
            order = newOrder(a, type, owner, amount, rate(a, self ? "likeExchangeRate" : "likeForOtherExchangeRate"), 5, 1000);
        } else {
            if (!post.video) throw fail(-1, "Views can be ordered for videos only");
            order = newOrder(a, type, owner, amount, rate(a, self ? "viewExchangeRate" : "viewForOtherExchangeRate"), 5, 1000);
        }
        order.postCode = code;
        order.displayURL = displayURL;
        return ok(type + "Order", orderJson(order, base), "activeOrders", activeOrders(a, base));
    }

    private Map<String, Object> createStoryOrder(Store.Account a, String userURL, int views, int stories, String base) {
        Store.SiteUser target = s.siteUser(userURL);
        if (target == null) throw fail(-2, "There is no user " + userURL);
        if (stories < 1 || stories > 5) throw fail(-1, "Order from 1 to 5 stories");
        if (target.stories.size() < stories) throw fail(-1, "@" + target.username + " has " + target.stories.size() + " stories now");
        int rate = rate(a, target.id == a.siteId ? "storyExchangeRate" : "storyForOtherExchangeRate") * stories;
        Store.Order order = newOrder(a, "story", target, views, rate, 5, 500);
        order.stories = stories;
        return ok("storyOrder", orderJson(order, base), "activeOrders", activeOrders(a, base));
    }

    private Map<String, Object> createFollowOrder(Store.Account a, String userURL, int followers, String base) {
        Store.SiteUser target = s.siteUser(userURL);
        if (target == null) throw fail(-2, "There is no user " + userURL);
        Store.Order order = newOrder(a, "follow", target, followers, FOLLOW_PRICE, 5, 500);
        return ok("created", Json.list(orderJson(order, base)));
    }

    private Map<String, Object> orderJson(Store.Order order, String base) {
        Store.SiteUser target = s.siteUsers.get(order.targetSiteId);
        boolean invalid = s.invalid(order);
        switch (order.type) {
            case "follow":
                return Json.obj("id", order.id, "avatarURL", Site.avatar(target, base), "completed", order.completed(),
                        "got", order.got, "invalid", invalid, "need", order.need, "targetId", (int) target.id,
                        "targetURL", target.username, "targetSiteId", String.valueOf(target.id));
            case "story":
                return Json.obj("id", order.id, "got", order.got, "need", order.need, "stories", order.stories,
                        "targetAvatarURL", Site.avatar(target, base), "targetURL", target.username,
                        "invalid", invalid, "completed", order.completed());
            default: {
                int waiting = 0;
                for (Store.Account account : s.accounts.values()) {
                    if (account.preparedViewTask != null && account.preparedViewTask.get("orderId").equals(order.id)) waiting++;
                }
                return Json.obj("id", order.id, "code", order.postCode, "targetURL", target.username,
                        "displayURL", order.displayURL != null ? order.displayURL : base + "/ig/media/p/" + order.postCode + ".png",
                        "got", order.got, "need", order.need, "completed", order.completed(), "invalid", invalid,
                        "waiting", waiting);
            }
        }
    }

    private List<Object> activeOrders(Store.Account a, String base) {
        List<Object> list = new ArrayList<>();
        int rank = 0;
        List<Store.Order> all = new ArrayList<>(s.orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.Order order = all.get(i);
            if (order.ownerServerId != a.serverId || !active(order) || order.type.equals("follow")) continue;
            list.add(Json.obj("type", order.type, "rank", rank++, order.type + "Order", orderJson(order, base)));
        }
        return list;
    }

    private List<Object> orders(Store.Account a, String type, String base) {
        List<Object> list = new ArrayList<>();
        for (Store.Order order : s.orders.values()) {
            if (order.ownerServerId == a.serverId && order.type.equals(type) && !order.cancelled && !order.deleted) {
                list.add(0, orderJson(order, base));
            }
        }
        return list;
    }

    private Store.Order own(Store.Account a, String type, long id) {
        Store.Order order = s.orders.get(id);
        if (order == null || order.ownerServerId != a.serverId || !order.type.equals(type) || order.cancelled || order.deleted) {
            throw fail(-2, "There is no such order");
        }
        return order;
    }

    private Map<String, Object> cancel(Store.Account a, String type, long id) {
        Store.Order order = own(a, type, id);
        if (order.completed()) throw fail(-1, "The order is complete already");
        int rest = (order.need - order.got) * order.rate;
        int fee = rest * CANCEL_FEE_PERCENT / 100;
        order.cancelled = true;
        a.crystals += rest - fee;
        return ok("refund", Json.obj("returnedCrystals", rest - fee, "cancellationFee", fee));
    }

    private Map<String, Object> deleteCompleted(Store.Account a, String type, long id) {
        Store.Order order = own(a, type, id);
        if (!order.completed()) throw fail(-1, "Only complete orders can be deleted");
        order.deleted = true;
        return ok();
    }

    private Map<String, Object> deleteAllCompleted(Store.Account a, String... types) {
        int deleted = 0;
        for (Store.Order order : s.orders.values()) {
            if (order.ownerServerId == a.serverId && List.of(types).contains(order.type) && order.completed() && !order.deleted) {
                order.deleted = true;
                deleted++;
            }
        }
        return ok("deleted", deleted);
    }

    // ---------------------------------------------------------------- TOP

    private List<Object> topPrices() {
        List<Object> prices = new ArrayList<>();
        for (long[] p : TOP_PRICES) {
            prices.add(Json.obj("id", p[0], "crystalsPrice", (int) p[1], "crystalsPriceForOther", (int) p[2],
                    "discount", (int) p[3], "hot", p[4] == 1, "rank", (int) p[5], "secondsInTop", p[6]));
        }
        return prices;
    }

    private Object fakeBanner(Store.Account a) {
        Store.SiteUser user = s.siteUsers.get(a.siteId);
        if (user.hasAvatar && !user.posts.isEmpty()) return null;
        return Json.obj("title", "Your profile looks empty",
                "description", richText("Set an avatar and publish a post to follow users in the TOP."));
    }

    private Map<String, Object> top(Store.Account a, String language, String base) {
        List<Object> users = new ArrayList<>();
        Store.Bundle bundle = s.bundleOf(a.serverId);
        int rank = 0;
        for (Store.TopEntry entry : s.top.values()) {
            Store.SiteUser target = s.siteUsers.get(entry.targetSiteId);
            if (entry.until <= s.now() || target == null) continue;
            if (language != null && !language.isEmpty() && !language.equals("all") && !language.equals(entry.language)) continue;
            Store.Account targetAccount = s.accountBySite(target.id);
            entry.followingWhenListed.putIfAbsent(a.siteId, target.followers.contains(a.siteId));
            users.add(Json.obj("userURL", target.username, "avatarURL", Site.avatar(target, base), "hash", entry.hash,
                    "crystalsReward", TOP_REWARD, "gotFollowers", entry.gotFollowers,
                    "secondsRemains", (entry.until - s.now()) / SECOND, "siteId", String.valueOf(target.id),
                    "externalURL", base + "/ig/" + target.username + "/", "rank", rank++, "name", target.fullName,
                    "language", entry.language, "addedByUser", entry.addedBy,
                    "friend", bundle != null && targetAccount != null && bundle.members.containsKey(targetAccount.serverId),
                    "fromMyRegion", entry.language.equals(a.topLanguage),
                    "followed", target.followers.contains(a.siteId)));
        }
        return ok("topUsers", users,
                "workerProperties", Json.obj("delayMillis", TOP_FOLLOW_GAP, "delaySeconds", TOP_FOLLOW_GAP / SECOND, "canFollow", fakeBanner(a) == null),
                "prices", topPrices(), "fakeUserBanner", fakeBanner(a),
                "topProperties", Json.obj("language", a.topLanguage, "languageWasSpecified", a.topLanguageSpecified));
    }

    private Map<String, Object> enterTop(Store.Account a, long packageId, String userURL, String language) {
        long[] price = null;
        for (long[] p : TOP_PRICES) if (p[0] == packageId) price = p;
        if (price == null) throw fail(-2, "There is no such TOP package");
        Store.SiteUser target = s.siteUser(userURL);
        if (target == null) throw fail(-2, "There is no user " + userURL);
        pay(a, (int) (target.id == a.siteId ? price[1] : price[2]));
        Store.TopEntry entry = null;
        for (Store.TopEntry e : s.top.values()) if (e.targetSiteId == target.id && e.until > s.now()) entry = e;
        if (entry == null) {
            entry = new Store.TopEntry();
            entry.id = s.id();
            entry.targetSiteId = target.id;
            entry.addedBy = a.serverId;
            entry.hash = s.token();
            entry.until = s.now();
            entry.language = language == null || language.isEmpty() ? a.topLanguage : language;
            s.top.put(entry.id, entry);
        }
        entry.until += price[6] * SECOND;
        return ok("topEntry", Json.obj("userURL", target.username, "secondsRemains", (entry.until - s.now()) / SECOND,
                "language", entry.language));
    }

    /**
     * Codes as TOPInteractorImpl.FollowAPIResult names them. The follow is the user's own, on the site; only
     * one that is new since the entry was first listed to the user is paid.
     */
    private Map<String, Object> followTopUser(Store.Account a, String hash) {
        Store.TopEntry entry = null;
        for (Store.TopEntry e : s.top.values()) if (e.hash.equals(hash)) entry = e;
        if (entry == null || entry.targetSiteId == a.siteId) throw fail(8, "This TOP entry is unknown");
        if (entry.until <= s.now()) throw fail(9, "This user has left the TOP");
        if (fakeBanner(a) != null) throw fail(13, "Set an avatar and publish a post first");
        if (entry.followedBy.contains(a.siteId)) throw fail(1, "You have followed this user before");
        a.topFollowTimes.removeIf(time -> time < s.now() - HOUR);
        if (a.topFollowTimes.size() >= TOP_FOLLOWS_PER_HOUR) throw fail(6, "Too many follows this hour, come back later");
        if (!a.topFollowTimes.isEmpty() && s.now() - a.topFollowTimes.get(a.topFollowTimes.size() - 1) < TOP_FOLLOW_GAP) {
            throw fail(5, "Too fast, wait a few seconds");
        }
        if (!s.siteUsers.get(entry.targetSiteId).followers.contains(a.siteId)) throw fail(11, "The follow is not on the site");
        entry.followedBy.add(a.siteId);
        if (!Boolean.FALSE.equals(entry.followingWhenListed.get(a.siteId))) throw fail(4, "You followed this user before, there is no reward");
        entry.gotFollowers++;
        a.topFollowTimes.add(s.now());
        earn(a, TOP_REWARD);
        return ok("reward", Json.obj("crystals", TOP_REWARD));
    }

    // ---------------------------------------------------------------- tasks

    private Map<String, Object> prepareViewTask(Store.Account a) {
        for (Store.Order order : s.orders.values()) {
            if (!order.type.equals("view") || !active(order) || s.invalid(order) || order.ownerServerId == a.serverId
                    || order.doneBy.contains(a.siteId) || s.post(order.postCode).likes.contains(a.siteId)) {
                continue;
            }
            String hash = s.token();
            a.preparedViewTask = Json.obj("hash", hash, "orderId", order.id, "preparedAt", s.now());
            return ok("tasks", Json.list(Json.obj("karmaReward", 1, "hash", hash)), "postCode", order.postCode,
                    "properties", Json.obj("thresholdSeconds", VIEW_TASK_SECONDS, "proofType", "like"));
        }
        throw fail(1, "There are no view tasks now, try later");
    }

    /** Codes as ManualViewTasksRepositoryImpl reads them. */
    private Map<String, Object> completeViewTask(Store.Account a, String hash) {
        Map<String, Object> task = a.preparedViewTask;
        if (task == null || !task.get("hash").equals(hash)) throw fail(2, "This task is unknown");
        if (s.now() - (Long) task.get("preparedAt") < VIEW_TASK_SECONDS * SECOND) throw fail(1, "Watch the post a little longer");
        Store.Order order = s.orders.get((Long) task.get("orderId"));
        if (order == null || !active(order) || s.invalid(order)) {
            a.preparedViewTask = null;
            throw fail(5, "The order of this task is over");
        }
        if (order.doneBy.contains(a.siteId)) throw fail(9, "This task is done already");
        a.viewTasksDone.removeIf(time -> time < s.now() - DAY);
        int lastHour = 0;
        for (long time : a.viewTasksDone) if (time > s.now() - HOUR) lastHour++;
        if (lastHour >= VIEW_TASKS_PER_HOUR) throw fail(4, "Enough view tasks for this hour");
        Store.Post post = s.post(order.postCode);
        if (!post.likes.contains(a.siteId)) throw fail(8, "Like the post to confirm the view");
        a.preparedViewTask = null;
        order.got++;
        order.doneBy.add(a.siteId);
        post.viewers.add(a.siteId);
        a.viewTasksDone.add(s.now());
        s.addKarma(a, "view_task", 1);
        earn(a, rate(a, "viewAdditionalExchangeRate"));
        return ok("reward", Json.obj("karma", 1, "crystals", rate(a, "viewAdditionalExchangeRate")));
    }

    private Map<String, Object> speed(Store.Account a) {
        int level = s.accessLevel(a);
        return Json.obj("index", level, "displaySpeed", level == 1 ? "x3" : "x1",
                "delayMillis", rate(a, "delayBetweenEarnings") * SECOND);
    }

    /** Auto-earning: an order of someone else that this account can do on the site (like, story, follow). */
    private Map<String, Object> takeEarningTask(Store.Account a, boolean shouldFollow) {
        Store.SiteUser me = s.siteUsers.get(a.siteId);
        for (Store.Order order : s.orders.values()) {
            if (!active(order) || s.invalid(order) || order.ownerServerId == a.serverId || order.doneBy.contains(a.siteId)) continue;
            Store.SiteUser target = s.siteUsers.get(order.targetSiteId);
            Map<String, Object> task = null;
            if (order.type.equals("like") && !s.post(order.postCode).likes.contains(a.siteId)) {
                task = Json.obj("type", "like", "postCode", order.postCode);
            } else if (order.type.equals("follow") && shouldFollow && !me.following.contains(target.id) && target.id != me.id) {
                task = Json.obj("type", "follow", "userURL", target.username);
            } else if (order.type.equals("story") && target.stories.size() >= order.stories) {
                List<Object> ids = new ArrayList<>();
                for (Store.Story story : target.stories) ids.add(String.valueOf(story.id));
                task = Json.obj("type", "story", "userURL", target.username, "storyIds", ids);
            }
            if (task == null) continue;
            String hash = s.token();
            a.earningTask = Json.obj("hash", hash, "orderId", order.id);
            task.put("hash", hash);
            return ok("task", task, "speed", speed(a));
        }
        return ok("task", null, "speed", speed(a));
    }

    private Map<String, Object> completeEarningTask(Store.Account a, String hash) {
        Map<String, Object> task = a.earningTask;
        if (task == null || !task.get("hash").equals(hash)) throw fail(2, "This task is unknown");
        a.earningTask = null;
        Store.Order order = s.orders.get((Long) task.get("orderId"));
        if (order == null || !active(order)) throw fail(5, "The order of this task is over");
        Store.SiteUser target = s.siteUsers.get(order.targetSiteId);
        boolean done;
        int crystals;
        switch (order.type) {
            case "like":
                done = s.post(order.postCode).likes.contains(a.siteId);
                crystals = 1;
                break;
            case "follow":
                done = target.followers.contains(a.siteId);
                crystals = 2;
                break;
            default:
                done = true;
                for (Store.Story story : target.stories) done &= story.viewers.contains(a.siteId);
                crystals = 1;
        }
        if (!done) throw fail(11, "The action is not on the site");
        order.got++;
        order.doneBy.add(a.siteId);
        earn(a, crystals);
        a.lastEarnAt = s.now();
        return ok("gotten", Json.obj("crystals", crystals, "karma", 0), "earned", Json.obj("crystals", a.earnedCrystals),
                "speed", speed(a), "action", order.type);
    }

    // ---------------------------------------------------------------- unfollowers

    /**
     * Unfollowers are found by comparing the follower list the engine read from the site now with the
     * one this account had last time: who was there and is gone now becomes a suspect.
     */
    private Map<String, Object> suspects(Store.Account a, String followersCsv, long after, String base) {
        Map<Long, Long> current = new LinkedHashMap<>();
        for (String id : followersCsv.split(",")) if (!id.isBlank()) current.put(Long.parseLong(id.trim()), s.now());
        if (a.followerSnapshot != null) {
            for (Map.Entry<Long, Long> seen : a.followerSnapshot.entrySet()) {
                if (current.containsKey(seen.getKey())) {
                    current.put(seen.getKey(), seen.getValue());
                } else if (openSuspect(a, seen.getKey()) == null) {
                    Store.SiteUser user = s.siteUsers.get(seen.getKey());
                    Store.Suspect suspect = new Store.Suspect();
                    suspect.relationId = s.id();
                    suspect.siteId = seen.getKey();
                    suspect.username = user != null ? user.username : String.valueOf(seen.getKey());
                    suspect.followedAt = seen.getValue();
                    suspect.hash = s.token();
                    a.suspects.put(suspect.relationId, suspect);
                }
            }
            a.suspects.values().removeIf(suspect -> !suspect.reported && current.containsKey(suspect.siteId));
        }
        a.followerSnapshot = current;
        List<Object> users = new ArrayList<>();
        long last = after;
        boolean more = false;
        for (Store.Suspect suspect : a.suspects.values()) {
            if (suspect.reported || suspect.relationId <= after) continue;
            if (users.size() == 50) {
                more = true;
                break;
            }
            Store.SiteUser user = s.siteUsers.get(suspect.siteId);
            users.add(Json.obj("userId", suspect.siteId, "siteId", String.valueOf(suspect.siteId),
                    "avatarURL", user != null ? Site.avatar(user, base) : base + "/ig/media/avatar/default.png",
                    "userURL", user != null ? user.username : suspect.username,
                    "userName", user != null ? user.fullName : suspect.username,
                    "followedAt", suspect.followedAt, "relationId", suspect.relationId,
                    "meta", Json.obj("hash", suspect.hash, "checkIntervalSeconds", 60)));
            last = suspect.relationId;
        }
        return ok("users", users, "hasNext", more, "endCursor", String.valueOf(last));
    }

    private Store.Suspect openSuspect(Store.Account a, long siteId) {
        for (Store.Suspect suspect : a.suspects.values()) if (suspect.siteId == siteId && !suspect.reported) return suspect;
        return null;
    }

    private Store.Suspect suspectByHash(Store.Account a, String hash) {
        for (Store.Suspect suspect : a.suspects.values()) if (suspect.hash.equals(hash)) return suspect;
        return null;
    }

    private Map<String, Object> refreshSuspects(Store.Account a, String hashes) {
        List<Object> summary = new ArrayList<>();
        for (String hash : hashes.split(",")) {
            Store.Suspect suspect = suspectByHash(a, hash.trim());
            Store.SiteUser user = suspect == null ? null : s.siteUsers.get(suspect.siteId);
            if (user != null) suspect.username = user.username;
            summary.add(Json.obj("hash", hash.trim(), "userURL", user != null ? user.username : "",
                    "resultCode", user != null ? 0 : 1, "debugMessage", user != null ? "ok" : "no_such_user"));
        }
        return ok("summary", summary);
    }

    /** 0 reported, 1 unknown, 2 follows again; a reported deceiver who uses the app loses karma. */
    private Map<String, Object> reportSuspects(Store.Account a, String hashes) {
        List<Object> summary = new ArrayList<>();
        int reward = 0;
        for (String raw : hashes.split(",")) {
            String hash = raw.trim();
            Store.Suspect suspect = suspectByHash(a, hash);
            Store.SiteUser me = s.siteUsers.get(a.siteId);
            int code;
            if (suspect == null || suspect.reported) {
                code = 1;
            } else if (me.followers.contains(suspect.siteId)) {
                a.suspects.remove(suspect.relationId);
                code = 2;
            } else {
                suspect.reported = true;
                Store.Account deceiver = s.accountBySite(suspect.siteId);
                if (deceiver != null) {
                    s.addKarma(deceiver, "penalty", -DECEIVER_PENALTY);
                    s.message(deceiver, "Karma penalty", "You unfollowed @" + me.username + " and lost " + DECEIVER_PENALTY + " karma.");
                }
                s.addKarma(a, "report", REPORT_REWARD);
                reward += REPORT_REWARD;
                code = 0;
            }
            summary.add(Json.obj("hash", hash, "resultCode", code,
                    "debugMessage", code == 0 ? "reported" : code == 1 ? "not_found" : "follows_again"));
        }
        return ok("summary", Json.obj("energyPenaltyForDeceiver", DECEIVER_PENALTY, "energyReward", reward, "summary", summary));
    }

    // ---------------------------------------------------------------- bundle

    private Map<String, Object> bundleState(Store.Account a, String base) {
        Store.Bundle bundle = s.bundleOf(a.serverId);
        if (bundle == null) return Json.obj("exists", false, "priceForSlotInCrystals", SLOT_PRICE);
        List<Object> users = new ArrayList<>();
        for (Map.Entry<Long, long[]> member : bundle.members.entrySet()) {
            Store.SiteUser user = s.siteUsers.get(s.accounts.get(member.getKey()).siteId);
            users.add(Json.obj("profile", Json.obj("userId", member.getKey(), "siteId", String.valueOf(user.id),
                            "userName", user.fullName, "userURL", user.username, "avatarURL", Site.avatar(user, base)),
                    "addedAt", member.getValue()[0], "relationId", member.getValue()[1]));
        }
        Store.SiteUser owner = s.siteUsers.get(s.accounts.get(bundle.ownerServerId).siteId);
        return Json.obj("exists", true, "priceForSlotInCrystals", SLOT_PRICE, "users", users,
                "bundle", Json.obj("id", bundle.id, "registrationSource", "app", "createdAt", bundle.createdAt,
                        "login", owner.username, "slots", bundle.members.size(), "maxSlots", bundle.maxSlots,
                        "verified", true, "crystalsTransferFeePercent", BUNDLE_FEE_PERCENT,
                        "boughtSlotsForCrystals", bundle.boughtSlotsForCrystals,
                        "canBuyForCrystals", bundle.boughtSlotsForCrystals < MAX_BOUGHT_SLOTS));
    }

    private Map<String, Object> addToBundle(Store.Account a, String userId, String userURL, String base) {
        Store.Bundle bundle = s.bundleOf(a.serverId);
        if (bundle == null) throw fail(-2, "Create a bundle first");
        Store.Account other = null;
        if (userId != null && !userId.isEmpty() && !userId.equals("null")) {
            other = s.accounts.get(Site.parseLong(userId));
        } else if (userURL != null) {
            Store.SiteUser user = s.siteUser(userURL);
            other = user == null ? null : s.accountBySite(user.id);
        }
        if (other == null) throw fail(-2, "This account does not use the app");
        Store.Bundle otherBundle = s.bundleOf(other.serverId);
        if (otherBundle == bundle) return ok("bundleState", bundleState(a, base));
        if (otherBundle != null) throw fail(-1, "This account is in another bundle");
        if (bundle.members.size() >= bundle.maxSlots) throw fail(-4, "There is no free slot in the bundle");
        bundle.members.put(other.serverId, new long[]{s.now(), s.id()});
        bundle.maxSlots += other.giftSlots;
        other.giftSlots = 0;
        return ok("bundleState", bundleState(a, base));
    }

    // ---------------------------------------------------------------- purchases

    private Map<String, Object> products() {
        List<Object> crystals = new ArrayList<>(), premium = new ArrayList<>(), slots = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            switch ((String) p[1]) {
                case "crystals":
                    crystals.add(Json.obj("id", p[0], "rank", crystals.size(), "amount", p[2], "title", p[2] + " crystals",
                            "description", "A pack of " + p[2] + " crystals", "discount", p[3], "hot", p[4], "productId", p[5]));
                    break;
                case "premium":
                    premium.add(Json.obj("id", p[0], "rank", premium.size(), "discount", p[3], "duration", ((Integer) p[2]).longValue() * SECOND,
                            "hot", p[4], "productId", p[5]));
                    break;
                default:
                    slots.add(Json.obj("id", p[0], "rank", slots.size(), "amount", p[2], "hot", p[4], "discount", p[3], "productId", p[5]));
            }
        }
        return ok("crystalsProducts", crystals, "premiumProducts", premium, "slotsProducts", slots);
    }

    /** Confirms only a purchase token that a test registered (BackendServer.registerTestPurchase). */
    private Map<String, Object> confirmPurchase(Store.Account a, String productId, String token, String orderId, String base) {
        Object[] product = null;
        for (Object[] p : PRODUCTS) if (p[5].equals(productId)) product = p;
        if (product == null) throw fail(-2, "There is no such product");
        Store.Purchase done = s.purchases.get(token);
        if (done != null) {
            if (done.serverId != a.serverId) throw fail(-5, "The purchase could not be verified");
            return told(result(3, Json.obj("userAccessLevelProperties", userAccessLevelProperties(a))), "This purchase is confirmed already");
        }
        if (!productId.equals(s.testPurchaseTokens.get(token))) throw fail(-5, "The purchase could not be verified");
        int amount = (Integer) product[2];
        switch ((String) product[1]) {
            case "crystals": a.crystals += amount; break;
            case "premium": a.premiumUntil = Math.max(a.premiumUntil, s.now()) + amount * SECOND; break;
            default: addSlots(a, amount);
        }
        Store.Purchase purchase = new Store.Purchase();
        purchase.orderId = orderId != null ? orderId : "order-" + s.id();
        purchase.productId = productId;
        purchase.kind = (String) product[1];
        purchase.time = s.now();
        purchase.serverId = a.serverId;
        s.purchases.put(token, purchase);
        return told(ok("purchase", Json.obj("orderId", purchase.orderId, "productId", productId),
                "userAccessLevelProperties", userAccessLevelProperties(a), "bundleState", bundleState(a, base)), "Thank you for your purchase");
    }

    /** A confirmation always carries its message to the user (the app reads it from both answers). */
    private static Map<String, Object> told(Map<String, Object> result, String message) {
        result.put("userMessage", message);
        result.put("userMessageType", "toast");
        return result;
    }

    private Map<String, Object> userPurchases(Store.Account a) {
        List<Object> crystals = new ArrayList<>(), premium = new ArrayList<>(), slots = new ArrayList<>();
        for (Store.Purchase purchase : s.purchases.values()) {
            if (purchase.serverId != a.serverId) continue;
            Object[] product = null;
            for (Object[] p : PRODUCTS) if (p[5].equals(purchase.productId)) product = p;
            Map<String, Object> json = Json.obj("orderId", purchase.orderId, "productId", purchase.productId,
                    "purchaseSource", "google_play", "purchaseTimestamp", purchase.time, "purchaseStatus", "ok");
            switch (purchase.kind) {
                case "crystals":
                    json.put("crystalsAmount", product[2]);
                    json.put("description", product[2] + " crystals");
                    crystals.add(json);
                    break;
                case "premium":
                    json.put("accessLevel", 1);
                    json.put("duration", ((Integer) product[2]).longValue() * SECOND);
                    json.put("description", "Premium");
                    premium.add(json);
                    break;
                default:
                    json.put("slotsAmount", product[2]);
                    json.put("description", product[2] + " bundle slot");
                    slots.add(json);
            }
        }
        return ok("crystalsPurchases", crystals, "premiumPurchases", premium, "slotsPurchases", slots);
    }

    // ---------------------------------------------------------------- plain pages

    void page(BackendServer.Req req) {
        synchronized (s) {
            String path = req.path;
            if (path.equals("/telegram/start")) {
                Store.Account account = null;
                for (Store.Account a : s.accounts.values()) {
                    if (req.param("token") != null && req.param("token").equals(a.telegramToken)) account = a;
                }
                if (account == null) {
                    req.status = 404;
                    req.html("<p>Unknown link</p>");
                    return;
                }
                if (!account.telegramLinked) {
                    account.telegramLinked = true;
                    account.crystals += TELEGRAM_REWARD;
                    s.message(account, "Telegram", "The bot is linked, you got " + TELEGRAM_REWARD + " crystals.");
                }
                req.html("<p>The bot is linked to your account.</p>");
            } else if (path.equals("/telegram/bot")) {
                req.html("<p>The bot of the app. Open the link from the app to link it.</p>");
            } else if (path.equals("/shop")) {
                StringBuilder list = new StringBuilder("<ul>");
                for (Object[] p : PRODUCTS) list.append("<li>").append(p[5]).append("</li>");
                req.html("<p>Products are bought in the app.</p>" + list + "</ul>");
            } else if (path.equals("/terms")) {
                req.html("<p>Terms of service of the stand-in backend.</p>");
            } else if (path.equals("/faq")) {
                req.html("<p>FAQ: earn crystals in the TOP and with tasks, spend them on orders.</p>");
            } else if (path.startsWith("/r/")) {
                req.html("<p>Name " + path.substring(3) + " as your inviter in the app.</p>");
            } else {
                req.status = 404;
                req.html("<p>Not found</p>");
            }
        }
    }
}
