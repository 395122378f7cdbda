/*
 * Replacement for the app's servers (backend stand-in, not the real service): the data the
 * server answers from. Games, categories, ranking types, game pools and accounts come from the
 * data file backend/games.json on the classpath; what the app sets (nicknames, avatars, recent
 * games) and the tokens the server issues are kept in memory while the server runs.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.tinygame.proto.game.Game;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameStore {

    /** One account of the data file, with what the app set for it. */
    public static final class User {
        public final long uuid;
        public final long mid;
        public volatile String nickname;
        public volatile long headImgTs;
        public volatile boolean defaultAvatar = true;
        public volatile boolean cancelled;
        /** Real-name status as the app reads it: 0 none, 1 in review, 3 verified (set by the real-name page). */
        public volatile int regStatus;
        public final String serviceToken;
        public final String security;
        public final List<Long> recentGames = new ArrayList<>();

        User(long uuid, long mid, String nickname, String serviceToken, String security) {
            this.uuid = uuid;
            this.mid = mid;
            this.nickname = nickname;
            this.serviceToken = serviceToken;
            this.security = security;
        }
    }

    final JsonObject root;
    final List<JsonObject> games = new ArrayList<>();
    final Map<Long, JsonObject> gamesById = new LinkedHashMap<>();
    final int pageSize;
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile String baseUrl = "";
    /** Long-link logins refused for an unknown or expired service token. */
    public final java.util.concurrent.atomic.AtomicInteger refusedLogins = new java.util.concurrent.atomic.AtomicInteger();

    public GameStore() {
        this("backend/games.json");
    }

    public GameStore(String resource) {
        InputStream in = GameStore.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("data file not on the classpath: " + resource);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : root.getAsJsonArray("games")) {
            JsonObject game = e.getAsJsonObject();
            games.add(game);
            gamesById.put(game.get("gameId").getAsLong(), game);
        }
        pageSize = root.has("pageSize") ? root.get("pageSize").getAsInt() : 10;
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User(u.get("uuid").getAsLong(), u.get("mid").getAsLong(), u.get("nickname").getAsString(),
                    u.get("serviceToken").getAsString(), u.get("security").getAsString());
            // an account cancelled on the account host (logoutAccount cancels one)
            user.cancelled = u.has("cancelled") && u.get("cancelled").getAsBoolean();
            user.regStatus = u.has("regStatus") ? u.get("regStatus").getAsInt() : 0;
            addUser(user);
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    private void addUser(User user) {
        users.put(user.uuid, user);
        usersByToken.put(user.serviceToken, user);
    }

    public User user(long uuid) {
        return users.get(uuid);
    }

    public User userByToken(String serviceToken) {
        return serviceToken == null ? null : usersByToken.get(serviceToken);
    }

    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** A random key of letters and digits; 16 characters make an AES-128 key as the client uses it. */
    public String randomKey(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public JsonObject game(long gameId) {
        return gamesById.get(gameId);
    }

    public List<JsonObject> games() {
        return new ArrayList<>(games);
    }

    public JsonArray array(String name) {
        return root.getAsJsonArray(name);
    }

    /** A settings object of the data file (for example "config", the server-side switches). */
    public JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    /** Games of one category; an empty list for an unknown category. */
    public List<JsonObject> category(String categoryUUID) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject game : games) {
            if (game.get("categoryUUID").getAsString().equals(categoryUUID)) {
                list.add(game);
            }
        }
        return list;
    }

    /** Games of a pool, by the pool's filter; null for an unknown pool. */
    public List<JsonObject> pool(String gamePoolId) {
        for (JsonElement e : array("pools")) {
            JsonObject pool = e.getAsJsonObject();
            if (pool.get("gamePoolId").getAsString().equals(gamePoolId)) {
                String filter = pool.get("filter").getAsString();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject game : games) {
                    if ("all".equals(filter) || (game.has(filter) && game.get(filter).getAsBoolean())) {
                        list.add(game);
                    }
                }
                return list;
            }
        }
        return null;
    }

    /** Games sorted by a numeric field, highest first (ties by id). */
    public List<JsonObject> sortedBy(List<JsonObject> list, String field) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingDouble((JsonObject g) -> -g.get(field).getAsDouble())
                .thenComparingLong(g -> g.get("gameId").getAsLong()));
        return sorted;
    }

    /** Games whose name, tags, category or description hold the keyword, name matches first. */
    public List<JsonObject> search(String keyword) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> byName = new ArrayList<>();
        List<JsonObject> byOther = new ArrayList<>();
        if (key.isEmpty()) {
            return byName;
        }
        for (JsonObject game : games) {
            if (game.get("gameName").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                byName.add(game);
            } else if (searchText(game).contains(key)) {
                byOther.add(game);
            }
        }
        byName.addAll(byOther);
        return byName;
    }

    private String searchText(JsonObject game) {
        StringBuilder sb = new StringBuilder(game.get("desc").getAsString()).append(' ')
                .append(game.get("categoryUUID").getAsString());
        for (JsonElement tag : game.getAsJsonArray("tags")) {
            sb.append(' ').append(tag.getAsJsonObject().get("name").getAsString());
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /** Games with a word of the name starting with the prefix. */
    public List<JsonObject> suggest(String prefix) {
        String key = prefix == null ? "" : prefix.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        if (key.isEmpty()) {
            return list;
        }
        for (JsonObject game : games) {
            String name = game.get("gameName").getAsString().toLowerCase(Locale.ROOT);
            if (name.startsWith(key) || name.contains(" " + key)) {
                list.add(game);
            }
        }
        return list;
    }

    public String iconUrl(long gameId) {
        return baseUrl + "/files/icon/" + gameId + ".png";
    }

    public String coverUrl(long gameId) {
        return baseUrl + "/files/cover/" + gameId + ".png";
    }

    public String videoUrl(long gameId) {
        return baseUrl + "/files/video/" + gameId + ".mp4";
    }

    public String avatarUrl(String name) {
        return baseUrl + "/files/avatar/" + name + ".png";
    }

    public Game.SimpleGame simpleGame(JsonObject g) {
        long id = g.get("gameId").getAsLong();
        Game.SimpleGame.Builder builder = Game.SimpleGame.newBuilder()
                .setGameId(id)
                .setPackageName(g.get("packageName").getAsString())
                .setGameName(g.get("gameName").getAsString())
                .setShortDesc(g.get("shortDesc").getAsString())
                .setIcon(iconUrl(id))
                .setVersionName(g.get("versionName").getAsString())
                .setPublisherName(g.get("publisherName").getAsString())
                .setScore(g.get("score").getAsDouble())
                .setPlayCount(g.get("playCount").getAsLong())
                .setPrivacyUrl(baseUrl + "/pages/privacy/" + id)
                .setServiceUrl(baseUrl + "/pages/service/" + id)
                .setDescriptionUrl(baseUrl + DESC_PAGE + id)
                .setAgeRating(g.has("ageRating") ? g.get("ageRating").getAsInt() : 0)
                .setGameType(Game.GameType.forNumber(g.get("gameType").getAsInt()))
                .setShowRecCorner(g.has("hot") && g.get("hot").getAsBoolean())
                .setDesc(Game.GameDesc.newBuilder().setDescType(Game.GameDescType.GDT_CUSTOM)
                        .setDesc(g.get("desc").getAsString()).build());
        for (JsonElement e : g.getAsJsonArray("tags")) {
            JsonObject tag = e.getAsJsonObject();
            builder.addTag(Game.GameTag.newBuilder().setTagId(tag.get("tagId").getAsInt())
                    .setName(tag.get("name").getAsString()).setTagType(tag.get("tagType").getAsInt()).build());
        }
        if (g.has("filingsInfo")) {
            JsonObject filing = g.getAsJsonObject("filingsInfo");
            builder.setFilingsInfo(Game.GameFillings.newBuilder().setFilings(filing.get("filings").getAsString())
                    .setStatus(Game.FilingsStatus.forNumber(filing.get("status").getAsInt())).build());
        }
        return builder.build();
    }

    /** Where a game's description page (its data's "desc") is served: this path and the game id. */
    public static final String DESC_PAGE = "/pages/desc/";

    /** The slice of one page (1-based; 0 also asks for the first page). */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    public static boolean isLastPage(List<?> list, int page, int size) {
        return Math.max(page, 1) * size >= list.size();
    }

    /** Keeps a game at the head of the user's recent games. */
    public void played(User user, long gameId) {
        synchronized (user.recentGames) {
            user.recentGames.remove(gameId);
            user.recentGames.add(0, gameId);
        }
    }
}
