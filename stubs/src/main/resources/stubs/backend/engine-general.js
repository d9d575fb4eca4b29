// Stand-in backend (stubs/): the GENERAL engine script (GeneralClientImpl, com.braririx.app.api.Api).
// Each function takes the arguments the app passes and returns the result object its parsers read.
// Instagram data is read from the site and shaped here; the rest is done by the backend.

function userCore(user) {
    return {
        id: String(user.id), name: user.full_name, avatarURL: user.profile_pic_url, shortLink: user.username,
        countersData: {followers: user.follower_count, following: user.following_count, posts: user.media_count},
        profileState: {
            isPrivate: user.is_private, hasRequestedViewer: user.requested_by_viewer,
            isFollowedByViewer: user.followed_by_viewer, followsViewer: user.follows_viewer,
            hasBlockedViewer: user.has_blocked_viewer, isVerified: user.is_verified, blockedByViewer: user.blocked_by_viewer
        }
    };
}

function postOf(post) {
    return {
        id: post.id, likes: post.like_count, views: post.view_count, comments: post.comment_count,
        isVideo: post.is_video, displayURL: post.display_url, date: post.taken_at * 1000,
        postLink: {userName: post.owner.username, code: post.shortcode}, videoURL: post.video_url,
        externalPostURL: SITE_URL + "/p/" + post.shortcode + "/"
    };
}

function ownerOf(owner) {
    return {id: String(owner.id), name: owner.full_name, userURL: owner.username, avatarURL: owner.profile_pic_url};
}

function postsPack(userName, cursor) {
    var response = site("/api/users/" + path(userName) + "/posts", "GET", {after: cursor || "0"});
    var posts = [];
    if (response.code != 200) {
        return {posts: posts, page: {hasNextPage: false, endCursor: ""}};
    }
    for (var i = 0; i < response.body.posts.length; i++) {
        posts.push({post: postOf(response.body.posts[i])});
    }
    return {posts: posts, page: {hasNextPage: response.body.has_next, endCursor: response.body.end_cursor}};
}

function userData(userName) {
    var response = site("/api/users/" + path(userName));
    if (response.code != 200) {
        return null;
    }
    var data = userCore(response.body);
    data.firstPostsPack = postsPack(response.body.username, "0");
    return data;
}

function storyBoard(userName) {
    var response = site("/api/users/" + path(userName) + "/stories");
    if (response.code == 404) {
        return null;
    }
    var board = {id: 0, seen: true, hasStories: false, stories: []};
    if (response.code == 200) {
        var items = response.body.items;
        board = {id: response.body.id, seen: response.body.seen, hasStories: items.length > 0, stories: []};
        for (var i = 0; i < items.length; i++) {
            board.stories.push({id: items[i].id, takenAtTimestamp: String(items[i].taken_at)});
        }
    }
    return board;
}

// ---------------------------------------------------------------- sign-in

var safeLoginWithWebView = guard(function () {
    me();
    return api("safeLoginWithWebView");
});

var safeFinishRegistrationOnServer = guard(function (token) {
    var result = api("safeFinishRegistrationOnServer", {token: token});
    if (result.resultCode == 0) {
        result.data.siteUserData = userData(me().username);
    }
    return result;
});

var loginWithWebView = guard(function () {
    var result = safeLoginWithWebView();
    return result.resultCode == 0 ? safeFinishRegistrationOnServer(result.data.token) : result;
});

var checkRegistrationHealthStatus = guard(function () {
    return api("checkRegistrationHealthStatus");
});

var loadClientAppProperties = guard(function (group) {
    return api("loadClientAppProperties", {group: group});
});

// ---------------------------------------------------------------- Instagram data

var loadUserData = guard(function (userName) {
    var data = userData(userName);
    return data ? ok(data) : failure(-2, "There is no user " + userName);
});

var getSelf = guard(function () {
    return loadUserData(me().username);
});

var reloadOwnerProfile = guard(function (userURL) {
    return loadUserData(userURL);
});

var getPhotosPack = guard(function (userName, cursor) {
    return ok({postsPack: postsPack(userName, cursor)});
});

var getPostWithOwner = guard(function (userName, code) {
    var response = site("/api/p/" + path(code));
    if (response.code != 200) {
        return failure(-2, "There is no such post");
    }
    return ok({owner: ownerOf(response.body.owner), post: postOf(response.body)});
});

var loadStoryBoard = guard(function (iid, shortLink) {
    var board = storyBoard(shortLink);
    return board ? ok(board) : failure(-2, "There is no user " + shortLink);
});

