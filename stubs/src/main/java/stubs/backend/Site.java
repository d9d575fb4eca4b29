/*
 * Stand-in backend (stubs/): the Instagram-like site under <base>/ig. A login page of its own sets
 * the site session cookie (sessionid); profile and post pages let a signed-in user follow and like;
 * a JSON API (<base>/ig/api/...) is what the engine scripts read and act through, as the viewer whose
 * session cookie they send.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Site {

    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final Store store;

    Site(Store store) {
        this.store = store;
    }

    void handle(BackendServer.Req req, String path) {
        synchronized (store) {
            Store.SiteUser viewer = viewer(store, req);
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            if (path.startsWith("/media/")) {
                req.type = "image/png";
                req.body = PIXEL;
            } else if (path.startsWith("/api/")) {
                if (viewer == null) {
                    req.status = 401;
                    req.json(Json.obj("error", "login_required"));
                } else {
                    api(req, viewer, parts);
                }
            } else if (path.startsWith("/accounts/login")) {
                login(req);
            } else if (path.startsWith("/accounts/logout")) {
                store.siteSessions.remove(req.cookies.get("sessionid"));
                req.redirect(req.base + "/ig/");
            } else if (parts.length == 1 && parts[0].isEmpty()) {
                req.html(viewer == null
                        ? "<p><a href=\"" + req.base + "/ig/accounts/login/\">Log in</a></p>"
                        : "<p>Logged in as @" + viewer.username + "</p>");
            } else {
                page(req, viewer, parts);
            }
        }
    }

    /** The site user whose session cookie the request carries, or null. */
    static Store.SiteUser viewer(Store store, BackendServer.Req req) {
        Long id = store.siteSessions.get(req.cookies.get("sessionid"));
        return id == null ? null : store.siteUsers.get(id);
    }

    private void login(BackendServer.Req req) {
        String error = "";
        if (req.method.equals("POST")) {
            Store.SiteUser user = store.siteUser(req.param("username"));
            if (user != null && user.password.equals(req.param("password"))) {
                String session = store.token();
                store.siteSessions.put(session, user.id);
                req.cookie("sessionid", session);
                req.redirect(req.base + "/ig/");
                return;
            }
            error = "<p>Wrong user name or password.</p>";
        }
        req.html(error + "<form method=\"post\" action=\"" + req.base + "/ig/accounts/login/\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Log in</button></form>");
    }

    /** HTML profile (/ig/<name>/) and post (/ig/p/<code>/) pages, with follow and like buttons. */
    private void page(BackendServer.Req req, Store.SiteUser viewer, String[] parts) {
        boolean post = parts[0].equals("p") && parts.length >= 2;
        String action = parts.length > (post ? 2 : 1) ? parts[post ? 2 : 1] : null;
        if (action != null && viewer != null && req.method.equals("POST")) {
            String error = post ? act(viewer, "p", parts[1], action) : act(viewer, "friendships", parts[0], action);
            if (error == null) {
                req.redirect(req.base + "/ig/" + (post ? "p/" + parts[1] : parts[0]) + "/");
                return;
            }
        }
        String self = req.base + "/ig/" + (post ? "p/" + parts[1] : parts[0]) + "/";
        if (post) {
            Store.Post p = store.post(parts[1]);
            if (p == null) {
                req.status = 404;
                req.html("<p>Post not found</p>");
                return;
            }
            boolean liked = viewer != null && p.likes.contains(viewer.id);
            req.html("<p>Post " + p.code + " by @" + store.siteUsers.get(p.ownerId).username + ", "
                    + p.likes.size() + " likes</p>" + button(self + (liked ? "unlike" : "like"), liked ? "Unlike" : "Like")
                    + button(self + "save", "Save"));
        } else {
            Store.SiteUser user = store.siteUser(parts[0]);
            if (user == null) {
                req.status = 404;
                req.html("<p>User not found</p>");
                return;
            }
            boolean following = viewer != null && user.followers.contains(viewer.id);
            req.html("<p>@" + user.username + " (" + user.fullName + "), " + user.followers.size() + " followers</p>"
                    + button(self + (following ? "unfollow" : "follow"), following ? "Unfollow" : "Follow"));
        }
    }

    private static String button(String action, String text) {
        return "<form method=\"post\" action=\"" + action + "\"><button type=\"submit\">" + text + "</button></form>";
    }

    private void api(BackendServer.Req req, Store.SiteUser viewer, String[] parts) {
        String section = parts.length > 1 ? parts[1] : "";
        String key = parts.length > 2 ? parts[2] : "";
        String action = parts.length > 3 ? parts[3] : null;
        if (req.method.equals("POST") && action != null) {
            String error = act(viewer, section, key, action);
            if (error != null) {
                req.status = 404;
                req.json(Json.obj("error", error));
            } else {
                req.json(Json.obj("status", "ok"));
            }
            return;
        }
        switch (section) {
            case "me":
                req.json(user(viewer, viewer, req.base));
                return;
            case "users": {
                Store.SiteUser user = key.equals("id") && action != null
                        ? store.siteUsers.get(parseLong(action)) : store.siteUser(key);
                if (user == null) {
                    notFound(req);
                } else if (key.equals("id") || action == null) {
                    req.json(user(user, viewer, req.base));
                } else if (user.isPrivate && user.id != viewer.id && !user.followers.contains(viewer.id)) {
                    req.status = 403;
                    req.json(Json.obj("error", "private"));
                } else if (action.equals("posts")) {
                    posts(req, user, viewer);
                } else if (action.equals("followers")) {
                    List<Object> users = new ArrayList<>();
                    for (long id : user.followers) {
                        users.add(Json.obj("id", id, "username", store.siteUsers.get(id).username));
                    }
                    req.json(Json.obj("users", users));
                } else if (action.equals("stories")) {
                    List<Object> items = new ArrayList<>();
                    boolean seen = true;
                    for (Store.Story story : user.stories) {
                        seen &= story.viewers.contains(viewer.id);
                        items.add(Json.obj("id", story.id, "taken_at", story.takenAt / 1000));
                    }
                    req.json(Json.obj("id", user.id, "seen", seen && !items.isEmpty(), "items", items));
                } else {
                    notFound(req);
                }
                return;
            }
            case "p": {
                Store.Post post = store.post(key);
                if (post == null) notFound(req);
                else req.json(post(post, viewer, req.base));
                return;
            }
            default:
                notFound(req);
        }
    }

    /** Viewer actions: like, unlike, save or view a post; follow or unfollow; see a story. */
    private String act(Store.SiteUser viewer, String section, String key, String action) {
        if (section.equals("p")) {
            Store.Post post = store.post(key);
            if (post == null) return "no_such_post";
            switch (action) {
                case "like": post.likes.add(viewer.id); return null;
                case "unlike": post.likes.remove(viewer.id); return null;
                case "save": post.saves.add(viewer.id); return null;
                case "view": post.viewers.add(viewer.id); return null;
                default: return "unknown_action";
            }
        }
        if (section.equals("friendships")) {
            Store.SiteUser user = store.siteUser(key);
            if (user == null) return "no_such_user";
            if (user.id == viewer.id) return "self";
            // This stub follows at once, even when the target is private, and user() always
            // reports requested_by_viewer as false. Instagram instead turns a follow of a private
            // account into a pending request that the owner must approve.
            if (action.equals("follow")) store.follow(viewer.id, user.id);
            else if (action.equals("unfollow")) store.unfollow(viewer.id, user.id);
            else return "unknown_action";
            return null;
        }
        if (section.equals("stories") && action.equals("seen")) {
            for (Store.SiteUser user : store.siteUsers.values()) {
                for (Store.Story story : user.stories) {
                    if (String.valueOf(story.id).equals(key)) {
                        story.viewers.add(viewer.id);
                        return null;
                    }
                }
            }
            return "no_such_story";
        }
        return "unknown_action";
    }

    private void posts(BackendServer.Req req, Store.SiteUser user, Store.SiteUser viewer) {
        int from = (int) parseLong(req.param("after"));
        int first = req.param("first") != null ? (int) parseLong(req.param("first")) : 12;
        List<Object> posts = new ArrayList<>();
        int to = Math.min(user.posts.size(), from + first);
        for (int i = Math.max(0, from); i < to; i++) {
            posts.add(post(user.posts.get(i), viewer, req.base));
        }
        req.json(Json.obj("posts", posts, "has_next", to < user.posts.size(), "end_cursor", String.valueOf(to)));
    }

    static Map<String, Object> user(Store.SiteUser user, Store.SiteUser viewer, String base) {
        return Json.obj(
                "id", user.id,
                "username", user.username,
                "full_name", user.fullName,
                "profile_pic_url", avatar(user, base),
                "has_profile_pic", user.hasAvatar,
                "is_private", user.isPrivate,
                "is_verified", user.verified,
                "follower_count", user.followers.size(),
                "following_count", user.following.size(),
                "media_count", user.posts.size(),
                "followed_by_viewer", viewer != null && user.followers.contains(viewer.id),
                "follows_viewer", viewer != null && user.following.contains(viewer.id),
                "requested_by_viewer", false,
                "blocked_by_viewer", false,
                "has_blocked_viewer", false);
    }

    private Map<String, Object> post(Store.Post post, Store.SiteUser viewer, String base) {
        Store.SiteUser owner = store.siteUsers.get(post.ownerId);
        return Json.obj(
                "id", String.valueOf(post.id),
                "shortcode", post.code,
                "owner", Json.obj("id", owner.id, "username", owner.username, "full_name", owner.fullName,
                        "profile_pic_url", avatar(owner, base)),
                "is_video", post.video,
                "display_url", base + "/ig/media/p/" + post.code + ".png",
                "video_url", post.video ? base + "/ig/media/v/" + post.code + ".mp4" : null,
                "taken_at", post.takenAt / 1000,
                "like_count", post.likes.size(),
                "view_count", post.viewers.size(),
                "comment_count", post.comments,
                "viewer_has_liked", post.likes.contains(viewer.id),
                "viewer_has_saved", post.saves.contains(viewer.id));
    }

    static String avatar(Store.SiteUser user, String base) {
        return base + "/ig/media/avatar/" + (user.hasAvatar ? String.valueOf(user.id) : "default") + ".png";
    }

    private static void notFound(BackendServer.Req req) {
        req.status = 404;
        req.json(Json.obj("error", "not_found"));
    }

    static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
