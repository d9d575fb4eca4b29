/*
 * Stand-in backend (stubs/): the one store of the stand-in server. It holds both the Instagram-like
 * site (users, posts, stories, followers, site sessions) and the app's backend (accounts, balances,
 * orders, TOP, bundles, gift codes, purchases...), seeded below. Every reader and writer locks it.
 */
package stubs.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    // ---------------------------------------------------------------- the site (Instagram stand-in)

    static final class SiteUser {
        long id;
        String username;
        String password;
        String fullName;
        boolean isPrivate;
        boolean verified;
        boolean hasAvatar;
        final Set<Long> followers = new LinkedHashSet<>();
        final Set<Long> following = new LinkedHashSet<>();
        final List<Post> posts = new ArrayList<>();
        final List<Story> stories = new ArrayList<>();
    }

    static final class Post {
        long id;
        String code;
        long ownerId;
        boolean video;
        long takenAt;
        int comments;
        final Set<Long> likes = new LinkedHashSet<>();
        final Set<Long> saves = new LinkedHashSet<>();
        final Set<Long> viewers = new LinkedHashSet<>();
    }

    static final class Story {
        long id;
        long ownerId;
        long takenAt;
        final Set<Long> viewers = new LinkedHashSet<>();
    }

    final Map<Long, SiteUser> siteUsers = new LinkedHashMap<>();
    final Map<String, Long> siteSessions = new HashMap<>();

    // ---------------------------------------------------------------- the backend

    static final class Account {
        long serverId;
        long siteId;
        long createdAt;
        int crystals;
        int karma;
        int accessLevel;
        long premiumUntil;
        String topLanguage = "en";
        boolean topLanguageSpecified;
        long inviterId;
        boolean inviterSpecified;
        long invitedAt;
        int earnedAsReferral;
        int creditedToInviter;
        int pendingInviterCrystals;
        final List<long[]> inviterIncome = new ArrayList<>();   // {time, crystals}
        long dailyBonusAt;
        boolean telegramLinked;
        String telegramToken;
        int giftSlots;
        long lastEarnAt;
        final List<Long> topFollowTimes = new ArrayList<>();
        final Set<String> usedGiftCodes = new LinkedHashSet<>();
        final Set<Long> reviewedNews = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
        final List<Object[]> karmaLog = new ArrayList<>();     // {time, domain, delta}
        final List<Long> viewTasksDone = new ArrayList<>();
        /** Site ids of the account's followers as last seen, with the time each was first seen. */
        Map<Long, Long> followerSnapshot;
        final Map<Long, Suspect> suspects = new LinkedHashMap<>();
        Map<String, Object> preparedViewTask;                  // hash, orderId, preparedAt
        Map<String, Object> earningTask;                       // hash, type, orderId / topId
        int earnedCrystals;
    }

    static final class Message {
        long id;
        String subject;
        String body;
        long createdAt;
    }

    static final class Suspect {
        long relationId;
        long siteId;
        String username;
        long followedAt;
        String hash;
        boolean reported;
    }

    static final class Order {
        long id;
        String type;            // like, view, story, follow
        long ownerServerId;
        long targetSiteId;
        String postCode;
        String displayURL;
        int need;
        int got;
        int stories;
        int rate;               // crystals paid per unit
        boolean cancelled;
        boolean deleted;
        final Set<Long> doneBy = new LinkedHashSet<>();  // site ids that did it

        boolean completed() {
            return got >= need;
        }
    }

    static final class TopEntry {
        long id;
        long targetSiteId;
        long addedBy;
        String language;
        long until;
        int gotFollowers;
        String hash;
        final Set<Long> followedBy = new LinkedHashSet<>();
        /** Site ids the entry was listed to, each with whether it followed the target then. */
        final Map<Long, Boolean> followingWhenListed = new HashMap<>();
    }

    static final class Bundle {
        long id;
        long ownerServerId;
        long createdAt;
        int maxSlots;
        int boughtSlotsForCrystals;
        final Map<Long, long[]> members = new LinkedHashMap<>();   // serverId -> {addedAt, relationId}
    }

    static final class GiftCode {
        final String code;
        final int crystals;
        final int karma;
        final int slots;
        final int premiumDays;
        final int maxUses;
        int uses;

        GiftCode(String code, int crystals, int karma, int slots, int premiumDays, int maxUses) {
            this.code = code;
            this.crystals = crystals;
            this.karma = karma;
            this.slots = slots;
            this.premiumDays = premiumDays;
            this.maxUses = maxUses;
        }
    }

    static final class Purchase {
        String orderId;
        String productId;
        String kind;            // crystals, premium, slots
        long time;
        long serverId;
    }

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> registrationTokens = new HashMap<>();   // token -> site id
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Long, TopEntry> top = new LinkedHashMap<>();
    final Map<Long, Bundle> bundles = new LinkedHashMap<>();
    final Map<String, GiftCode> giftCodes = new LinkedHashMap<>();
    final List<Map<String, Object>> transfers = new ArrayList<>();
    final List<Map<String, Object>> news = new ArrayList<>();
    final Map<String, String> testPurchaseTokens = new HashMap<>();   // token -> productId
    final Map<String, String> clientAppProperties = new HashMap<>();  // name -> value a test set
    final Map<String, Purchase> purchases = new LinkedHashMap<>();

    /** The registration health the backend reports (checkRegistrationHealthStatus). */
    boolean registrationWorks = true;

    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    long id() {
        return ++nextId;
    }

    String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- rules shared by the handlers

    SiteUser siteUser(String username) {
        if (username == null) return null;
        String name = username.trim();
        if (name.startsWith("@")) name = name.substring(1);
        for (SiteUser user : siteUsers.values()) {
            if (user.username.equalsIgnoreCase(name)) return user;
        }
        return null;
    }

    Post post(String code) {
        for (SiteUser user : siteUsers.values()) {
            for (Post post : user.posts) {
                if (post.code.equals(code)) return post;
            }
        }
        return null;
    }

    Account accountBySite(long siteId) {
        for (Account account : accounts.values()) {
            if (account.siteId == siteId) return account;
        }
        return null;
    }

    Bundle bundleOf(long serverId) {
        for (Bundle bundle : bundles.values()) {
            if (bundle.members.containsKey(serverId)) return bundle;
        }
        return null;
    }

    /** Access level 1 (premium) while bought or given time lasts, else 0. */
    int accessLevel(Account account) {
        return account.premiumUntil > now() ? 1 : 0;
    }

    void addKarma(Account account, String domain, int delta) {
        account.karma = Math.max(0, account.karma + delta);
        account.karmaLog.add(new Object[]{now(), domain, delta});
    }

    void message(Account account, String subject, String body) {
        Message message = new Message();
        message.id = id();
        message.subject = subject;
        message.body = body;
        message.createdAt = now();
        account.messages.add(message);
    }

    /** An order is invalid while its post is gone or its target can't be seen (private). */
    boolean invalid(Order order) {
        SiteUser target = siteUsers.get(order.targetSiteId);
        if (target == null) return true;
        if (order.postCode != null && post(order.postCode) == null) return true;
        return target.isPrivate && !"follow".equals(order.type);
    }

    // ---------------------------------------------------------------- seed

    Store() {
        long day = 24L * 3600 * 1000;
        long t = now();
        user(101, "alice", "Alice Liddell", false, true, 7, 1, 2, t - 40 * day);
        user(102, "bob", "Bob Stone", false, true, 3, 1, 1, t - 30 * day);
        user(103, "carol", "Carol Reed", false, false, 1, 0, 0, t - 20 * day);
        user(104, "dave", "Dave Hill", true, true, 2, 0, 0, t - 25 * day);
        user(105, "erin", "Erin Moss", false, true, 6, 0, 3, t - 15 * day);
        user(106, "frank", "Frank Ode", false, true, 2, 0, 0, t - 10 * day);
        user(107, "grace", "Grace Fox", false, true, 4, 2, 1, t - 12 * day);
        user(108, "heidi", "Heidi Park", false, false, 0, 0, 0, t - 5 * day);
        follow(102, 101);
        follow(103, 101);
        follow(105, 101);
        follow(101, 102);
        follow(101, 105);
        follow(102, 105);
        follow(107, 105);
        follow(106, 107);
        follow(101, 107);

        giftCodes.put("WELCOME", new GiftCode("WELCOME", 100, 0, 0, 0, 1000));
        giftCodes.put("KARMA25", new GiftCode("KARMA25", 0, 25, 0, 0, 1000));
        giftCodes.put("SLOT", new GiftCode("SLOT", 0, 0, 1, 0, 1000));
        giftCodes.put("PREMIUM7", new GiftCode("PREMIUM7", 0, 0, 0, 7, 1000));
        giftCodes.put("LUCKY500", new GiftCode("LUCKY500", 500, 10, 0, 0, 1));

        news.add(Json.obj("id", 1L, "addedTime", t - 2 * day, "expirationTime", t + 30 * day,
                "title", "Welcome", "body", "Earn crystals in the TOP and with tasks, spend them on likes, views and followers.",
                "type", 0, "link", ""));
        news.add(Json.obj("id", 2L, "addedTime", t - day, "expirationTime", t + 30 * day,
                "title", "Gift codes", "body", "Enter the code WELCOME on the gift code screen.",
                "type", 0, "link", ""));
    }

    private void user(long id, String username, String fullName, boolean isPrivate, boolean hasAvatar,
                      int posts, int videos, int stories, long since) {
        SiteUser user = new SiteUser();
        user.id = id;
        user.username = username;
        user.password = "secret";
        user.fullName = fullName;
        user.isPrivate = isPrivate;
        user.hasAvatar = hasAvatar;
        user.verified = false;
        for (int i = 0; i < posts; i++) {
            Post post = new Post();
            post.id = id * 100 + i;
            post.code = username.substring(0, 2).toUpperCase() + (i + 1);
            post.ownerId = id;
            post.video = i < videos;
            post.takenAt = since + i * 3600_000L;
            post.comments = i;
            user.posts.add(0, post);
        }
        for (int i = 0; i < stories; i++) {
            Story story = new Story();
            story.id = id * 1000 + i;
            story.ownerId = id;
            story.takenAt = now() - (stories - i) * 3600_000L;
            user.stories.add(story);
        }
        siteUsers.put(id, user);
    }

    void follow(long follower, long followed) {
        siteUsers.get(follower).following.add(followed);
        siteUsers.get(followed).followers.add(follower);
    }

    void unfollow(long follower, long followed) {
        siteUsers.get(follower).following.remove(followed);
        siteUsers.get(followed).followers.remove(follower);
    }
}