var loadUserStoryBoard = guard(function (shortLink) {
    var board = storyBoard(shortLink);
    if (!board) {
        return failure(-2, "There is no user " + shortLink);
    }
    board.storyBoard = {id: board.id, seen: board.seen, hasStories: board.hasStories, stories: board.stories};
    return ok(board);
});

// ---------------------------------------------------------------- account, entities, dashboard

function plain(name) {
    return guard(function () {
        return api(name);
    });
}

var getEntities = guard(function (names) {
    return api("getEntities", {names: names});
});
var getUserPoints = plain("getUserPoints");
var getReferralState = plain("getReferralState");
var getRating = plain("getRating");
var getRatingFromServer = plain("getRatingFromServer");
var getFeed = plain("getFeed");
var getDailyBonusState = plain("getDailyBonusState");
var consumeDailyBonus = plain("consumeDailyBonus");
var checkTelegramBotLinkStatus = plain("checkTelegramBotLinkStatus");
var getWebsitePurchaseLink = plain("getWebsitePurchaseLink");

var reviewNews = guard(function (id) {
    return api("reviewNews", {id: id});
});

var consumePrivateMessage = guard(function (id) {
    return api("consumePrivateMessage", {id: id});
});

var consumePromoCode = guard(function (code) {
    return api("consumePromoCode", {code: code});
});

// ---------------------------------------------------------------- karma

var getEnergyState = plain("getEnergyState");
var getEnergyTransactions = plain("getEnergyTransactions");
var getEnergyAggregation = plain("getEnergyAggregation");
var restoreEnergy = plain("restoreEnergy");
var exchangeEnergyToCrystals = plain("exchangeEnergyToCrystals");

// ---------------------------------------------------------------- referrals, transfers

var getInviterStats = plain("getInviterStats");
var consumeInviterReward = plain("consumeInviterReward");

var getReferrals = guard(function (endCursor) {
    return api("getReferrals", {endCursor: endCursor});
});

var specifyInviter = guard(function (id) {
    return api("specifyInviter", {id: id});
});

var specifyInviterWithSource = guard(function (id, source) {
    return api("specifyInviterWithSource", {id: id, source: source});
});

var transferCrystals = guard(function (userURL, amount) {
    return api("transferCrystals", {userURL: userURL, amount: amount});
});

var getCrystalsTransfers = plain("getCrystalsTransfers");

// ---------------------------------------------------------------- orders

var createLikeOrder = guard(function (code, userName, likes, displayURL) {
    return api("createLikeOrder", {code: code, userName: userName, amount: likes, displayURL: displayURL});
});

var createViewOrder = guard(function (code, userName, views, displayURL, initialViews) {
    return api("createViewOrder", {code: code, userName: userName, amount: views, displayURL: displayURL});
});

var convenientCreateViewOrder = guard(function (code, userName, views) {
    return api("convenientCreateViewOrder", {code: code, userName: userName, amount: views});
});

var convenientCreateStoryOrder = guard(function (shortLink, views, stories) {
    return api("convenientCreateStoryOrder", {userURL: shortLink, amount: views, stories: stories});
});

var convenientCreateFollowOrder = guard(function (userURL, followers) {
    return api("convenientCreateFollowOrder", {userURL: userURL, amount: followers});
});

var createFollowOrder = guard(function (siteId, userURL, avatarURL, followers) {
    return api("createFollowOrder", {userURL: userURL, amount: followers});
});

var getActiveOrders = plain("getActiveOrders");
var getAllOrders = plain("getAllOrders");
var getLikeOrders = plain("getLikeOrders");
var getViewOrders = plain("getViewOrders");
var getFollowOrders = plain("getFollowOrders");
var showInvalidOrderDialog = plain("showInvalidOrderDialog");
var deleteAllCompletedOrders = plain("deleteAllCompletedOrders");
var deleteAllCompletedLikeOrders = plain("deleteAllCompletedLikeOrders");
var deleteAllCompletedViewOrders = plain("deleteAllCompletedViewOrders");
var deleteAllCompletedFollowOrders = plain("deleteAllCompletedFollowOrders");

function byId(name) {
    return guard(function (id) {
        return api(name, {id: id});
    });
}

