// Stand-in backend (stubs/): the EARNING engine script (the earnings SDK, EarningClientImpl).
// earnPoints does one earning step: the backend hands out someone's order, the engine does it on the
// site as the account (like, follow or story view), and the backend checks it there and pays.

// Reads a property of what the client passes: EarningProperties (a Java bean, which only a
// property access wraps for the script) or its JSON text.
function property(properties, name) {
    if (properties == null) {
        return undefined;
    }
    var value = Object(properties)[name];
    if (value === undefined) {
        try {
            value = JSON.parse(String(properties))[name];
        } catch (e) {
            value = undefined;
        }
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
