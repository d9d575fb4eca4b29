// Stand-in backend (stubs/): the EARNING engine script (the earnings SDK, EarningClientImpl).
// earnPoints does one earning step: the backend hands out someone's order, the engine does it on the
// site as the account (like, follow or story view), and the backend checks it there and pays.

function property(properties, name) {
    if (properties === null || properties === undefined) {
        return undefined;
    }
    if (typeof properties === "string") {
        try {
            return JSON.parse(properties)[name];
        } catch (e) {
            return undefined;
        }
    }
    var value = properties[name];
    if (value === undefined || typeof value === "function") {
        var suffix = name.charAt(0).toUpperCase() + name.substring(1);
        var getter = properties["get" + suffix] || properties["is" + suffix];
        value = typeof getter === "function" ? getter.call(properties) : undefined;
    }
    return value;
}

var earnPoints = guard(function (properties) {
    var taken = api("takeEarningTask", {shouldFollow: String(property(properties, "shouldFollow")) === "true"});
    if (taken.resultCode != 0 || !taken.data.task) {
        if (taken.resultCode == 0) {
            taken.data.gotten = {crystals: 0, karma: 0};
            taken.data.action = "none";
        }
        return taken;
    }
    var task = taken.data.task;
    if (task.type === "like") {
        site("/api/p/" + path(task.postCode) + "/like", "POST");
    } else if (task.type === "follow") {
        site("/api/friendships/" + path(task.userURL) + "/follow", "POST");
    } else {
        for (var i = 0; i < task.storyIds.length; i++) {
            site("/api/stories/" + path(task.storyIds[i]) + "/seen", "POST");
        }
    }
    return api("completeEarningTask", {hash: task.hash});
});