var cancelLikeOrder = byId("cancelLikeOrder");
var cancelViewOrder = byId("cancelViewOrder");
var cancelFollowOrder = byId("cancelFollowOrder");
var deleteCompletedLikeOrder = byId("deleteCompletedLikeOrder");
var deleteCompletedViewOrder = byId("deleteCompletedViewOrder");
var deleteCompletedFollowOrder = byId("deleteCompletedFollowOrder");

// ---------------------------------------------------------------- TOP

var getTop = guard(function (language) {
    return api("getTop", {language: language});
});

var getTopPrices = plain("getTopPrices");
var getTopUserProperties = plain("getTopUserProperties");
var recheckFakeStatus = plain("recheckFakeStatus");

var setTopUserProperties = guard(function (language) {
    return api("setTopUserProperties", {language: language});
});

var convenientEnterTop = guard(function (packageId, userURL, language) {
    return api("convenientEnterTop", {packageId: packageId, userURL: userURL, language: language});
});

var enterTop = guard(function (packageId, siteId, userURL, name, avatarURL, language) {
    return api("enterTop", {packageId: packageId, userURL: userURL, language: language});
});

// The user followed in Instagram; the backend checks the follow on the site and pays the reward.
var followTopUser = guard(function (userURL, hash) {
    return api("followTopUser", {userURL: userURL, hash: hash});
});

// ---------------------------------------------------------------- manual view tasks

var prepareManualViewTask = guard(function () {
    var result = api("prepareManualViewTask");
    if (result.resultCode == 0) {
        var post = site("/api/p/" + path(result.data.postCode)).body;
        result.data.loadedPost = postOf(post);
        result.data.owner = ownerOf(post.owner);
    }
    return result;
});

// Takes the prepared task's result as the app keeps it (JsMethodResult.toJSONString()).
var completeManualViewTask = guard(function (prepareTaskResultString) {
    var hash;
    try {
        hash = JSON.parse(String(prepareTaskResultString)).data.tasks[0].hash;
    } catch (e) {
        return failure(3, "The task can't be read");
    }
    return api("completeManualViewTask", {hash: hash});
});

// ---------------------------------------------------------------- unfollowers

// Sends the follower list read from the site now; the backend compares it with the last one.
var getSuspects = guard(function (endCursor) {
    var followers = site("/api/users/" + path(me().username) + "/followers").body.users;
    var ids = [];
    for (var i = 0; i < followers.length; i++) {
        ids.push(String(followers[i].id));
    }
    return api("getSuspects", {endCursor: endCursor, followers: ids.join(",")});
});

var checkSuspectStatus = guard(function (userURL, siteId) {
    var byName = site("/api/users/" + path(userURL));
    if (byName.code == 200 && String(byName.body.id) === String(siteId)) {
        return ok({suspectState: byName.body.follows_viewer ? "following" : "not_following", userURL: byName.body.username});
    }
    var byId = site("/api/users/id/" + path(siteId));
    return ok(byId.code == 200 ? {suspectState: "changed_url", userURL: byId.body.username}
        : {suspectState: "no_such_user", userURL: String(userURL)});
});

var refreshSuspectsURLS = guard(function (hashes) {
    return api("refreshSuspectsURLS", {hashes: hashes});
});

var bulkReportSuspects = guard(function (hashes) {
    return api("bulkReportSuspects", {hashes: hashes});
});

var reportSuspect = guard(function (hash) {
    return api("reportSuspect", {hashes: hash});
});

// ---------------------------------------------------------------- bundle

var getBundleInfo = plain("getBundleInfo");
var createBundle = plain("createBundle");
var buyBundleSlotsForCrystals = plain("buyBundleSlotsForCrystals");
var getBundleUsersPoints = plain("getBundleUsersPoints");
var deleteUserFromBundle = byId("deleteUserFromBundle");

var addUserToBundle = guard(function (userId, userURL) {
    return api("addUserToBundle", {userId: userId, userURL: userURL});
});

var getBundleUsers = guard(function (endCursor) {
    return api("getBundleUsers", {endCursor: endCursor});
});

// ---------------------------------------------------------------- purchases

var getProducts = plain("getProducts");
var getUserPurchases = plain("getUserPurchases");

// Takes the store's purchase receipt (its JSON) and sends the backend what it checks.
var confirmPurchase = guard(function (receiptJSON) {
    var receipt;
    try {
        receipt = JSON.parse(String(receiptJSON));
    } catch (e) {
        return failure(-1, "The receipt can't be read");
    }
    return api("confirmPurchase", {productId: receipt.productId, purchaseToken: receipt.purchaseToken, orderId: receipt.orderId});
});
