/*
 * Stand-in for the cloud-game server (part of the backend replacement, stubs/backend/Server; the
 * real server commands streaming machines and is not rebuilt). It answers the cloud plug-in's API
 * (com/cloud/core/request/IApi) under /api/v1|v2/platforms/mobile/ in its ApiResponse shape (code 0
 * for success, message, data): user info and play time of the data file's accounts ("cloudSeconds",
 * seconds left), queue state of the nodes (nobody waits), the game resource (you are first: a
 * session on the asked node at once), start, billing (deducts the time played since the last
 * report), end, clear and quitting the queue. No machine streams: the session's weiling.sdkMsg
 * names the session and node, and no video is sent.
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
    static final class Session {
        final String gameId;
        final String nodeId;
        final String sessionId = UUID.randomUUID().toString();
        final String connectionId = UUID.randomUUID().toString();
        long billedAt;
        boolean started;

        Session(String gameId, String nodeId) {
            this.gameId = gameId;
            this.nodeId = nodeId;
        }
    }

    private final GameStore store;
    /** Seconds of play left per uuid, from the data file's "cloudSeconds". */
    private final Map<Long, Long> secondsLeft = new ConcurrentHashMap<>();
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    /** Reward videos watched per uuid, and the temporary key given for the uuid's next reward. */
    private final Map<Long, Integer> adsWatched = new ConcurrentHashMap<>();
    private final Map<Long, String> adKeys = new ConcurrentHashMap<>();

    CloudApi(GameStore store) {
        this.store = store;
        for (JsonElement e : store.array("users")) {
            JsonObject u = e.getAsJsonObject();
            secondsLeft.put(u.get("uuid").getAsLong(), u.has("cloudSeconds") ? u.get("cloudSeconds").getAsLong() : 0L);
        }
    }

    static boolean handles(String path) {
        return path.startsWith(V1) || path.startsWith(V2) || path.startsWith(AD_REWARD);
    }

    JsonObject answer(String path, JsonObject params) {
        if (path.startsWith(AD_REWARD)) {
            return adReward(path.substring(AD_REWARD.length()), params);
        }
        String[] p = path.substring(path.startsWith(V1) ? V1.length() : V2.length()).split("/");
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
                sessions.remove(user.uuid);
                return ok(new com.google.gson.JsonPrimitive("ok"));
            }
            if (p.length == 5 && "games".equals(p[2])) {
                return session(user, p[3], p[4]);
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
                case "back":
                    return ok(new com.google.gson.JsonPrimitive("ok"));
                default:
                    break;
            }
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
                long left = secondsLeft.merge(user.uuid, minutes * 60L, Long::sum);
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

    private JsonObject userInfo(GameStore.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("nickName", user.nickname);
        info.addProperty("headImgTs", String.valueOf(user.headImgTs));
        info.addProperty("membership", 0);
        long left = secondsLeft.getOrDefault(user.uuid, 0L);
        info.addProperty("lengthOfTime", left / 60);
        info.addProperty("remainLengthOfTime", left);
        info.addProperty("priorityQueuedTimes", 0);
        info.addProperty("priorityQueuedSavedSeconds", 0);
        info.addProperty("timestamp", System.currentTimeMillis());
        info.add("userQueueInterests", new JsonArray());
        return info;
    }

    /** Every asked node with nobody waiting. */
    private static JsonObject statQueue(JsonObject params) {
        JsonArray list = new JsonArray();
        if (params.has("nodes") && params.get("nodes").isJsonArray()) {
            for (JsonElement node : params.getAsJsonArray("nodes")) {
                JsonObject n = new JsonObject();
                n.addProperty("node", node.getAsString());
                n.addProperty("waitingNum", 0);
                n.addProperty("ordinaryQueueLength", 0);
                n.addProperty("memberQueueLength", 0);
                n.addProperty("ordinaryNeedWaitSeconds", 0);
                n.addProperty("memberNeedWaitSeconds", 0);
                n.addProperty("nodeDisplayStatus", 1);
                list.add(n);
            }
        }
        return ok(list);
    }

    /** The queue: first in line, so the session on the asked node (extEndpointInfo's nodes) at once. */
    private JsonObject resource(GameStore.User user, String gameId, JsonObject params) {
        if (secondsLeft.getOrDefault(user.uuid, 0L) <= 0) {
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
        Session session = new Session(gameId, nodeId);
        sessions.put(user.uuid, session);
        JsonObject custom = new JsonObject();
        custom.addProperty("weiling.sessionId", session.sessionId);
        custom.addProperty("weiling.nodeId", nodeId);
        custom.addProperty("weiling.sdkMsg", "session=" + session.sessionId + ";node=" + nodeId);
        custom.addProperty("weiling.gameId", gameId);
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

    /** start, billing and end of the user's session; the time played is deducted at each report. */
    private JsonObject session(GameStore.User user, String gameId, String action) {
        if (game(gameId) == null) {
            return error(404, "no such game");
        }
        Session session = sessions.get(user.uuid);
        if (session == null || !session.gameId.equals(gameId)) {
            return error(4004, "no session for this game");
        }
        long now = System.currentTimeMillis();
        if ("start".equals(action)) {
            session.started = true;
            session.billedAt = now;
        } else if ("billing".equals(action) || "end".equals(action)) {
            if (!session.started) {
                return error(4004, "session not started");
            }
            long played = (now - session.billedAt) / 1000;
            session.billedAt += played * 1000;
            secondsLeft.compute(user.uuid, (k, v) -> Math.max(0L, (v == null ? 0L : v) - played));
            if ("end".equals(action)) {
                sessions.remove(user.uuid);
            }
        } else {
            return error(404, "no such action " + action);
        }
        long left = secondsLeft.getOrDefault(user.uuid, 0L);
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
}
