/*
 * Replacement for the app's servers (backend stand-in, not the real service): answers the app's
 * commands (netapi/Api.kt CMD_*) from the data file. Both transports end here: the long link hands
 * in the request message's fields, the HTTP proxy the JSON body, under the same names (the .proto
 * field names, which HttpRequestService's keys repeat). Answers are the proto response messages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.xiaomi.tinygame.proto.account.Account;
import com.xiaomi.tinygame.proto.account.AuthUploadFile;
import com.xiaomi.tinygame.proto.account.User;
import com.xiaomi.tinygame.proto.account.UserInfoOuterClass;
import com.xiaomi.tinygame.proto.common.CategoryOuterClass;
import com.xiaomi.tinygame.proto.common.Common;
import com.xiaomi.tinygame.proto.config.c2s.ConfigC2S;
import com.xiaomi.tinygame.proto.eventreport.EventReport;
import com.xiaomi.tinygame.proto.game.Game;
import com.xiaomi.tinygame.proto.game.c2s.GameC2S;
import com.xiaomi.tinygame.proto.navigation.c2s.NavigationC2S;
import com.xiaomi.tinygame.proto.page.Page;
import com.xiaomi.tinygame.proto.page.c2s.PageC2S;
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S;
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S;
import com.xiaomi.tinygame.proto.search.Search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Commands {

    /** Page past the end (Api.CODE_NO_MORE_DATA). */
    public static final int CODE_NO_MORE_DATA = 11102;
    /** Unknown game, pool, category or module id. */
    public static final int CODE_NOT_FOUND = 404;
    /** A command that needs a signed-in user, without one. */
    public static final int CODE_NOT_LOGGED_IN = 401;
    /** Nickname of another user (PersonalInfoViewModel.CODE_NICKNAME_REPEAT). */
    public static final int CODE_NICKNAME_REPEAT = 5405;

    /** Home modules on one page. */
    private static final int MODULES_PER_PAGE = 4;
    private static final int HOME_PAGE_ID = 1;
    /** The "more" link of a module that has a second-level list. */
    private static final String MORE = "More";
    /** Module ids of the hot games, the video module and the search navigation's top-rated games. */
    private static final int HOT_MODULE_ID = 1;
    private static final int VIDEO_MODULE_ID = 3;
    private static final int TOP_RATED_MODULE_ID = 2;

    private final GameStore store;
    private final Random random = new Random();
    private final Map<String, AtomicInteger> events = new ConcurrentHashMap<>();
    /** Upload grants of knights.mfas.auth: "bucket/objectKey" to the Authorization it was signed with. */
    private final Map<String, String> uploadGrants = new ConcurrentHashMap<>();
    /** What the storage target received: "bucket/objectKey" to the file's bytes. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public Commands(GameStore store) {
        this.store = store;
    }

    /** The request message of a long-link command, as the parameter object the handlers read. */
    public static JsonObject params(String cmd, byte[] data) throws InvalidProtocolBufferException {
        if (data == null) {
            data = new byte[0];
        }
        MessageLite req;
        switch (cmd) {
            case "tinygame.page.home": req = PageC2S.HomePageReq.parseFrom(data); break;
            case "tinygame.page.second": req = PageC2S.SecondPageReq.parseFrom(data); break;
            case "tinygame.page.navigation": req = NavigationC2S.NavigationPageReq.parseFrom(data); break;
            case "tinygame.page.secondNg": req = NavigationC2S.SecondNavigationPageReq.parseFrom(data); break;
            case "tinygame.page.getgamepoollist": req = PageC2S.GetGamePoolListReq.parseFrom(data); break;
            case "tinygame.page.randgame": req = PageC2S.GetRandGameReq.parseFrom(data); break;
            case "tinygame.shortcut.getmenulist": req = PageC2S.GetShortcutMenuReq.parseFrom(data); break;
            case "tinygame.category.gamelist": req = CategoryOuterClass.GetCategoryGamesReq.parseFrom(data); break;
            case "tinygame.rank.datalist": req = RankC2S.GetRankDataListReq.parseFrom(data); break;
            case "tinygame.game.get": req = GameC2S.GetSimpleGameReq.parseFrom(data); break;
            case "tinygame.game.recently": req = GameC2S.RecentlyGameReq.parseFrom(data); break;
            case "migame.search.tinyGame": req = Search.TinyGameSearchReq.parseFrom(data); break;
            case "migame.search.recommendTinyGame": req = Search.TinyGameRecommendReq.parseFrom(data); break;
            case "migame.search.shadeWord": req = Search.ShadeWordReq.parseFrom(data); break;
            case "tinygame.event.report": req = EventReport.EventReportReq.parseFrom(data); break;
            case "knights.user.getuserinfo": req = User.GetUserInfoReq.parseFrom(data); break;
            case "knights.user.setuserinfo": req = User.SetUserInfoReq.parseFrom(data); break;
            case "knights.user.getdefaultavatarlist": req = Account.GetDefaultAvatarListReq.parseFrom(data); break;
            case "knights.account.missologin": req = Account.MiSsoLoginReq.parseFrom(data); break;
            case "knights.mfas.auth": req = AuthUploadFile.AuthRequest.parseFrom(data); break;
            default: return new JsonObject();
        }
        return ProtoJson.toJson(req);
    }

    /** The answer to a command; null for a command this server does not know. */
    public MessageLite handle(String cmd, JsonObject p, GameStore.User user) {
        switch (cmd) {
            case "tinygame.page.home": return home(p, user);
            case "tinygame.page.second":
            case "tinygame.page.secondNg": return second(cmd, p);
            case "tinygame.page.navigation": return navigation(p, user);
            case "tinygame.page.getgamepoollist": return poolList(p);
            case "tinygame.page.getvideogamelist": return videoList();
            case "tinygame.page.randgame": return randomGame(p);
            case "tinygame.shortcut.getmenulist": return shortcuts(p);
            case "tinygame.category.categorylist": return categoryList();
            case "tinygame.category.gamelist": return categoryGames(p);
            case "tinygame.rank.framework": return rankFramework();
            case "tinygame.rank.datalist": return rankList(p);
            case "tinygame.game.get": return oneGame(p, user);
            case "tinygame.game.recently": return recently(user);
            case "tinygame.recommend.gamelist": return mineRecommend(user);
            case "tinygame.sys.config": return config();
            case "tinygame.event.report": return eventReport(p);
            case "migame.search.tinyGame": return search(p);
            case "migame.search.recommendTinyGame": return suggest(p);
            case "migame.search.shadeWord": return shadeWords(p);
            case "knights.user.getuserinfo": return userInfo(p, user);
            case "knights.user.setuserinfo": return setUserInfo(p, user);
            case "knights.user.getdefaultavatarlist": return avatars();
            case "knights.account.missologin": return ssoLogin(p);
            case "knights.mfas.auth": return uploadAuth(p, user);
            default: return null;
        }
    }

    // ---- pages -------------------------------------------------------------------------------

    private static int i(JsonObject p, String name, int def) {
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static long l(JsonObject p, String name, long def) {
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    private static String s(JsonObject p, String name) {
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private Common.ServerInfo server(String traceId) {
        return Common.ServerInfo.newBuilder().setTraceId(traceId).build();
    }

    private Page.GameModuleItem gameItem(JsonObject g) {
        return Page.GameModuleItem.newBuilder().setGame(store.simpleGame(g)).setServer(server("g" + g.get("gameId"))).build();
    }

    private Page.PageModule module(int type, int id, String name, MessageLite data) {
        return Page.PageModule.newBuilder().setModuleType(type).setModuleId(id).setModuleName(name)
                .setData(data.toByteString()).build();
    }

    /** A module with a second-level list: its title row shows the "more" link. */
    private Page.PageModule withMore(Page.PageModule module) {
        return module.toBuilder().setActTitle(MORE).build();
    }

    private Page.PageModule gameModule(int type, int id, String name, List<JsonObject> games) {
        Page.GameModule.Builder module = Page.GameModule.newBuilder();
        for (JsonObject g : games) {
            module.addGameList(gameItem(g));
        }
        return module(type, id, name, module.build());
    }

    private Page.GameVideoModuleItem videoItem(JsonObject g) {
        long id = g.get("gameId").getAsLong();
        return Page.GameVideoModuleItem.newBuilder()
                .setVideo(Page.VideoInfo.newBuilder().setVideoUrl(store.videoUrl(id)).setCoverUrl(store.coverUrl(id))
                        .setSize(Server.videoBytes(id).length).setDuration(1).build())
                .setGame(store.simpleGame(g)).setServer(server("v" + id)).build();
    }

    private List<JsonObject> videoGames() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : store.games()) {
            if (g.get("hasVideo").getAsBoolean()) {
                list.add(g);
            }
        }
        return list;
    }

    private Page.OneGameRank oneRank(JsonObject type, int top) {
        List<JsonObject> sorted = store.sortedBy(store.games(), type.get("sortBy").getAsString());
        Page.OneGameRank.Builder rank = Page.OneGameRank.newBuilder().setName(type.get("title").getAsString())
                .setRankType(type.get("type").getAsInt());
        for (int n = 0; n < Math.min(top, sorted.size()); n++) {
            rank.addRankList(Page.GameRankModuleItem.newBuilder().setRank(n + 1).setGame(store.simpleGame(sorted.get(n))).build());
        }
        return rank.build();
    }

    /** Module id of a category's module: 100 + the category id. */
    private static int categoryModuleId(JsonObject category) {
        return 100 + category.get("categoryID").getAsInt();
    }

    private List<JsonObject> hotGames() {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject g : store.games()) {
            if (g.get("hot").getAsBoolean()) {
                hot.add(g);
            }
        }
        return store.sortedBy(hot, "playCount");
    }

    /**
     * The games played, newest first: the signed-in user's, else the ids the device sent
     * (localRecentGameIDs); ids the data file doesn't hold are left out.
     */
    private List<JsonObject> playedGames(JsonObject p, GameStore.User user) {
        List<Long> ids = new ArrayList<>();
        if (user != null) {
            synchronized (user.recentGames) {
                ids.addAll(user.recentGames);
            }
        } else if (p.has("localRecentGameIDs")) {
            for (JsonElement e : p.getAsJsonArray("localRecentGameIDs")) {
                ids.add(e.getAsLong());
            }
        }
        List<JsonObject> games = new ArrayList<>();
        for (long id : ids) {
            if (store.game(id) != null) {
                games.add(store.game(id));
            }
        }
        return games;
    }

    /**
     * All modules of the home page, in order; pages cut this list. The first game module of type
     * 1 is the app's "recently played" header, so only played games go there; the random-play
     * entrance (type 14) deals from the pool that the data file's config names.
     */
    private List<Page.PageModule> homeModules(List<JsonObject> played) {
        List<Page.PageModule> modules = new ArrayList<>();
        if (!played.isEmpty()) {
            modules.add(gameModule(1, 5, "Recently played", played));
        }
        String randomPool = s(store.object("config"), "randomPlayPool");
        modules.add(module(14, 6, "Random play", Page.MenuModule.newBuilder()
                .addMenus(Page.MenuItem.newBuilder().setTitle("Random play")
                        .setAction(Page.Action.newBuilder().setActionType(Page.ActionType.AT_GAME_POOL)
                                .setActionTarget(randomPool).build()).build())
                .build()));
        modules.add(withMore(gameModule(2, HOT_MODULE_ID, "Hot now", GameStore.page(hotGames(), 1, store.pageSize))));
        Page.MenuModule.Builder menu = Page.MenuModule.newBuilder();
        for (JsonElement e : store.array("pools")) {
            JsonObject pool = e.getAsJsonObject();
            String poolId = pool.get("gamePoolId").getAsString();
            menu.addMenus(Page.MenuItem.newBuilder().setTitle(pool.get("name").getAsString())
                    .setIcon(store.baseUrl() + "/files/pool/" + poolId + ".png")
                    .setAction(Page.Action.newBuilder().setActionType(Page.ActionType.AT_GAME_POOL).setActionTarget(poolId).build())
                    .build());
        }
        modules.add(module(13, 2, "Pools", menu.build()));
        Page.GameVideoModule.Builder video = Page.GameVideoModule.newBuilder();
        for (JsonObject g : videoGames()) {
            video.addVideoList(videoItem(g));
        }
        modules.add(withMore(module(4, VIDEO_MODULE_ID, "Watch and play", video.build())));
        Page.GameRankModule.Builder ranks = Page.GameRankModule.newBuilder();
        for (JsonElement e : store.array("rankTypes")) {
            ranks.addOneGameRanks(oneRank(e.getAsJsonObject(), 5));
        }
        modules.add(module(6, 4, "Rankings", ranks.build()));
        for (JsonElement e : store.array("categories")) {
            JsonObject category = e.getAsJsonObject();
            List<JsonObject> games = store.sortedBy(store.category(category.get("categoryUUID").getAsString()), "score");
            modules.add(withMore(gameModule(2, categoryModuleId(category), category.get("categoryName").getAsString(),
                    GameStore.page(games, 1, store.pageSize))));
        }
        return modules;
    }

    private MessageLite home(JsonObject p, GameStore.User user) {
        int page = i(p, "page", 1);
        if (user != null && p.has("localRecentGameIDs")) {
            JsonArray ids = p.getAsJsonArray("localRecentGameIDs");
            for (int n = ids.size() - 1; n >= 0; n--) {
                if (store.game(ids.get(n).getAsLong()) != null) {
                    store.played(user, ids.get(n).getAsLong());
                }
            }
        }
        List<Page.PageModule> all = homeModules(playedGames(p, user));
        PageC2S.HomePageResp.Builder rsp = PageC2S.HomePageResp.newBuilder().setPageId(HOME_PAGE_ID);
        List<Page.PageModule> slice = GameStore.page(all, page, MODULES_PER_PAGE);
        if (slice.isEmpty()) {
            return rsp.setErrCode(CODE_NO_MORE_DATA).setErrMsg("no more data").setIsLastPage(true).build();
        }
        return rsp.setErrCode(0).addAllModuleList(slice).setIsLastPage(GameStore.isLastPage(all, page, MODULES_PER_PAGE)).build();
    }

    /**
     * Second-level list of a module, a page at a time: a category module's games, the hot games,
     * the video module's videos; on the search navigation (secondNg) its top-rated games.
     */
    private MessageLite second(String cmd, JsonObject p) {
        int moduleId = i(p, "moduleId", 0);
        int page = i(p, "page", 1);
        boolean navigation = "tinygame.page.secondNg".equals(cmd);
        int type = 2;
        String name = null;
        List<JsonObject> games = null;
        if (navigation && moduleId == TOP_RATED_MODULE_ID) {
            type = 3;
            name = "Top rated";
            games = store.sortedBy(store.games(), "score");
        } else if (!navigation && moduleId == HOT_MODULE_ID) {
            name = "Hot now";
            games = hotGames();
        } else if (!navigation && moduleId == VIDEO_MODULE_ID) {
            type = 4;
            name = "Watch and play";
            games = store.sortedBy(videoGames(), "playCount");
        } else if (!navigation) {
            for (JsonElement e : store.array("categories")) {
                JsonObject category = e.getAsJsonObject();
                if (categoryModuleId(category) == moduleId) {
                    name = category.get("categoryName").getAsString();
                    games = store.sortedBy(store.category(category.get("categoryUUID").getAsString()), "score");
                }
            }
        }
        int code = 0;
        String msg = "";
        List<Page.PageModule> modules = new ArrayList<>();
        boolean last = true;
        if (games == null) {
            code = CODE_NOT_FOUND;
            msg = "unknown module " + moduleId;
        } else {
            List<JsonObject> slice = GameStore.page(games, page, store.pageSize);
            if (slice.isEmpty()) {
                code = CODE_NO_MORE_DATA;
                msg = "no more data";
            } else if (type == 4) {
                Page.GameVideoModule.Builder video = Page.GameVideoModule.newBuilder();
                for (JsonObject g : slice) {
                    video.addVideoList(videoItem(g));
                }
                modules.add(module(type, moduleId, name, video.build()));
                last = GameStore.isLastPage(games, page, store.pageSize);
            } else {
                modules.add(gameModule(type, moduleId, name, slice));
                last = GameStore.isLastPage(games, page, store.pageSize);
            }
        }
        if (navigation) {
            return NavigationC2S.SecondNavigationPageResp.newBuilder().setErrCode(code).setErrMsg(msg)
                    .addAllModuleList(modules).setIsLastPage(last).build();
        }
        return PageC2S.SecondPageResp.newBuilder().setErrCode(code).setErrMsg(msg).addAllModuleList(modules)
                .setIsLastPage(last).build();
    }

    /** Search navigation: the search history (the app fills it from what it stored), hot words, then the top-rated games. */
    private MessageLite navigation(JsonObject p, GameStore.User user) {
        int page = i(p, "page", 1);
        NavigationC2S.NavigationPageResp.Builder rsp = NavigationC2S.NavigationPageResp.newBuilder();
        if (page > 1) {
            return rsp.setErrCode(CODE_NO_MORE_DATA).setErrMsg("no more data").setIsLastPage(true).build();
        }
        Page.HotWordsModule.Builder words = Page.HotWordsModule.newBuilder();
        for (JsonObject g : GameStore.page(store.sortedBy(store.games(), "playCount"), 1, 6)) {
            words.addHotWords(Page.HotWordModuleItem.newBuilder().setWords(g.get("gameName").getAsString())
                    .setIcon(store.iconUrl(g.get("gameId").getAsLong())).setGame(store.simpleGame(g)).build());
        }
        return rsp.setErrCode(0)
                .addModuleList(module(7, 3, "Search history", Page.SearchHistoryModule.newBuilder()
                        .setServer(server("h" + (user == null ? 0 : user.uuid))).build()))
                .addModuleList(module(8, 1, "Hot searches", words.build()))
                .addModuleList(withMore(gameModule(3, TOP_RATED_MODULE_ID, "Top rated",
                        GameStore.page(store.sortedBy(store.games(), "score"), 1, store.pageSize))))
                .setIsLastPage(true).build();
    }

    private PageC2S.GameItem poolItem(JsonObject g) {
        return PageC2S.GameItem.newBuilder().setGame(store.simpleGame(g)).setServer(server("p" + g.get("gameId"))).build();
    }

    private MessageLite poolList(JsonObject p) {
        List<JsonObject> games = store.pool(s(p, "gamePoolId"));
        int page = i(p, "pageNum", 1);
        PageC2S.GetGamePoolListRsp.Builder rsp = PageC2S.GetGamePoolListRsp.newBuilder();
        if (games == null) {
            return rsp.setErrCode(CODE_NOT_FOUND).setErrMsg("unknown game pool").setIsLastPage(true).build();
        }
        List<JsonObject> slice = GameStore.page(store.sortedBy(games, "playCount"), page, store.pageSize);
        if (slice.isEmpty()) {
            return rsp.setErrCode(CODE_NO_MORE_DATA).setErrMsg("no more data").setIsLastPage(true).build();
        }
        for (JsonObject g : slice) {
            rsp.addGameList(poolItem(g));
        }
        return rsp.setErrCode(0).setIsLastPage(GameStore.isLastPage(games, page, store.pageSize)).build();
    }

    private MessageLite videoList() {
        PageC2S.GetVideoGameListRsp.Builder rsp = PageC2S.GetVideoGameListRsp.newBuilder().setErrCode(0);
        for (JsonObject g : store.sortedBy(videoGames(), "playCount")) {
            rsp.addVideoGames(videoItem(g));
        }
        for (JsonElement e : store.array("pools")) {
            if ("hasVideo".equals(e.getAsJsonObject().get("filter").getAsString())) {
                rsp.setGamePoolID(Long.parseLong(e.getAsJsonObject().get("gamePoolId").getAsString()));
            }
        }
        return rsp.build();
    }

    /** A random game of the pool; an empty pool id picks among all games. */
    private MessageLite randomGame(JsonObject p) {
        String poolId = s(p, "gamePoolId");
        List<JsonObject> games = poolId.isEmpty() ? store.games() : store.pool(poolId);
        PageC2S.GetRandGameRsp.Builder rsp = PageC2S.GetRandGameRsp.newBuilder();
        if (games == null || games.isEmpty()) {
            return rsp.setErrCode(CODE_NOT_FOUND).setErrMsg("unknown game pool").build();
        }
        return rsp.setErrCode(0).setGame(poolItem(games.get(random.nextInt(games.size())))).build();
    }

    /**
     * Shortcut menus of the cloud games the device played, in its order, each opening its game through
     * the app's route to the cloud game's entry page; unknown ids and quick games, which no link of
     * the app opens (they run on the quick-game platform), are left out.
     */
    private MessageLite shortcuts(JsonObject p) {
        PageC2S.ShortcutMenuList.Builder menus = PageC2S.ShortcutMenuList.newBuilder();
        if (p.has("localRecentGameIDs")) {
            for (JsonElement e : p.getAsJsonArray("localRecentGameIDs")) {
                JsonObject g = store.game(e.getAsLong());
                if (g != null && g.get("gameType").getAsInt() == Game.GameType.GT_ZENNORIO_VALUE) {
                    long id = g.get("gameId").getAsLong();
                    menus.addMenuList(PageC2S.ShortcutMenu.newBuilder().setId(String.valueOf(id))
                            .setDesc(g.get("gameName").getAsString()).setIcon(store.iconUrl(id))
                            .setDeepLink("mitinygame://home/game/schemeFilterActivity?key_game_id=" + id
                                    + "&key_from_app=zennoRioMobile")
                            .build());
                }
            }
        }
        return PageC2S.GetShortcutMenuRsp.newBuilder().setErrCode(0).setMenuList(menus.build()).build();
    }

    // ---- categories and rankings ------------------------------------------------------------

    private MessageLite categoryList() {
        CategoryOuterClass.GetCategoryListRsp.Builder rsp = CategoryOuterClass.GetCategoryListRsp.newBuilder().setErrCode(0);
        for (JsonElement e : store.array("categories")) {
            JsonObject c = e.getAsJsonObject();
            rsp.addCategoryList(CategoryOuterClass.Category.newBuilder().setCategoryID(c.get("categoryID").getAsInt())
                    .setCategoryName(c.get("categoryName").getAsString())
                    .setCategoryUUID(c.get("categoryUUID").getAsString()).build());
        }
        return rsp.build();
    }

    /** Order 0 (comprehensive) by score, 1 by player count, 2 by release date. */
    private MessageLite categoryGames(JsonObject p) {
        String uuid = s(p, "categoryUUID");
        int page = i(p, "pageNum", 1);
        List<JsonObject> games = store.category(uuid);
        CategoryOuterClass.GetCategoryGamesRsp.Builder rsp = CategoryOuterClass.GetCategoryGamesRsp.newBuilder();
        if (games.isEmpty()) {
            return rsp.setErrCode(CODE_NOT_FOUND).setErrMsg("unknown category").setHasMore(false).build();
        }
        String field;
        switch (i(p, "orderType", 0)) {
            case 1: field = "playCount"; break;
            case 2: field = "publishTime"; break;
            default: field = "score"; break;
        }
        List<JsonObject> sorted = store.sortedBy(games, field);
        List<JsonObject> slice = GameStore.page(sorted, page, store.pageSize);
        if (slice.isEmpty()) {
            return rsp.setErrCode(CODE_NO_MORE_DATA).setErrMsg("no more data").setHasMore(false).build();
        }
        for (JsonObject g : slice) {
            rsp.addGames(CategoryOuterClass.CategoryGame.newBuilder().setGame(store.simpleGame(g))
                    .setServer(server("c" + g.get("gameId"))).build());
        }
        return rsp.setErrCode(0).setHasMore(!GameStore.isLastPage(sorted, page, store.pageSize)).build();
    }

    private MessageLite rankFramework() {
        RankC2S.GetRankFrameworkResp.Builder rsp = RankC2S.GetRankFrameworkResp.newBuilder().setErrCode(0);
        for (JsonElement e : store.array("rankTypes")) {
            JsonObject t = e.getAsJsonObject();
            rsp.addFrameworkList(RankC2S.RankFrameWorkData.newBuilder().setType(t.get("type").getAsInt())
                    .setTitle(t.get("title").getAsString()).setDescription(t.get("description").getAsString()).build());
        }
        return rsp.build();
    }

    private MessageLite rankList(JsonObject p) {
        int type = i(p, "type", 0);
        int page = i(p, "page", 1);
        int size = Math.max(i(p, "size", 20), 1);
        RankC2S.GetRankDataListResp.Builder rsp = RankC2S.GetRankDataListResp.newBuilder().setPage(page);
        JsonObject rankType = null;
        for (JsonElement e : store.array("rankTypes")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                rankType = e.getAsJsonObject();
            }
        }
        if (rankType == null) {
            return rsp.setErrCode(CODE_NOT_FOUND).setErrMsg("unknown ranking type " + type).build();
        }
        List<JsonObject> sorted = store.sortedBy(store.games(), rankType.get("sortBy").getAsString());
        List<JsonObject> slice = GameStore.page(sorted, page, size);
        if (slice.isEmpty()) {
            return rsp.setErrCode(CODE_NO_MORE_DATA).setErrMsg("no more data").build();
        }
        int first = (Math.max(page, 1) - 1) * size;
        for (int n = 0; n < slice.size(); n++) {
            JsonObject g = slice.get(n);
            rsp.addRankList(RankC2S.RankData.newBuilder().setRank(first + n + 1).setGame(store.simpleGame(g))
                    .setServer(server(s(p, "sessionId"))).build());
        }
        return rsp.setErrCode(0).build();
    }

    // ---- games ------------------------------------------------------------------------------

    private MessageLite oneGame(JsonObject p, GameStore.User user) {
        long id = l(p, "gameId", 0);
        JsonObject g = store.game(id);
        GameC2S.GetSimpleGameResp.Builder rsp = GameC2S.GetSimpleGameResp.newBuilder();
        if (g == null) {
            return rsp.setErrCode(CODE_NOT_FOUND).setErrMsg("unknown game " + id).build();
        }
        if (user != null) {
            store.played(user, id);
        }
        return rsp.setErrCode(0).setGame(store.simpleGame(g)).build();
    }

    private MessageLite recently(GameStore.User user) {
        GameC2S.RecentlyGameResp.Builder rsp = GameC2S.RecentlyGameResp.newBuilder();
        if (user == null) {
            return rsp.setErrCode(CODE_NOT_LOGGED_IN).setErrMsg("not logged in").build();
        }
        synchronized (user.recentGames) {
            for (long id : user.recentGames) {
                rsp.addGameList(GameC2S.RecentlyGame.newBuilder().setGame(store.simpleGame(store.game(id)))
                        .setServer(server("r" + id)).build());
            }
        }
        return rsp.setErrCode(0).build();
    }

    /** The mine tab's picks: top-rated games the user has not played. */
    private MessageLite mineRecommend(GameStore.User user) {
        RecommendC2S.GetRecommendGameListResp.Builder rsp = RecommendC2S.GetRecommendGameListResp.newBuilder().setErrCode(0).setPage(1);
        int n = 0;
        for (JsonObject g : store.sortedBy(store.games(), "score")) {
            long id = g.get("gameId").getAsLong();
            boolean played;
            if (user == null) {
                played = false;
            } else {
                synchronized (user.recentGames) {
                    played = user.recentGames.contains(id);
                }
            }
            if (!played && n++ < store.pageSize) {
                rsp.addRecGameList(RecommendC2S.RecommendGame.newBuilder().setGame(store.simpleGame(g))
                        .setServer(server("m" + id)).build());
            }
        }
        return rsp.build();
    }

    /** The page URLs of this server and the switches of the data file's "config". */
    private MessageLite config() {
        JsonObject c = store.object("config");
        return ConfigC2S.GetSysConfigResp.newBuilder().setErrCode(0)
                .setConfig(ConfigC2S.SysConfigInfo.newBuilder()
                        .setUserManualUrl(store.baseUrl() + "/pages/manual")
                        .setPrivacyUrl(store.baseUrl() + "/pages/privacy")
                        .setAutoLogin(i(c, "autoLogin", 0))
                        .setBgStyle(i(c, "bgStyle", 0))
                        .setRecentPlayTipsCounts(i(c, "recentPlayTipsCounts", 0))
                        .setVideoSliding(c.has("videoSliding") && c.get("videoSliding").getAsBoolean())
                        .setFilings(s(c, "filings"))
                        .setPrivacyPopup(c.has("privacyPopup") && c.get("privacyPopup").getAsBoolean())
                        .setButtonStartPrivacyPopup(c.has("buttonStartPrivacyPopup") && c.get("buttonStartPrivacyPopup").getAsBoolean())
                        .setRandomPlayPrivacyPopup(c.has("randomPlayPrivacyPopup") && c.get("randomPlayPrivacyPopup").getAsBoolean())
                        .build())
                .build();
    }

    /** Counts the reports per event and device. */
    private MessageLite eventReport(JsonObject p) {
        events.computeIfAbsent(i(p, "event", 0) + "/" + s(p, "oaid"), k -> new AtomicInteger()).incrementAndGet();
        return EventReport.EventReportRsp.newBuilder().setErrCode(0).build();
    }

    public int eventCount(int event, String oaid) {
        AtomicInteger count = events.get(event + "/" + oaid);
        return count == null ? 0 : count.get();
    }

    // ---- search -----------------------------------------------------------------------------

    private Search.SearchGameInfo searchInfo(JsonObject g, String searchId) {
        return Search.SearchGameInfo.newBuilder().setGameId(g.get("gameId").getAsLong())
                .setGameInfo(store.simpleGame(g)).setTraceId(searchId).build();
    }

    private String searchId(JsonObject p) {
        String id = s(p, "searchId");
        return id.isEmpty() ? store.randomKey(12) : id;
    }

    private MessageLite search(JsonObject p) {
        List<JsonObject> found = store.search(s(p, "keyWords"));
        int offset = Math.max(i(p, "offset", 0), 0);
        int count = i(p, "count", store.pageSize);
        count = count <= 0 ? store.pageSize : count;
        String searchId = searchId(p);
        Search.TinyGameSearchRsp.Builder rsp = Search.TinyGameSearchRsp.newBuilder().setRetCode(0).setSearchId(searchId);
        for (int n = offset; n < Math.min(offset + count, found.size()); n++) {
            rsp.addSearchGameInfos(searchInfo(found.get(n), searchId));
        }
        return rsp.setIsEnd(offset + count >= found.size()).build();
    }

    private MessageLite suggest(JsonObject p) {
        List<JsonObject> found = store.suggest(s(p, "keyWords"));
        int count = i(p, "count", 10);
        String searchId = searchId(p);
        Search.TinyGameRecommendRsp.Builder rsp = Search.TinyGameRecommendRsp.newBuilder().setRetCode(0).setSearchId(searchId);
        for (int n = 0; n < Math.min(count <= 0 ? 10 : count, found.size()); n++) {
            rsp.addSearchGameInfos(searchInfo(found.get(n), searchId));
        }
        return rsp.build();
    }

    /** Shade words: the data file's words, then the most played games' names. */
    private MessageLite shadeWords(JsonObject p) {
        int count = i(p, "count", 5);
        List<String> words = new ArrayList<>();
        for (JsonElement e : store.array("shadeWords")) {
            words.add(e.getAsString());
        }
        for (JsonObject g : store.sortedBy(store.games(), "playCount")) {
            words.add(g.get("gameName").getAsString());
        }
        List<String> slice = words.subList(0, Math.min(Math.max(count, 0), words.size()));
        return Search.ShadeWordRsp.newBuilder().setRetCode(0).addAllShadeWord(slice).setTotalCnt(slice.size()).build();
    }

    // ---- accounts ---------------------------------------------------------------------------

    private UserInfoOuterClass.UserInfo userInfo(GameStore.User u) {
        return UserInfoOuterClass.UserInfo.newBuilder().setUuid(u.uuid).setNickname(u.nickname)
                .setHeadImgTs(u.headImgTs).setRegStatus(u.regStatus).setRealNameAuth(u.regStatus == 3).build();
    }

    private MessageLite userInfo(JsonObject p, GameStore.User caller) {
        long uuid = l(p, "uuid", caller == null ? 0 : caller.uuid);
        GameStore.User u = store.user(uuid);
        User.GetUserInfoRsp.Builder rsp = User.GetUserInfoRsp.newBuilder();
        if (u == null || u.cancelled) {
            return rsp.setRetCode(CODE_NOT_FOUND).setErrMsg("unknown user " + uuid).build();
        }
        return rsp.setRetCode(0).setUserInfo(userInfo(u)).build();
    }

    /** Keeps the nickname (unless another user has it) and, when the avatar changes, its time stamp. */
    private MessageLite setUserInfo(JsonObject p, GameStore.User caller) {
        User.SetUserInfoRsp.Builder rsp = User.SetUserInfoRsp.newBuilder();
        GameStore.User u = store.user(l(p, "uuid", 0));
        if (u == null || caller == null || caller.uuid != u.uuid) {
            return rsp.setRetCode(CODE_NOT_LOGGED_IN).setErrMsg("not logged in").build();
        }
        JsonObject info = p.has("userInfo") ? p.getAsJsonObject("userInfo") : new JsonObject();
        String nickname = s(info, "nickname");
        synchronized (store) {
            if (!nickname.isEmpty()) {
                for (GameStore.User other : store.users()) {
                    if (other.uuid != u.uuid && nickname.equals(other.nickname)) {
                        return rsp.setRetCode(CODE_NICKNAME_REPEAT).setErrMsg("nickname taken").build();
                    }
                }
                u.nickname = nickname;
            }
            boolean isDefault = !p.has("isDefaultAvatar") || p.get("isDefaultAvatar").getAsBoolean();
            u.defaultAvatar = isDefault;
            if (!isDefault && info.has("headImgTs")) {
                u.headImgTs = info.get("headImgTs").getAsLong();
            }
        }
        return rsp.setRetCode(0).build();
    }

    private MessageLite avatars() {
        Account.GetDefaultAvatarListRsp.Builder rsp = Account.GetDefaultAvatarListRsp.newBuilder().setRetCode(0);
        for (JsonElement e : store.array("avatarGroups")) {
            JsonObject group = e.getAsJsonObject();
            Account.AvatarGroup.Builder g = Account.AvatarGroup.newBuilder().setGroupName(group.get("groupName").getAsString());
            for (JsonElement a : group.getAsJsonArray("avatars")) {
                g.addAvatarList(Account.AvatarInfo.newBuilder().setAvatarUrl(store.avatarUrl(a.getAsString())).build());
            }
            rsp.addAvatarGroupList(g.build());
        }
        return rsp.build();
    }

    /**
     * Sign-in: succeeds for an account of the data file (by its account id) or for a service token
     * this server issued, a cancelled one too (the app asks the account host whether it is
     * cancelled); anyone else is refused.
     */
    private MessageLite ssoLogin(JsonObject p) {
        long mid = l(p, "mid", 0);
        String token = s(p, "miServiceToken");
        GameStore.User u = store.userByToken(token);
        if (u == null) {
            for (GameStore.User candidate : store.users()) {
                if (candidate.mid == mid && mid != 0) {
                    u = candidate;
                }
            }
        }
        Account.MiSsoLoginRsp.Builder rsp = Account.MiSsoLoginRsp.newBuilder();
        if (u == null) {
            return rsp.setRetCode(CODE_NOT_LOGGED_IN).setErrMsg("unknown account").build();
        }
        return rsp.setRetCode(0).setUuid(u.uuid).setServiceToken(u.serviceToken).setSecurityKey(u.security)
                .setNickname(u.nickname).setHeadImgUrl(store.avatarUrl("user-" + u.uuid)).build();
    }

    // ---- file upload (the storage service's grant and its upload target) -----------------------

    /** Bucket of the avatars; an avatar's object key is uuid_timestamp, its URL path on the avatar host. */
    static final String AVATAR_BUCKET = "avatar";

    /**
     * Grants a signed-in user one upload: the object key (uuid_timestamp, which the app reads as the
     * avatar's time stamp), the bucket, the date and an Authorization that the upload target checks.
     */
    private MessageLite uploadAuth(JsonObject p, GameStore.User caller) {
        AuthUploadFile.AuthResponse.Builder rsp = AuthUploadFile.AuthResponse.newBuilder().setRid(l(p, "rid", 0));
        if (caller == null) {
            return rsp.setErrorCode(CODE_NOT_LOGGED_IN).setErrorMsg("not logged in").build();
        }
        long ts = Math.max(l(p, "rid", 0), System.currentTimeMillis());
        String key = caller.uuid + "_" + ts;
        String authorization = "KSS " + caller.uuid + ":" + Long.toHexString(random.nextLong());
        uploadGrants.put(AVATAR_BUCKET + "/" + key, authorization);
        String date = java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC));
        return rsp.setErrorCode(0).setAuthorization(authorization).setDate(date)
                .setFileInfo(AuthUploadFile.FileInfo.newBuilder().setBucket(AVATAR_BUCKET).setObjectKey(key)
                        .setUrl(store.baseUrl() + "/" + key).setAcl("public-read").build())
                .build();
    }

    /** Keeps an upload to bucket/key that carries the Authorization granted for it; false otherwise. */
    boolean upload(String bucketAndKey, String authorization, byte[] bytes) {
        String granted = uploadGrants.get(bucketAndKey);
        if (granted == null || !granted.equals(authorization)) {
            return false;
        }
        uploadGrants.remove(bucketAndKey);
        uploads.put(bucketAndKey, bytes);
        return true;
    }

    /** The "bucket/objectKey" of each upload kept. */
    public List<String> uploadedKeys() {
        return new ArrayList<>(uploads.keySet());
    }

    /** The bytes uploaded to bucket/key, or null. */
    public byte[] uploaded(String bucketAndKey) {
        return uploads.get(bucketAndKey);
    }
}
