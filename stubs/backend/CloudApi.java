/*
 * Stand-in for the cloud-game server (part of the backend replacement, stubs/backend/Server; the
 * real server commands streaming machines and is not rebuilt). It answers the cloud plug-in's API
 * (com/cloud/core/request/IApi) under /api/v1|v2/platforms/mobile/ in its ApiResponse shape (code 0
 * for success, message, data): user info and play time of the data file's accounts ("cloudSeconds",
 * seconds left), the nodes' lines, the game resource (a session on the asked node at once, or,
 * where the data file's cloudNodes count the machines and none is free, a place in the node's
 * line that moves on with the wall clock until a machine is the start's), start, billing (deducts
 * the time played since the last report), end, clear and quitting the queue. No machine streams:
 * the session's weiling.sdkMsg gives the streaming SDK the session and node at this server's
 * address (the streaming core's stand-in plays the game server's part). Besides: the plug-in's
 * system config (the game's tenant for the streaming SDK, from the data file's publisher), the
 * cloud login of a host account (its real-name state from the data file's "realName") and the
 * caller's address.
 * Around a running game: the play-time record (the data file's seconds as a grant, one record a
 * session kept at each billing), the game's config (loading tips from its texts, the data file's
 * remaining-time tips and announcements), the app store's link, membership (the data file's
 * "vipExpireTime") and its shelves ("shelves"), real-name status, verification and registration
 * (an identity number's check digit and birth date), the exit popup of the running game and
 * reservations (subscribeapi, by the account's decimal uuid "fuid"). A minor (the data's "adult":
 * false) who has played the data's antiAddiction.dailyMillis today gets code 5007 at the login and
 * the billing.
 * The caller is the uuid of the path's base64 userId, or of the query userId, with its service
 * token (query "token"); an unknown user answers code 401, an unknown game 404.
 * Under /api/activity/v1/platforms/mobile/game-time/ it answers the reward videos (the data file's
 * "adReward"): the config with the ad positions and the user's count of ads watched, a temporary
 * key for the ad about to be shown, and the reward, which takes that key's signature of the request
 * once and adds the reward's minutes to the user's play time.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudApi {

    static final String V1 = "/api/v1/platforms/mobile/";
    static final String V2 = "/api/v2/platforms/mobile/";
    static final String AD_REWARD = "/api/activity/v1/platforms/mobile/game-time/";
    /** The signing secret the app's reward request carries (BusinessRepository.getAdReward). */
    static final String AD_SIGN_SECRET = "YOUR_SIGN_SECRET";

    /** One user's running session. */
    public static final class Session {
        public final String gameId;
        public final String nodeId;
        final String sessionId = UUID.randomUUID().toString();
        final String connectionId;
        long billedAt;
        boolean started;
        /** The data channel and input of the running stream (the streaming core's stand-in). */
        final java.util.List<byte[]> toGame = new java.util.concurrent.CopyOnWriteArrayList<>();
        final java.util.Queue<byte[]> toClient = new java.util.concurrent.ConcurrentLinkedQueue<>();
        final java.util.List<String> inputs = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The game server's commands to the client, "name base64(arg)". */
        final java.util.Queue<String> commands = new java.util.concurrent.ConcurrentLinkedQueue<>();

        Session(String gameId, String nodeId, String connectionId) {
            this.gameId = gameId;
            this.nodeId = nodeId;
            this.connectionId = connectionId;
        }
    }

    private final GameStore store;
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    /** Sessions that a later start of the same account replaced, until their client hears so. */
    private final Map<String, Session> taken = new ConcurrentHashMap<>();
    /** What the game server tells a taken session's client: the exit code and its reason's code. */
    static final String EXIT_SIGNED_IN_ELSEWHERE = "1001-100203002 signed in elsewhere";
    /** What the billing of a taken session answers with its code 5012. */
    public static final String SIGNED_IN_ELSEWHERE = "Your account started a game on another device";
    /** Reward videos watched per uuid, and the temporary key given for the uuid's next reward. */
    private final Map<Long, Integer> adsWatched = new ConcurrentHashMap<>();
    private final Map<Long, String> adKeys = new ConcurrentHashMap<>();

    CloudApi(GameStore store) {
        this.store = store;
    }

    /** Seconds of play left: the account's "cloudSeconds" in the data, which billing and rewards change. */
    private long secondsLeft(GameStore.User user) {
        return number(userData(user), "cloudSeconds", 0);
    }

    /** Adds (or with a negative value takes) seconds of play, down to none; the seconds left. */
    private synchronized long addSeconds(GameStore.User user, long seconds) {
        long left = Math.max(0L, secondsLeft(user) + seconds);
        userData(user).addProperty("cloudSeconds", left);
        return left;
    }

    /** The code of a minor who has played the day's allowance. */
    static final int ANTI_ADDICTION_LIMIT = 5007;

    /**
     * Whether a minor (the data's "adult": false, which a registration under 18 sets) has played
     * today's allowance, the data's antiAddiction.dailyMillis, counted from today's sessions.
     */
    private boolean playedOut(GameStore.User user) {
        if (adult(user)) {
            return false;
        }
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long played = 0;
        for (JsonObject change : changes(user)) {
            if (change.get("type").getAsInt() == 2 && number(change, "endTime", 0) >= today) {
                played += number(change, "seconds", 0) * 1000;
            }
        }
        return played >= number(store.object("antiAddiction"), "dailyMillis", 3600_000L);
    }

    /** Whether the account is an adult: unless its "adult" in the data says not. */
    private boolean adult(GameStore.User user) {
        JsonObject data = userData(user);
        return !data.has("adult") || data.get("adult").getAsBoolean();
    }

    /** Whether the account has passed real-name verification: its "realName" in the data. */
    boolean realNamed(GameStore.User user) {
        JsonObject data = userData(user);
        return data.has("realName") && data.get("realName").getAsBoolean();
    }

    static final String IP_ADDRESS = "/api/activity/v1/ip-address";

    static boolean handles(String path) {
        return path.startsWith(V1) || path.startsWith(V2) || path.startsWith(AD_REWARD) || IP_ADDRESS.equals(path);
    }

    JsonObject answer(String path, JsonObject params) {
        if (path.startsWith(AD_REWARD)) {
            return adReward(path.substring(AD_REWARD.length()), params);
        }
        if (IP_ADDRESS.equals(path)) {
            // the caller's address: the server takes connections on loopback only
            JsonObject ip = new JsonObject();
            ip.addProperty("addr", java.net.URI.create(store.baseUrl()).getHost());
            return ok(ip);
        }
        String[] p = path.substring(path.startsWith(V1) ? V1.length() : V2.length()).split("/");
        if (p.length == 2 && "system".equals(p[0]) && "config".equals(p[1])) {
            return systemConfig(param(params, "gameId"));
        }
        if (p.length == 3 && "cloud".equals(p[0]) && "users".equals(p[1]) && "login".equals(p[2])) {
            return login(param(params, "userId"), param(params, "token"));
        }
        // users/{userId}[/games/{gameId}/{action}], cloud/users/{userId}, games/{gameId}/{action}
        if (p.length == 3 && "cloud".equals(p[0]) && "users".equals(p[1])) {
            GameStore.User user = user(p[2], params);
            return user == null ? error(401, "unknown user") : game(param(params, "gameId")) == null
                    ? error(404, "no such game") : ok(userInfo(user));
        }
        if (p.length >= 3 && "users".equals(p[0])) {
            GameStore.User user = user(p[1], params);
            if (user == null) {
                return error(401, "unknown user");
            }
            if (p.length == 3 && ("clear".equals(p[2]) || "clear-all".equals(p[2]))) {
                release(sessions.remove(user.uuid));
                leaveLines("", user.uuid);
                return ok(new com.google.gson.JsonPrimitive("ok"));
            }
            if (p.length == 5 && "games".equals(p[2])) {
                return session(user, p[3], p[4], params);
            }
        }
        if (p.length == 3 && "games".equals(p[0])) {
            if (game(p[1]) == null) {
                return error(404, "no such game");
            }
            switch (p[2]) {
                case "stat-queue":
                    return statQueue(params);
                case "get-resource": {
                    GameStore.User user = user(param(params, "userId"), params);
                    return user == null ? error(401, "unknown user") : resource(user, p[1], params);
                }
                case "quit-queue":
                    leaveLines(param(params, "connectionId"), 0L);
                    return ok(new com.google.gson.JsonPrimitive("ok"));
                case "back":
                    return ok(new com.google.gson.JsonPrimitive("ok"));
                default:
                    break;
            }
        }
        JsonObject service = services(p, params);
        if (service != null) {
            return service;
        }
        return error(404, "no such path " + path);
    }

    /** The reward video config, a temporary key, or the reward for a watched video. */
    private JsonObject adReward(String action, JsonObject params) {
        GameStore.User user = user(param(params, "userId"), params);
        if (user == null) {
            return error(401, "unknown user");
        }
        JsonObject config = store.root.getAsJsonObject("adReward");
        int total = config.get("totalCount").getAsInt();
        int watched = adsWatched.getOrDefault(user.uuid, 0);
        JsonObject data = new JsonObject();
        switch (action) {
            case "ad-reward-video-config":
                data.add("adPositionIds", config.get("adPositionIds"));
                break;
            case "add-by-watching-ad/get-temporary-key": {
                String key = store.randomKey(16);
                adKeys.put(user.uuid, key);
                data.addProperty("temporaryKey", key);
                return ok(data);
            }
            case "add-by-watching-ad": {
                String key = adKeys.remove(user.uuid);
                if (key == null || !adSign(params, key).equalsIgnoreCase(param(params, "sign"))) {
                    return error(4005, "bad sign");
                }
                if (watched >= total) {
                    return error(4006, "no more rewards");
                }
                int minutes = config.get("minutes").getAsInt();
                long left = addSeconds(user, minutes * 60L);
                adsWatched.put(user.uuid, ++watched);
                data.addProperty("gameDuration", minutes);
                data.addProperty("remainLengthOfTime", left);
                break;
            }
            default:
                return error(404, "no such path " + action);
        }
        data.addProperty("viewedCount", watched);
        data.addProperty("totalCount", total);
        data.addProperty("isMax", watched >= total);
        return ok(data);
    }

    /** MD5 of the secret, the signed fields in name order and the temporary key. */
    private static String adSign(JsonObject params, String key) {
        StringBuilder text = new StringBuilder(AD_SIGN_SECRET).append('&');
        for (String name : new String[] {"adPositionId", "billGroupTag", "extraData", "gameId", "timestamp", "userId"}) {
            text.append(name).append('=').append(param(params, name)).append('&');
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(text.append("key=").append(key).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plug-in's configuration for one game: the streaming SDK's tenant (this server; the
     * tenant key and secret name the game's vendor, the data file's publisher) and the game's info.
     */
    private JsonObject systemConfig(String gameId) {
        JsonObject game = game(gameId);
        if (game == null) {
            return error(404, "no such game");
        }
        JsonObject vendor = new JsonObject();
        vendor.addProperty("baseUrl", store.baseUrl());
        String tenantKey = game.get("publisherName").getAsString();
        vendor.addProperty("tenantKey", tenantKey);
        vendor.addProperty("vendorId", Math.abs(tenantKey.hashCode() % 1000));
        // the SDK's init parameters, sealed under the tenant key as the SDK opens them
        // (GameConfigManager2.initSdk: METHODKEY_AESKEY, "key=...&secret=...&secretKey=...")
        String secret = Integer.toHexString(tenantKey.hashCode());
        vendor.addProperty("clientSecret", StreamPaas.encrypt("key=" + tenantKey + "&secret=" + secret
                + "&secretKey=" + new StringBuilder(secret).reverse(), tenantKey + com.obrevo.utils.ENCUtils.aeskey));
        JsonObject info = new JsonObject();
        info.addProperty("id", gameId);
        info.addProperty("hansName", game.get("gameName").getAsString());
        info.addProperty("packageName", game.get("packageName").getAsString());
        info.addProperty("staticIconUrl", store.baseUrl() + "/files/icon/" + gameId + ".png");
        // the super-resolution dialog's demo: the game's video
        info.addProperty("superResolutionDisplayUrl", store.videoUrl(Long.parseLong(gameId)));
        info.addProperty("status", 0);
        // the game as the streaming PaaS knows it
        info.addProperty("vendorSourceId", "wl" + gameId);
        JsonObject channel = new JsonObject();
        channel.addProperty("mediaChannel", "");
        channel.addProperty("originPkgChannel", "");
        JsonObject data = new JsonObject();
        data.add("vendorConfig", vendor);
        data.add("gameInfo", info);
        data.add("channelInfo", channel);
        data.addProperty("selfUpdateConfig", false);
        return ok(data);
    }

    /**
     * The cloud login: a host account (decimal uuid and its service token) gets its cloud user id
     * and token (here the same pair) and its real-name state from the data file; code 1000 inside
     * data means done.
     */
    private JsonObject login(String userId, String token) {
        GameStore.User user;
        try {
            user = store.user(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            user = null;
        }
        if (user == null || !user.serviceToken.equals(token)) {
            return error(401, "unknown user");
        }
        if (playedOut(user)) {
            return error(ANTI_ADDICTION_LIMIT, "anti-addiction limit reached");
        }
        JsonObject data = new JsonObject();
        data.addProperty("realName", realNamed(user));
        data.addProperty("mid", String.valueOf(user.mid));
        data.addProperty("userId", String.valueOf(user.uuid));
        data.addProperty("token", user.serviceToken);
        data.addProperty("code", 1000);
        data.addProperty("message", "");
        return ok(data);
    }

    private JsonObject userInfo(GameStore.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("nickName", user.nickname);
        info.addProperty("headImgTs", String.valueOf(user.headImgTs));
        info.addProperty("membership", membership(user));
        info.addProperty("membershipExpireTime", vipExpireTime(user));
        long left = secondsLeft(user);
        info.addProperty("lengthOfTime", left / 60);
        info.addProperty("remainLengthOfTime", left);
        info.addProperty("priorityQueuedTimes", 0);
        info.addProperty("priorityQueuedSavedSeconds", 0);
        info.addProperty("timestamp", System.currentTimeMillis());
        info.add("userQueueInterests", new JsonArray());
        return info;
    }

    /**
     * The asked nodes' lines: how many wait (members and other players) and how long a new start
     * would wait there; a member waits only for the members' part (Repository.getQueueState).
     */
    private JsonObject statQueue(JsonObject params) {
        JsonArray list = new JsonArray();
        if (params.has("nodes") && params.get("nodes").isJsonArray()) {
            long now = System.currentTimeMillis();
            for (JsonElement node : params.getAsJsonArray("nodes")) {
                JsonObject n = new JsonObject();
                n.addProperty("node", node.getAsString());
                Line line = line(node.getAsString());
                int members = 0;
                int waiting = 0;
                long memberWait = 0;
                long wait = 0;
                if (line != null) {
                    synchronized (line) {
                        line.advance(now, granted);
                        waiting = line.waiting.size();
                        members = line.members();
                        memberWait = line.waitSeconds(members + 1, now);
                        wait = line.waitSeconds(waiting + 1, now);
                    }
                }
                n.addProperty("waitingNum", waiting);
                n.addProperty("ordinaryQueueLength", waiting - members);
                n.addProperty("memberQueueLength", members);
                n.addProperty("ordinaryNeedWaitSeconds", wait - memberWait);
                n.addProperty("memberNeedWaitSeconds", memberWait);
                n.addProperty("nodeDisplayStatus", 1);
                list.add(n);
            }
        }
        return ok(list);
    }

    /**
     * One start waiting in a node's line (another device's player when uuid is 0); a member's start
     * goes ahead of the other players', the seconds it saved kept.
     */
    static final class Ticket {
        final String connectionId = UUID.randomUUID().toString();
        final long uuid;
        final String gameId;
        final boolean member;
        long savedSeconds;

        Ticket(long uuid, String gameId, boolean member) {
            this.uuid = uuid;
            this.gameId = gameId;
            this.member = member;
        }
    }

    /**
     * The line of a node whose machines the data file counts (cloudNodes[].freeMachines): a start
     * takes a free machine while nobody waits, else it joins the line, behind the data file's
     * "waiting" players of other devices. Every "secondsPerPlace" seconds of the wall clock while
     * someone waits, a machine frees (a player ends) and the head of the line takes it; a session
     * of this server that ends frees its machine too.
     */
    static final class Line {
        final long placeMillis;
        int free;
        long nextFree;
        final java.util.List<Ticket> waiting = new java.util.ArrayList<>();

        Line(int free, int others, long placeMillis, long now) {
            this.free = free;
            this.placeMillis = placeMillis;
            for (int i = 0; i < others; i++) {
                waiting.add(new Ticket(0L, "", false));
            }
            nextFree = now + placeMillis;
        }

        /** Hands the machines freed by now to the head of the line; this server's starts are granted. */
        void advance(long now, Map<String, Ticket> granted) {
            while (!waiting.isEmpty() && (free > 0 || now >= nextFree)) {
                if (free > 0) {
                    free--;
                } else {
                    nextFree += placeMillis;
                }
                Ticket head = waiting.remove(0);
                if (head.uuid != 0L) {
                    granted.put(head.connectionId, head);
                }
            }
            if (waiting.isEmpty()) {
                nextFree = Math.max(nextFree, now + placeMillis);
            }
        }

        int members() {
            int members = 0;
            for (Ticket t : waiting) {
                members += t.member ? 1 : 0;
            }
            return members;
        }

        /** Seconds until the start at this place (1: the head) gets a machine. */
        long waitSeconds(int place, long now) {
            if (place == 1 && free > 0) {
                return 0;
            }
            return (nextFree - now + (place - 1) * placeMillis + 999) / 1000;
        }

        void join(Ticket ticket) {
            int at = waiting.size();
            if (ticket.member) {
                at = members();
                ticket.savedSeconds = (waiting.size() - at) * placeMillis / 1000;
            }
            waiting.add(at, ticket);
        }
    }

    /** The lines by node id, made when a node the data file counts machines of is first asked for. */
    private final Map<String, Line> lines = new ConcurrentHashMap<>();
    /** This server's starts whose turn came, by connection id, until their next poll takes the session. */
    private final Map<String, Ticket> granted = new ConcurrentHashMap<>();

    /** The node's line, or null where the data file counts no machines (every start gets one). */
    private Line line(String nodeId) {
        for (JsonElement e : store.array("cloudNodes")) {
            JsonObject node = e.getAsJsonObject();
            if (node.get("nodeId").getAsString().equals(nodeId) && node.has("freeMachines")) {
                return lines.computeIfAbsent(nodeId, id -> new Line(node.get("freeMachines").getAsInt(),
                        (int) number(node, "waiting", 0), number(node, "secondsPerPlace", 5) * 1000,
                        System.currentTimeMillis()));
            }
        }
        return null;
    }

    /** A session's machine is free again. */
    private void release(Session session) {
        Line line = session == null ? null : lines.get(session.nodeId);
        if (line != null) {
            synchronized (line) {
                line.free++;
                line.advance(System.currentTimeMillis(), granted);
            }
        }
    }

    /** Leaves the line: the start of this connection (quit-queue), or every start of an account (clear). */
    private void leaveLines(String connectionId, long uuid) {
        granted.values().removeIf(t -> t.connectionId.equals(connectionId) || t.uuid == uuid);
        for (Line line : lines.values()) {
            synchronized (line) {
                line.waiting.removeIf(t -> t.uuid != 0L && (t.connectionId.equals(connectionId) || t.uuid == uuid));
            }
        }
    }

    /**
     * The start of a game on the asked node (extEndpointInfo's nodes): a session at once where a
     * machine is free, else a place in the node's line, which each poll (with the connection id
     * it got) answers with the place, how many wait and the seconds left, until a machine is its.
     */
    private JsonObject resource(GameStore.User user, String gameId, JsonObject params) {
        if (secondsLeft(user) <= 0) {
            return error(4003, "no play time left");
        }
        String nodeId = "";
        if (params.has("extEndpointInfo")) {
            try {
                JsonArray nodes = com.google.gson.JsonParser.parseString(param(params, "extEndpointInfo"))
                        .getAsJsonObject().getAsJsonArray("sortNodes");
                if (nodes != null && nodes.size() > 0) {
                    nodeId = nodes.get(0).getAsString();
                }
            } catch (RuntimeException e) {
                return error(400, "bad extEndpointInfo");
            }
        }
        String connectionId = param(params, "connectionId");
        Line line = line(nodeId);
        if (line != null) {
            long now = System.currentTimeMillis();
            synchronized (line) {
                line.advance(now, granted);
                Ticket mine = null;
                for (Ticket t : line.waiting) {
                    mine = t.uuid == user.uuid && t.connectionId.equals(connectionId) ? t : mine;
                }
                Ticket turn = granted.get(connectionId);
                if (mine == null && turn != null && turn.uuid == user.uuid) {
                    granted.remove(connectionId);
                } else if (mine == null && line.waiting.isEmpty() && line.free > 0) {
                    line.free--;
                    connectionId = "";
                } else {
                    if (mine == null) {
                        mine = new Ticket(user.uuid, gameId, membership(user) == 1);
                        line.join(mine);
                    }
                    return queued(user, mine, line, now);
                }
            }
        }
        Session session = new Session(gameId, nodeId, connectionId.isEmpty() ? UUID.randomUUID().toString() : connectionId);
        Session replaced = sessions.put(user.uuid, session);
        if (replaced != null && replaced.started) {
            // the account signed in to play elsewhere: the game server ends the session it played
            taken.put(replaced.sessionId, replaced);
        }
        JsonObject custom = new JsonObject();
        custom.addProperty("weiling.sessionId", session.sessionId);
        custom.addProperty("weiling.nodeId", nodeId);
        custom.addProperty("weiling.provider", provider(nodeId));
        custom.addProperty("weiling.sdkMsg", sdkMsg(user, gameId, nodeId, session));
        custom.addProperty("weiling.recordid", session.sessionId);
        custom.addProperty("weiling.gameId", "wl" + gameId);
        JsonObject sdk = new JsonObject();
        sdk.addProperty("gameId", gameId);
        sdk.add("customData", custom);
        sdk.addProperty("userId", String.valueOf(user.uuid));
        JsonObject data = new JsonObject();
        data.addProperty("gameId", gameId);
        data.addProperty("queueLength", 0);
        data.addProperty("memberQueueLength", 0);
        data.addProperty("approximationWaitingSeconds", 0);
        data.addProperty("memberSavedSeconds", 0);
        data.addProperty("ticket", session.sessionId);
        data.addProperty("connectionId", session.connectionId);
        data.add("customData", custom);
        data.addProperty("state", "GR_PLAYING");
        data.addProperty("userId", String.valueOf(user.uuid));
        data.addProperty("queue", 0);
        data.add("sdkParams", sdk);
        return ok(data);
    }

    /** A start waiting in the line: its place, how many wait, the seconds left; no session yet. */
    private static JsonObject queued(GameStore.User user, Ticket ticket, Line line, long now) {
        int place = line.waiting.indexOf(ticket) + 1;
        int members = line.members();
        JsonObject data = new JsonObject();
        data.addProperty("gameId", ticket.gameId);
        data.addProperty("queueLength", line.waiting.size() - members);
        data.addProperty("memberQueueLength", members);
        data.addProperty("approximationWaitingSeconds", line.waitSeconds(place, now));
        data.addProperty("memberSavedSeconds", ticket.savedSeconds);
        data.addProperty("ticket", "");
        data.addProperty("connectionId", ticket.connectionId);
        data.addProperty("state", "GR_QUEUE");
        data.addProperty("userId", String.valueOf(user.uuid));
        data.addProperty("queue", place);
        return ok(data);
    }

    /**
     * What the streaming SDK connects with (com/obrevo/entities/WLCGSDKGameParam), sealed under the
     * game's tenant key as the SDK opens it: the session on the node, at this server's address
     * (the streaming core's stand-in takes the connection; no game server is rebuilt).
     */
    private String sdkMsg(GameStore.User user, String gameId, String nodeId, Session session) {
        java.net.URI base = java.net.URI.create(store.baseUrl());
        JsonObject param = new JsonObject();
        param.addProperty("gameId", "wl" + gameId);
        param.addProperty("nodeId", nodeId);
        param.addProperty("userId", String.valueOf(user.uuid));
        param.addProperty("uuId", session.connectionId);
        param.addProperty("recordId", session.sessionId);
        param.addProperty("gsId", session.sessionId);
        param.addProperty("serverLocation", base.getHost() + ":" + base.getPort());
        param.addProperty("provide", provider(nodeId));
        param.addProperty("schemeType", "ARM_GAME");
        // no super-resolution on these nodes (SuperResolutionResultEnum.NOT_SUPPORT)
        param.addProperty("hasSre", true);
        param.addProperty("sre", 0);
        // the game server to connect to and the key that starts this session on it
        JsonObject other = new JsonObject();
        other.addProperty("m", session.connectionId);
        other.addProperty("gsIp", base.getHost());
        other.addProperty("tcpPort", String.valueOf(base.getPort()));
        param.addProperty("otherParams", other.toString());
        param.addProperty("packedData", session.sessionId);
        String tenantKey = game(gameId).get("publisherName").getAsString();
        return StreamPaas.encrypt(param.toString(), StreamPaas.md5(tenantKey + com.obrevo.utils.ENCUtils.aeskey));
    }

    static boolean handlesStream(String path) {
        return path.startsWith("/stream/");
    }

    /**
     * The game server's side of a running session, as the streaming core's stand-in reaches it:
     * /stream/{session}/start (the start key: known session or 404), pipe (a data-channel message
     * to the game, form field "data", base64), input (input events, "event", one a line), messages (what the
     * game sent to the client since the last call, one base64 message a line, then the game
     * server's commands, a command and its base64 argument a line; for a session that another
     * start of its account took, the line "exit code-reason"). Null: no session.
     */
    String stream(String path, JsonObject params) {
        String[] p = path.split("/");
        Session session = p.length == 4 ? sessionById(p[2]) : null;
        if (session == null && p.length == 4 && "messages".equals(p[3]) && taken.remove(p[2]) != null) {
            return "exit " + EXIT_SIGNED_IN_ELSEWHERE + "\n";
        }
        if (session == null) {
            return null;
        }
        switch (p[3]) {
            case "start":
                return "ok";
            case "pipe":
                session.toGame.add(Base64.getDecoder().decode(param(params, "data")));
                return "ok";
            case "input":
                // the events sent while the link was busy come together, one a line
                session.inputs.addAll(java.util.Arrays.asList(param(params, "event").split("\n")));
                return "ok";
            case "messages": {
                StringBuilder lines = new StringBuilder();
                byte[] message;
                while ((message = session.toClient.poll()) != null) {
                    lines.append(Base64.getEncoder().encodeToString(message)).append('\n');
                }
                for (String command; (command = session.commands.poll()) != null; ) {
                    lines.append(command).append('\n');
                }
                return lines.toString();
            }
            default:
                return null;
        }
    }

    /** The running session of an account, or null. */
    public Session session(long uuid) {
        return sessions.get(uuid);
    }

    /** The game of a session sends a data-channel message to the client. */
    public void sendToClient(Session session, byte[] message) {
        session.toClient.add(message);
    }

    /** The game server sends a command (such as CAMERA_STATUS, the game's camera request) to the client. */
    public void sendCommand(Session session, String command, String arg) {
        session.commands.add(command + " " + Base64.getEncoder().encodeToString(arg.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /**
     * The game of a session sends a pipe message (cmd, sid, ts, data) as the client's pipe reads it
     * (com/cloud/core/pipe): its content sealed with AES under the pipe's key, then base64.
     */
    public void sendPipeToClient(Session session, String cmd, String sid, String content) throws Exception {
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                com.cloud.core.CloudConstants.INSTANCE.getDd().getBytes(StandardCharsets.UTF_8), "AES"));
        JsonObject message = new JsonObject();
        message.addProperty("cmd", cmd);
        message.addProperty("sid", sid);
        message.addProperty("ts", System.currentTimeMillis());
        message.addProperty("data", Base64.getEncoder().encodeToString(aes.doFinal(content.getBytes(StandardCharsets.UTF_8))));
        sendToClient(session, message.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The data-channel messages the client sent to a session's game. */
    public java.util.List<byte[]> receivedByGame(Session session) {
        return session.toGame;
    }

    /** The input events that reached a session ("touch action id x y", "text ...", "event ...", "audio n", "video n"). */
    public java.util.List<String> inputs(Session session) {
        return session.inputs;
    }

    private Session sessionById(String sessionId) {
        for (Session session : sessions.values()) {
            if (session.sessionId.equals(sessionId)) {
                return session;
            }
        }
        return null;
    }

    /** The provider of a node of the data file ("" for an unknown node). */
    private String provider(String nodeId) {
        for (JsonElement e : store.array("cloudNodes")) {
            if (e.getAsJsonObject().get("nodeId").getAsString().equals(nodeId)) {
                return e.getAsJsonObject().get("provide").getAsString();
            }
        }
        return "";
    }

    /**
     * start, billing and end of the user's session; the time played is deducted at each report. The
     * billing of a session that a later start of the account took answers 5012 (the user kicked).
     */
    private JsonObject session(GameStore.User user, String gameId, String action, JsonObject params) {
        if (game(gameId) == null) {
            return error(404, "no such game");
        }
        if ("billing".equals(action) && taken.containsKey(param(params, "sessionId"))) {
            return error(5012, SIGNED_IN_ELSEWHERE);
        }
        Session session = sessions.get(user.uuid);
        if (session == null || !session.gameId.equals(gameId)) {
            return error(4004, "no session for this game");
        }
        long now = System.currentTimeMillis();
        if ("start".equals(action)) {
            session.started = true;
            session.billedAt = now;
            // the play-time record's grant: the time the account has as its session starts
            changes(user);
        } else if ("billing".equals(action) || "end".equals(action)) {
            if (!session.started) {
                return error(4004, "session not started");
            }
            long played = (now - session.billedAt) / 1000;
            session.billedAt += played * 1000;
            addSeconds(user, -played);
            recordPlay(user, session, played, now);
            if ("end".equals(action)) {
                release(sessions.remove(user.uuid));
            } else if (playedOut(user)) {
                return error(ANTI_ADDICTION_LIMIT, "anti-addiction limit reached");
            }
        } else {
            return error(404, "no such action " + action);
        }
        long left = secondsLeft(user);
        JsonObject data = new JsonObject();
        data.addProperty("gameId", gameId);
        data.addProperty("availablePlayMinutes", left / 60);
        data.addProperty("availablePlaySeconds", left);
        if (!"start".equals(action)) {
            data.addProperty("leftMillis", left * 1000);
        }
        data.addProperty("message", "");
        data.addProperty("userId", String.valueOf(user.uuid));
        return ok(data);
    }

    /** The account of a base64 (URL-safe, unpadded) decimal uuid whose service token is "token". */
    private GameStore.User user(String base64Uuid, JsonObject params) {
        try {
            long uuid = Long.parseLong(new String(Base64.getUrlDecoder().decode(base64Uuid), StandardCharsets.UTF_8));
            GameStore.User user = store.user(uuid);
            return user != null && user.serviceToken.equals(param(params, "token")) ? user : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JsonObject game(String gameId) {
        try {
            return store.game(Long.parseLong(gameId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String param(JsonObject params, String name) {
        return params.has(name) && params.get(name).isJsonPrimitive() ? params.get(name).getAsString() : "";
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("message", "");
        out.add("data", data);
        return out;
    }

    private static JsonObject error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return out;
    }

    // The services around a running game: the play-time record, the game's config, the app
    // store's link, membership and shelves, real-name, the exit popup and reservations.

    /** Play-time changes per uuid, newest first: the data file's time as a grant, then one a session. */
    private final Map<Long, java.util.List<JsonObject>> changes = new ConcurrentHashMap<>();
    /** The consumption record of each session, by session id. */
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    /** Real-name registrations made through realname/register, per uuid. */
    private final Map<Long, JsonObject> identities = new ConcurrentHashMap<>();
    /** The game ids each uuid reserved through subscribeapi/make. */
    private final Map<Long, java.util.Set<Long>> reservations = new ConcurrentHashMap<>();

    static final String EXIT_POPUP = "/api/activity/v1/platforms/mobile/resource/exit/popup";
    static final String SUBSCRIBE = "/subscribeapi/";

    /** Paths outside the cloud API's prefixes that it answers too (see serviceAnswer). */
    static boolean handlesServices(String path) {
        return EXIT_POPUP.equals(path) || path.startsWith(SUBSCRIBE);
    }

    /** The exit popup (the caller's running game) and the reservations (make, status). */
    JsonObject serviceAnswer(String path, JsonObject params) {
        if (EXIT_POPUP.equals(path)) {
            GameStore.User user = caller(params);
            Session session = user == null ? null : sessions.get(user.uuid);
            return user == null ? error(401, "unknown user")
                    : session == null ? error(404, "no game running") : ok(downloadResource(session.gameId));
        }
        GameStore.User user;
        try {
            user = store.user(Long.parseLong(param(params, "fuid")));
        } catch (NumberFormatException e) {
            user = null;
        }
        JsonObject out = new JsonObject();
        if (user == null) {
            out.addProperty("errCode", 401);
            out.addProperty("errMsg", "unknown user");
            return out;
        }
        java.util.Set<Long> reserved = reservations.computeIfAbsent(user.uuid, k -> ConcurrentHashMap.newKeySet());
        if (path.equals(SUBSCRIBE + "make")) {
            if (game(param(params, "gameId")) == null) {
                out.addProperty("errCode", 404);
                out.addProperty("errMsg", "no such game");
                return out;
            }
            reserved.add(Long.parseLong(param(params, "gameId")));
        } else if (path.equals(SUBSCRIBE + "status")) {
            JsonArray states = new JsonArray();
            if (params.has("gameIds") && params.get("gameIds").isJsonArray()) {
                for (JsonElement id : params.getAsJsonArray("gameIds")) {
                    states.add(reserved.contains(id.getAsLong()));
                }
            }
            out.add("data", states);
        } else {
            out.addProperty("errCode", 404);
            out.addProperty("errMsg", "no such path " + path);
            return out;
        }
        out.addProperty("errCode", 0);
        out.addProperty("errMsg", "");
        return out;
    }

    /** The answers under the API's prefixes that answer() leaves; null for a path it doesn't know. */
    private JsonObject services(String[] p, JsonObject params) {
        if (p.length == 5 && "users".equals(p[0]) && "resources".equals(p[2]) && "pageable".equals(p[4])) {
            return resourceChanges(user(p[1], params), params);
        }
        if (p.length == 4 && "cloud".equals(p[0]) && "users".equals(p[1]) && "membership".equals(p[3])) {
            GameStore.User user = user(p[2], params);
            return user == null ? error(401, "unknown user") : ok(userInfo(user));
        }
        if (p.length == 3 && "games".equals(p[0]) && "config-info".equals(p[2])) {
            return ok(configInfo(p[1]));
        }
        if (p.length == 3 && "games".equals(p[0]) && "getMarketDeeplink".equals(p[2])) {
            JsonObject link = new JsonObject();
            link.addProperty("gameStatus", 1);
            link.addProperty("deeplink", "market://details?id=" + game(p[1]).get("packageName").getAsString()
                    + "&senderPackageName=" + param(params, "senderPackageName")
                    + "&channelId=" + param(params, "channelId") + "&detailStyle=" + param(params, "detailStyle"));
            return ok(link);
        }
        if (p.length == 4 && "store".equals(p[0]) && "shelves".equals(p[1])) {
            for (JsonElement e : store.array("shelves")) {
                if (e.getAsJsonObject().get("shelfId").getAsString().equals(p[3])) {
                    return ok(e.getAsJsonObject().getAsJsonArray("skus"));
                }
            }
            return error(404, "no such shelf");
        }
        if (p.length == 2 && "realname".equals(p[0])) {
            return realName(p[1], params);
        }
        return null;
    }

    /** One page (1-based) of the caller's changes of the asked resources ("500,1000"). */
    private JsonObject resourceChanges(GameStore.User user, JsonObject params) {
        if (user == null) {
            return error(401, "unknown user");
        }
        java.util.List<String> ids = java.util.Arrays.asList(param(params, "resourceId").split(","));
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject change : changes(user)) {
            if (ids.contains(change.get("resourceId").getAsString())) {
                list.add(change);
            }
        }
        int page = (int) number(params, "page", 1);
        int size = Math.max(1, (int) number(params, "size", 20));
        JsonArray items = new JsonArray();
        for (JsonObject change : GameStore.page(list, page, size)) {
            items.add(change.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("totalPage", Math.max(1, (list.size() + size - 1) / size));
        data.add("changes", items);
        return ok(data);
    }

    private java.util.List<JsonObject> changes(GameStore.User user) {
        return changes.computeIfAbsent(user.uuid, k -> {
            java.util.List<JsonObject> list = new java.util.concurrent.CopyOnWriteArrayList<>();
            JsonObject grant = new JsonObject();
            grant.addProperty("resourceId", DURATION_RESOURCE);
            grant.addProperty("resourceName", "Play time");
            grant.addProperty("type", 3);
            grant.addProperty("timestamp", 0L);
            grant.addProperty("value", number(userData(user), "cloudSeconds", 0) / 60);
            list.add(grant);
            return list;
        });
    }

    /** The play time resource that the data file's seconds are (the app asks for "500,1000"). */
    private static final int DURATION_RESOURCE = 1000;

    /** Keeps the session's consumption record up to date at each billing: minutes used, start, end. */
    private void recordPlay(GameStore.User user, Session session, long played, long now) {
        JsonObject record = records.computeIfAbsent(session.sessionId, k -> {
            JsonObject r = new JsonObject();
            r.addProperty("resourceId", DURATION_RESOURCE);
            r.addProperty("type", 2);
            r.addProperty("gameId", session.gameId);
            r.addProperty("gameName", game(session.gameId).get("gameName").getAsString());
            r.addProperty("startTime", now - played * 1000);
            r.addProperty("gameDuration", 0);
            changes(user).add(0, r);
            return r;
        });
        synchronized (record) {
            long seconds = record.has("seconds") ? record.get("seconds").getAsLong() + played : played;
            int minutes = (int) ((seconds + 59) / 60);
            record.addProperty("seconds", seconds);
            record.addProperty("endTime", now);
            record.addProperty("timestamp", now);
            record.addProperty("gameDuration", minutes);
            record.addProperty("value", -minutes);
        }
    }

    /** The game's page config: its loading tips, the data file's remaining-time tips and announcements. */
    private JsonObject configInfo(String gameId) {
        JsonObject game = game(gameId);
        JsonObject config = new JsonObject();
        JsonArray tips = new JsonArray();
        tips.add(game.get("shortDesc").getAsString());
        tips.add(game.get("desc").getAsString());
        config.add("loadingTips", tips);
        config.add("remainTimeTips", store.array("remainTimeTips"));
        JsonArray announcements = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : store.array("announcements")) {
            JsonObject a = e.getAsJsonObject();
            if ((!a.has("gameId") || a.get("gameId").getAsString().equals(gameId))
                    && number(a, "startTime", 0) <= now && now < number(a, "endTime", Long.MAX_VALUE)) {
                announcements.add(a);
            }
        }
        config.add("announcement", announcements);
        return config;
    }

    /** The download offer of a game (the app store's channel). */
    private JsonObject downloadResource(String gameId) {
        JsonObject game = game(gameId);
        JsonObject data = new JsonObject();
        data.addProperty("gameId", gameId);
        data.addProperty("downloadChannel", 0);
        data.addProperty("packageName", game.get("packageName").getAsString());
        data.addProperty("gameName", game.get("gameName").getAsString());
        data.addProperty("icon", store.baseUrl() + "/files/icon/" + gameId + ".png");
        data.addProperty("brief", game.get("shortDesc").getAsString());
        return data;
    }

    /**
     * realname/userStatus and verify: the caller's state; register: a name and an 18-digit
     * identity number (its check digit and birth date) make the caller real-named, adult from
     * 18 years on.
     */
    private JsonObject realName(String action, JsonObject params) {
        GameStore.User user = caller(params);
        if (user == null) {
            return error(401, "unknown user");
        }
        if ("register".equals(action)) {
            String id = param(params, "identity").toUpperCase(java.util.Locale.ROOT);
            java.time.LocalDate birth = birthDate(id);
            if (param(params, "name").trim().isEmpty() || birth == null) {
                return error(400, "invalid name or identity");
            }
            long age = java.time.temporal.ChronoUnit.YEARS.between(birth, java.time.LocalDate.now());
            JsonObject identity = new JsonObject();
            identity.addProperty("retCode", 0);
            identity.addProperty("msg", "");
            identity.addProperty("adult", age >= 18);
            identity.addProperty("age", age);
            identity.addProperty("identity", id.substring(0, 3) + "***********" + id.substring(14));
            identity.addProperty("name", param(params, "name").trim().substring(0, 1) + "**");
            identities.put(user.uuid, identity);
            userData(user).addProperty("realName", true);
            userData(user).addProperty("adult", age >= 18);
            return ok(identity);
        }
        JsonObject identity = identities.get(user.uuid);
        boolean named = realNamed(user);
        boolean adult = named && adult(user);
        JsonObject data = new JsonObject();
        data.addProperty("realName", named);
        data.addProperty("adult", adult);
        if ("userStatus".equals(action)) {
            data.addProperty("userId", String.valueOf(user.uuid));
            data.addProperty("banned", false);
            return ok(data);
        }
        if ("verify".equals(action)) {
            if (identity != null) {
                data.addProperty("name", identity.get("name").getAsString());
                data.addProperty("identity", identity.get("identity").getAsString());
                data.addProperty("age", identity.get("age").getAsLong());
            }
            return ok(data);
        }
        return error(404, "no such action " + action);
    }

    /** A registration through the real-name page: whether realname/register took the name and number. */
    boolean register(GameStore.User user, String name, String identity) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", user.uuid);
        params.addProperty("token", user.serviceToken);
        params.addProperty("name", name);
        params.addProperty("identity", identity);
        return realName("register", params).get("code").getAsInt() == 0;
    }

    /** The birth date of an 18-character identity number whose check character is right, else null. */
    private static java.time.LocalDate birthDate(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        try {
            return java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /** The caller of the query's userId (base64 uuid, or the decimal uuid) and token. */
    private GameStore.User caller(JsonObject params) {
        GameStore.User user = user(param(params, "userId"), params);
        if (user == null) {
            try {
                user = store.user(Long.parseLong(param(params, "userId")));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return user != null && user.serviceToken.equals(param(params, "token")) ? user : null;
    }

    /** The data file's entry of an account. */
    private JsonObject userData(GameStore.User user) {
        for (JsonElement e : store.array("users")) {
            if (e.getAsJsonObject().get("uuid").getAsLong() == user.uuid) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** 1 (VIP) while the data file's vipExpireTime (ms) is ahead, 2 once it passed, 0 without one. */
    private int membership(GameStore.User user) {
        long expire = vipExpireTime(user);
        return expire == 0 ? 0 : expire > System.currentTimeMillis() ? 1 : 2;
    }

    private long vipExpireTime(GameStore.User user) {
        return number(userData(user), "vipExpireTime", 0);
    }

    private static long number(JsonObject params, String name, long def) {
        try {
            return params.has(name) ? params.get(name).getAsLong() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
