/*
 * Replacement for the app's servers (backend stand-in, not the real service): one TCP port on
 * 127.0.0.1 for every host the app names. A connection whose first bytes are the long-link magic
 * ("DRLK", app.protocol.PacketHeader) is a long link (LinkSession); anything else is HTTP/1.1:
 * the backup proxy (POST Api.URL_BACKUP_PATH, command in the ServiceCmd header, JSON body), the
 * search paths, the account paths (/stat/user/*), the hot-patch check and the upgrade check
 * (/api/upgrade), the payment order stand-in (PayApi, /order-manager/order/v3/*), GET of
 * the icons, covers, avatars and videos it hands out (small generated placeholders, or an avatar
 * that was uploaded), and PUT of an upload that knights.mfas.auth granted (the object storage).
 *
 * start() sets the system property tinygame.server.base (read by netapi/Api.kt) to this server.
 * Run alone: java -cp <test class path> backend.Server [port]
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.MessageLite;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Server {

    public static final String PROPERTY = "tinygame.server.base";
    /** The streaming SDK's PaaS address (com/obrevo/solid/entity/constant/WLCGSDKUrlConstant). */
    public static final String PAAS_PROPERTY = "obrevo.paas.host";

    private final GameStore store;
    private final Commands commands;
    private final CloudApi cloud;
    private final AntiAddictionApi anti;
    private final StreamPaas paas;
    private ServerSocket socket;
    private String baseUrl;
    /** The run's own setting when this class loads (tests: an address on this machine), put back at stop. */
    private static final String RUN_BASE = System.getProperty(PROPERTY);
    private final java.util.Set<LinkSession> links = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The connections open to this server, which its stop closes as a server's shutdown does. */
    private final java.util.Set<Socket> connections = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public Server() {
        this(new GameStore());
    }

    public Server(GameStore store) {
        this.store = store;
        this.commands = new Commands(store);
        this.cloud = new CloudApi(store);
        this.anti = new AntiAddictionApi(store);
        this.paas = new StreamPaas(store);
    }

    /** The game-center SDK's anti-addiction server. */
    public AntiAddictionApi anti() {
        return anti;
    }

    /**
     * Kicks an account off every long link it is signed in on (push `drariro.kick`), as the server
     * does when the account signs in elsewhere; answers how many links got the push.
     */
    public int kick(long uuid) {
        int kicked = 0;
        for (LinkSession link : links) {
            GameStore.User user = link.user();
            if (user != null && user.uuid == uuid && link.push("drariro.kick", "signed in on another device")) {
                kicked++;
            }
        }
        return kicked;
    }

    public GameStore store() {
        return store;
    }

    public Commands commands() {
        return commands;
    }

    public CloudApi cloud() {
        return cloud;
    }

    /**
     * Starts on the port of the address on this machine that the run's tinygame.server.base names
     * (which an app started before this server has read), or on an ephemeral port when none is
     * named or it is taken; returns and sets tinygame.server.base.
     */
    public String start() throws IOException {
        int port = RUN_BASE != null && RUN_BASE.startsWith("http://127.0.0.1:") ? java.net.URI.create(RUN_BASE).getPort() : 0;
        try {
            return start(Math.max(port, 0));
        } catch (java.net.BindException taken) {
            return start(0);
        }
    }

    public synchronized String start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        baseUrl = "http://127.0.0.1:" + socket.getLocalPort();
        store.setBaseUrl(baseUrl);
        System.setProperty(PROPERTY, baseUrl);
        System.setProperty(PAAS_PROPERTY, baseUrl);
        Thread accept = new Thread(this::acceptLoop, "backend-accept");
        accept.setDaemon(true);
        accept.start();
        return baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        if (socket != null) {
            socket.close();
        }
        for (Socket connection : connections) {
            connection.close();
        }
        if (baseUrl != null && baseUrl.equals(System.getProperty(PROPERTY))) {
            if (RUN_BASE == null) {
                System.clearProperty(PROPERTY);
            } else {
                System.setProperty(PROPERTY, RUN_BASE);
            }
        }
        if (baseUrl != null && baseUrl.equals(System.getProperty(PAAS_PROPERTY))) {
            System.clearProperty(PAAS_PROPERTY);
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                connections.add(client);
                if (socket.isClosed()) {
                    // stop() closed the connections while this one was being accepted
                    client.close();
                    return;
                }
                Thread t = new Thread(() -> serve(client), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            PushbackInputStream in = new PushbackInputStream(new BufferedInputStream(s.getInputStream()), 4);
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[4];
            int n = 0;
            while (n < 4) {
                int r = in.read(head, n, 4 - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            if (n == 0) {
                return;
            }
            in.unread(head, 0, n);
            if (n == 4 && Arrays.equals(head, LinkSession.MAGIC)) {
                LinkSession session = new LinkSession(store, commands, in, out);
                links.add(session);
                try {
                    session.run();
                } finally {
                    links.remove(session);
                }
            } else {
                while (serveHttp(in, out)) {
                    // keep-alive: next request on the same connection
                }
            }
        } catch (IOException ignored) {
            // the peer went away
        } finally {
            connections.remove(client);
        }
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    /** Serves one request; false when the connection is to close. */
    private boolean serveHttp(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return false;
        }
        String[] parts = requestLine.split(" ");
        if (parts.length < 3) {
            respond(out, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8), false);
            return false;
        }
        String method = parts[0].toUpperCase(Locale.ROOT);
        String target = parts[1];
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int r = in.read(body, read, length - read);
            if (r < 0) {
                return false;
            }
            read += r;
        }
        boolean keepAlive = !"close".equalsIgnoreCase(headers.get("connection")) && parts[2].endsWith("1.1");
        String path = target;
        String query = "";
        int q = target.indexOf('?');
        if (q >= 0) {
            path = target.substring(0, q);
            query = target.substring(q + 1);
        }
        if ("PUT".equals(method)) {
            // the object storage's upload target (Ks3Client): /<bucket>/<key>, with the granted Authorization
            boolean kept = commands.upload(path.substring(1), headers.getOrDefault("authorization", ""), body);
            respond(out, kept ? 200 : 403, "text/plain", (kept ? "" : "upload not granted").getBytes(StandardCharsets.UTF_8), keepAlive);
            return keepAlive;
        }
        JsonObject params = params(query, body, headers.get("content-type"));
        if ("/api/upgrade".equals(path)) {
            respond(out, 200, "text/plain; charset=utf-8", upgrade(body), keepAlive);
            return keepAlive;
        }
        route(method, path, headers, params, out, keepAlive);
        return keepAlive;
    }

    /** Query parameters and a JSON or form body, merged (the body wins). */
    static JsonObject params(String query, byte[] body, String contentType) {
        JsonObject params = new JsonObject();
        addForm(params, query);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> e : json.entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else if (!text.isEmpty()) {
            addForm(params, text);
        }
        return params;
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.addProperty(name, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final String JSON = "application/json; charset=utf-8";

    private void route(String method, String path, Map<String, String> headers, JsonObject params,
                       OutputStream out, boolean keepAlive) throws IOException {
        String cmd = null;
        switch (path) {
            case "/tinygameproxy/mns":
                cmd = headers.getOrDefault("servicecmd", "");
                break;
            case "/search/tinygame/search":
                cmd = "migame.search.tinyGame";
                break;
            case "/search/tinygame/recommend":
                cmd = "migame.search.recommendTinyGame";
                break;
            case "/search/tinygame/shadeword":
                cmd = "migame.search.shadeWord";
                break;
            default:
                break;
        }
        if (cmd != null) {
            GameStore.User user = httpUser(headers, params);
            MessageLite rsp = commands.handle(cmd, params, user);
            if (rsp == null) {
                JsonObject error = new JsonObject();
                error.addProperty("errCode", Commands.CODE_NOT_FOUND);
                error.addProperty("errMsg", "unknown command " + cmd);
                json(out, 404, error, keepAlive);
            } else if (path.startsWith("/search/")) {
                json(out, 200, searchJson(ProtoJson.toJson(rsp)), keepAlive);
            } else {
                json(out, 200, ProtoJson.toJson(rsp), keepAlive);
            }
            return;
        }
        if (path.startsWith("/stat/user/")) {
            json(out, 200, account(path, params), keepAlive);
            return;
        }
        if (StreamPaas.handles(path)) {
            String answer = paas.answer(path);
            respond(out, answer == null ? 404 : 200, "text/plain; charset=utf-8",
                    (answer == null ? "no such tenant" : answer).getBytes(StandardCharsets.UTF_8), keepAlive);
            return;
        }
        if (CloudApi.handlesStream(path)) {
            String answer = cloud.stream(path, params);
            respond(out, answer == null ? 404 : 200, "text/plain; charset=utf-8",
                    (answer == null ? "no such session" : answer).getBytes(StandardCharsets.UTF_8), keepAlive);
            return;
        }
        if (CloudApi.handles(path)) {
            json(out, 200, cloud.answer(path, params), keepAlive);
            return;
        }
        if (AntiAddictionApi.handles(path)) {
            json(out, 200, anti.answer(path, params), keepAlive);
            return;
        }
        if (path.startsWith("/order-manager/order/v3/")) {
            json(out, 200, PayApi.answer(path, params), keepAlive);
            return;
        }
        if (CloudApi.handlesServices(path)) {
            json(out, 200, cloud.serviceAnswer(path, params), keepAlive);
            return;
        }
        if (path.startsWith("/tinygameapi/hotfix/")) {
            json(out, 200, updates(path, params), keepAlive);
            return;
        }
        if (path.startsWith("/files/upgrade/")) {
            String name = path.substring("/files/upgrade/".length());
            byte[] apk = name.endsWith(".apk") ? upgradeApk(name.substring(0, name.length() - 4)) : null;
            if (apk == null) {
                respond(out, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8), keepAlive);
            } else if ("HEAD".equals(method)) {
                respond(out, 200, "application/vnd.android.package-archive", apk, keepAlive, false);
            } else {
                respond(out, 200, "application/vnd.android.package-archive", apk, keepAlive);
            }
            return;
        }
        if ("GET".equals(method) && path.startsWith("/files/patch/")) {
            byte[] patch = patchFile(path.substring("/files/patch/".length()));
            if (patch == null) {
                respond(out, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8), keepAlive);
            } else {
                respond(out, 200, "application/octet-stream", patch, keepAlive);
            }
            return;
        }
        if ("GET".equals(method) && path.startsWith("/files/")) {
            file(path, out, keepAlive);
            return;
        }
        // ImageLoad.getAvatarUrl: the avatar host + uuid_headImgTs; image paths under the icon host
        if ("GET".equals(method) && (path.matches("/\\d+_-?\\d+") || path.startsWith("/thumbnail/"))) {
            String kind = path.startsWith("/thumbnail/") ? "icon" : "avatar";
            byte[] uploaded = commands.uploaded(Commands.AVATAR_BUCKET + path);
            respond(out, 200, "image/png", uploaded != null ? uploaded : png(placeholderColor(kind, path)), keepAlive);
            return;
        }
        if (path.startsWith(REAL_NAME_PAGE) || path.contains(CLOUD_REAL_NAME_PAGE)) {
            realName(method, path, headers, params, out, keepAlive);
            return;
        }
        if ("GET".equals(method) && (path.endsWith(AGE_RATING_PAGE) || PAGES.containsKey(path) || path.matches(GAME_PAGES))) {
            gamePage(path, out, keepAlive);
            return;
        }
        respond(out, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8), keepAlive);
    }

    /** The age-rating page (Api.getGameAgeRatingUrl, under either environment's path). */
    static final String AGE_RATING_PAGE = "/AgeAppropriateTips/index.html";

    /**
     * The app's pages and their titles: the config's privacy and manual URLs (Commands.config), and the
     * feedback URL of the app's resources (base_custom_url).
     */
    static final Map<String, String> PAGES = Map.of("/pages/privacy", "Privacy Policy",
            "/pages/manual", "User Agreement", "/pages/feedback", "Feedback");
    /** The line under the title of these pages and of a game's privacy and service pages. */
    private static final String PAGE_LINE = "<p>This page is served by the backend replacement.</p>";
    /** A game's description, privacy and service pages (GameStore.simpleGame) and its id. */
    static final String GAME_PAGES = "/pages/(desc|privacy|service)/\\d+";

    /**
     * The age-rating page, which lists the data's rated games with their ages, one of the app's pages
     * (PAGES) with its title and a line, or a game's page (GAME_PAGES) under its name: the description
     * page with its data's "desc", the privacy and service pages with their titles; an unknown game is 404.
     */
    private void gamePage(String path, OutputStream out, boolean keepAlive) throws IOException {
        String title;
        StringBuilder body = new StringBuilder();
        if (path.endsWith(AGE_RATING_PAGE)) {
            title = "Age ratings";
            for (JsonObject game : store.games()) {
                if (game.has("ageRating")) {
                    body.append("<p>").append(game.get("gameName").getAsString()).append(": ")
                            .append(game.get("ageRating").getAsInt()).append("+</p>");
                }
            }
        } else if (PAGES.containsKey(path)) {
            title = PAGES.get(path);
            body.append(PAGE_LINE);
        } else {
            String[] parts = path.split("/");
            JsonObject game = store.game(Long.parseLong(parts[3]));
            if (game == null) {
                respond(out, 404, "text/plain", ("no such game " + path).getBytes(StandardCharsets.UTF_8), keepAlive);
                return;
            }
            String name = game.get("gameName").getAsString();
            if ("desc".equals(parts[2])) {
                title = name;
                body.append("<p>").append(game.get("desc").getAsString()).append("</p>");
            } else {
                title = name + ("privacy".equals(parts[2]) ? " Privacy Policy" : " Terms of Service");
                body.append(PAGE_LINE);
            }
        }
        respond(out, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), keepAlive);
    }

    /** The real-name page (Api.getRealNameAuthBaseUrl) and where its form posts. */
    static final String REAL_NAME_PAGE = "/game/newAct/realname-land/";
    /** The cloud plug-in's real-name page (Constants.realNameUrl, under either environment's path). */
    static final String CLOUD_REAL_NAME_PAGE = "/bj-realname-land/";

    /**
     * The real-name page: a form for the name and the ID number. Posting both fields marks the account
     * verified (regStatus 3), which its user info then carries; a missing field keeps the form.
     * The account is the one whose cookies the web view set: uuid and its service token.
     * The cloud page registers the name and ID number with the cloud API (realname/register, which
     * checks the number) instead, and its page answers the app's bridge "native": verifySuccess()
     * once verified, clickBack() from its back button.
     */
    private void realName(String method, String path, Map<String, String> headers, JsonObject params,
                          OutputStream out, boolean keepAlive) throws IOException {
        Map<String, String> cookies = new LinkedHashMap<>();
        for (String pair : headers.getOrDefault("cookie", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        // the web view's cookies carry the token as "servicetoken", the cloud page's as "token"; the
        // service pages' carry none, only the account's uuid and its nickname
        GameStore.User user = store.userByToken(cookies.getOrDefault("servicetoken", cookies.get("token")));
        if (user == null && cookies.containsKey("nickname") && cookies.get("uuid") != null
                && cookies.get("uuid").matches("\\d+")) {
            user = store.user(Long.parseLong(cookies.get("uuid")));
            if (user != null && !cookies.get("nickname").equals(user.nickname)) {
                user = null;
            }
        }
        if (user != null && cookies.containsKey("uuid") && !cookies.get("uuid").equals(String.valueOf(user.uuid))) {
            user = null;
        }
        boolean cloudPage = path.contains(CLOUD_REAL_NAME_PAGE);
        String form = "<form method=\"post\" action=\"" + path.substring(0, path.lastIndexOf('/') + 1) + "submit\">"
                + "<input name=\"name\"><input name=\"idNumber\"><button type=\"submit\">Verify</button></form>"
                + (cloudPage ? "<button onclick=\"native.clickBack()\">Back</button>" : "");
        String verified = "<p>Verified</p>" + (cloudPage ? "<script>native.verifySuccess()</script>" : "");
        int status = 200;
        String body;
        if (user == null) {
            status = 401;
            body = "<p>Sign in to verify your real name.</p>";
        } else if ("POST".equals(method) && path.endsWith("/submit")) {
            String name = params.has("name") ? params.get("name").getAsString().trim() : "";
            String idNumber = params.has("idNumber") ? params.get("idNumber").getAsString().trim() : "";
            if (name.isEmpty() || idNumber.isEmpty() || cloudPage && !cloud.register(user, name, idNumber)) {
                status = 400;
                body = "<p>Enter your name and ID number.</p>" + form;
            } else {
                if (!cloudPage) {
                    user.regStatus = 3;
                }
                body = verified;
            }
        } else {
            body = (cloudPage ? cloud.realNamed(user) : user.regStatus == 3) ? verified : form;
        }
        respond(out, status, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), keepAlive);
    }

    /**
     * The search host's layout, as the client's converters read it (toTinyGameSearchRsp and the
     * others): errCode 200 for success, the results under "data", the last-page flag as "end".
     */
    static JsonObject searchJson(JsonObject rsp) {
        JsonObject out = new JsonObject();
        int retCode = rsp.has("retCode") ? rsp.get("retCode").getAsInt() : 0;
        out.addProperty("errCode", retCode == 0 ? 200 : retCode);
        out.addProperty("errMsg", rsp.has("errMsg") ? rsp.get("errMsg").getAsString() : "");
        JsonObject data = rsp.deepCopy();
        data.remove("retCode");
        data.remove("errMsg");
        if (data.has("isEnd")) {
            data.add("end", data.remove("isEnd"));
        }
        out.add("data", data);
        return out;
    }

    /** The proxy's user: the uid header with its matching ServiceToken. */
    private GameStore.User httpUser(Map<String, String> headers, JsonObject params) {
        String token = headers.getOrDefault("servicetoken", "");
        GameStore.User user = store.userByToken(token);
        if (user == null) {
            return null;
        }
        String uid = headers.getOrDefault("uid", params.has("uid") ? params.get("uid").getAsString() : "");
        return uid.isEmpty() || uid.equals(String.valueOf(user.uuid)) ? user : null;
    }

    /** The code by which the client's cancelAccount reads the cancellation as done. */
    static final int CODE_CANCELLED = 9998;

    /**
     * Account host: getBaseUserInfo answers BaseUserInfo (code 200, msg, data.userInfo with the
     * cancelled flag) for a service token; logoutAccount cancels the account.
     */
    private JsonObject account(String path, JsonObject params) {
        String token = params.has("serviceToken") ? params.get("serviceToken").getAsString() : "";
        GameStore.User user = store.userByToken(token);
        JsonObject rsp = new JsonObject();
        if (user == null) {
            rsp.addProperty("code", Commands.CODE_NOT_LOGGED_IN);
            rsp.addProperty("msg", "unknown service token");
            return rsp;
        }
        if (path.endsWith("/getBaseUserInfo")) {
            JsonObject info = new JsonObject();
            info.addProperty("IsLogoutUser", user.cancelled);
            info.addProperty("uuid", user.uuid);
            info.addProperty("nickname", user.nickname);
            JsonObject data = new JsonObject();
            data.addProperty("recommend", 0);
            data.add("userInfo", info);
            rsp.addProperty("code", 200);
            rsp.addProperty("msg", "");
            rsp.add("data", data);
            return rsp;
        }
        if (path.endsWith("/logoutAccount")) {
            user.cancelled = true;
            rsp.addProperty("code", CODE_CANCELLED);
            rsp.add("data", new JsonObject());
            return rsp;
        }
        rsp.addProperty("code", Commands.CODE_NOT_FOUND);
        rsp.addProperty("msg", "no such path " + path);
        return rsp;
    }

    /**
     * Hot-patch check and report (HotfixManager): the newest entry of the data file's "patches"
     * (uuid, hotfixURL, fileMD5, hotfixVersion, for apkVersion) for the client's apkVersion; with
     * none newer than the client's hotfixVersion, the client's own version, which it reads as
     * "installed patch is newest".
     */
    private JsonObject updates(String path, JsonObject params) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("errCode", 0);
        rsp.addProperty("errMsg", "");
        if (path.endsWith("/report")) {
            hotfixReports.add(params);
            return rsp;
        }
        String key = "patches";
        long version = number(params, "hotfixVersion", 0);
        long apk = number(params, "apkVersion", -1);
        JsonObject newest = null;
        if (store.root.has(key)) {
            for (com.google.gson.JsonElement e : store.array(key)) {
                JsonObject entry = e.getAsJsonObject();
                long v = number(entry, "hotfixVersion", 0);
                boolean forApk = apk < 0 || !entry.has("apkVersion") || entry.get("apkVersion").getAsLong() == apk;
                if (forApk && v > version && (newest == null || v > number(newest, "hotfixVersion", 0))) {
                    newest = entry;
                }
            }
        }
        if (newest == null) {
            newest = new JsonObject();
            newest.addProperty("uuid", "");
            newest.addProperty("hotfixVersion", String.valueOf(version));
        } else if (newest.has("patch")) {
            newest = newest.deepCopy();
            byte[] patch = servedFile(newest.remove("patch").getAsString());
            newest.addProperty("hotfixURL", baseUrl + "/files/patch/" + newest.get("uuid").getAsString());
            newest.addProperty("fileMD5", patch == null ? "" : md5(patch));
        }
        rsp.add("data", newest);
        return rsp;
    }

    /** The hot-patch reports the client sent (uuid, updateResult, failedStage, failedReason ...), in order. */
    public final java.util.List<JsonObject> hotfixReports = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Offers a hot patch: appends an entry to the data file's "patches" list (uuid, hotfixVersion,
     * for apkVersion, and the patch file this server then serves under /files/patch/uuid).
     */
    public void offerPatch(String uuid, long hotfixVersion, long apkVersion, String patchFile) {
        JsonObject entry = new JsonObject();
        entry.addProperty("uuid", uuid);
        entry.addProperty("hotfixVersion", String.valueOf(hotfixVersion));
        entry.addProperty("apkVersion", apkVersion);
        entry.addProperty("patch", patchFile);
        if (!store.root.has("patches")) {
            store.root.add("patches", new com.google.gson.JsonArray());
        }
        store.array("patches").add(entry);
    }

    /** A file named by the data file, or null when there is none. */
    private static byte[] servedFile(String path) {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                md5.append(String.format("%02x", b));
            }
            return md5.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The patch file of the data file's "patches" entry of that uuid, or null. */
    private byte[] patchFile(String uuid) {
        if (store.root.has("patches")) {
            for (com.google.gson.JsonElement e : store.array("patches")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.has("patch") && entry.get("uuid").getAsString().equals(uuid)) {
                    return servedFile(entry.get("patch").getAsString());
                }
            }
        }
        return null;
    }

    /** The key the upgrade client seals its request and reads the answer with (base/upgrade). */
    private static final byte[] UPGRADE_KEY = "UPGRADE_KEY_HERE".getBytes(StandardCharsets.UTF_8);

    /**
     * Upgrade check (UpgradeManager.UPGRADE_URL's path): the body is the client's request JSON,
     * AES/ECB under the upgrade key, in Base64; the answer is sealed the same way. It holds the
     * newest entry of the data file's "upgrade" list above the client's versionCode as "vn", or
     * status 1 (no update) when there is none.
     */
    private byte[] upgrade(byte[] body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("return", 0);
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(UPGRADE_KEY, "AES"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject request = JsonParser.parseString(new String(cipher.doFinal(
                    java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8)).getAsJsonObject();
            long version = number(request, "versionCode", 0);
            JsonObject newest = null;
            if (store.root.has("upgrade")) {
                for (com.google.gson.JsonElement e : store.array("upgrade")) {
                    JsonObject entry = e.getAsJsonObject();
                    long v = number(entry, "versionCode", 0);
                    if (v > version && (newest == null || v > number(newest, "versionCode", 0))) {
                        newest = entry;
                    }
                }
            }
            answer.addProperty("status", newest == null ? 1 : 0);
            if (newest != null) {
                answer.add("vn", versionAnswer(newest));
            }
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(UPGRADE_KEY, "AES"));
            return java.util.Base64.getEncoder().encode(cipher.doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Offers a newer version: appends an entry to the data file's "upgrade" list (versionCode,
     * versionNumber, isMust "Y"/"N", message, and the apk file this server then serves for it).
     */
    public void offerUpgrade(int versionCode, String versionNumber, boolean must, String message, String apkFile) {
        JsonObject entry = new JsonObject();
        entry.addProperty("versionCode", versionCode);
        entry.addProperty("versionNumber", versionNumber);
        entry.addProperty("isMust", must ? "Y" : "N");
        entry.addProperty("message", message);
        entry.addProperty("apk", apkFile);
        if (!store.root.has("upgrade")) {
            store.root.add("upgrade", new com.google.gson.JsonArray());
        }
        store.array("upgrade").add(entry);
    }

    /**
     * An "upgrade" entry as the client reads it: the message in Base64, and the download of its apk
     * under /files/upgrade/ with the file's size and MD5.
     */
    private JsonObject versionAnswer(JsonObject entry) throws IOException {
        JsonObject vn = entry.deepCopy();
        vn.remove("apk");
        vn.addProperty("message", java.util.Base64.getEncoder().encodeToString(
                (entry.has("message") ? entry.get("message").getAsString() : "").getBytes(StandardCharsets.UTF_8)));
        byte[] apk = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(entry.get("apk").getAsString()));
        JsonObject file = new JsonObject();
        file.addProperty("downloadPath", baseUrl + "/files/upgrade/" + entry.get("versionCode").getAsString() + ".apk");
        file.addProperty("fileSize", String.valueOf(apk.length));
        file.addProperty("fileMd5", md5(apk));
        vn.add("downloadFile", file);
        return vn;
    }

    /** The apk file of the data file's "upgrade" entry of that version code, or null. */
    private byte[] upgradeApk(String versionCode) throws IOException {
        if (store.root.has("upgrade")) {
            for (com.google.gson.JsonElement e : store.array("upgrade")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("versionCode").getAsString().equals(versionCode)) {
                    return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(entry.get("apk").getAsString()));
                }
            }
        }
        return null;
    }

    private static long number(JsonObject params, String name, long def) {
        if (!params.has(name)) {
            return def;
        }
        try {
            return Long.parseLong(params.get(name).getAsString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void file(String path, OutputStream out, boolean keepAlive) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 4) {
            respond(out, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8), keepAlive);
            return;
        }
        String kind = parts[2];
        String name = parts[3];
        int dot = name.lastIndexOf('.');
        String stem = dot < 0 ? name : name.substring(0, dot);
        if ("video".equals(kind)) {
            long id;
            try {
                id = Long.parseLong(stem);
            } catch (NumberFormatException e) {
                id = -1;
            }
            if (store.game(id) == null) {
                respond(out, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8), keepAlive);
                return;
            }
            respond(out, 200, "video/mp4", videoBytes(id), keepAlive);
            return;
        }
        respond(out, 200, "image/png", png(placeholderColor(kind, stem)), keepAlive);
    }

    /** A solid colour per file, so that neighbouring icons tell apart; the kind sets the hue band. */
    static Color placeholderColor(String kind, String stem) {
        float base = "icon".equals(kind) ? 0.0f : "cover".equals(kind) ? 0.33f : "avatar".equals(kind) ? 0.66f : 0.15f;
        float hue = base + (Math.abs(stem.hashCode()) % 97) / 97f * 0.3f;
        return Color.getHSBColor(hue, 0.55f, 0.85f);
    }

    static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /**
     * The video placeholder: no encoder is at hand, so the bytes are the game's cover frame (a PNG)
     * under the video path; a player shows it as a failed video.
     */
    static byte[] videoBytes(long gameId) {
        try {
            return png(placeholderColor("cover", String.valueOf(gameId)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void json(OutputStream out, int status, JsonObject json, boolean keepAlive) throws IOException {
        respond(out, status, JSON, json.toString().getBytes(StandardCharsets.UTF_8), keepAlive);
    }

    private static void respond(OutputStream out, int status, String type, byte[] body, boolean keepAlive) throws IOException {
        respond(out, status, type, body, keepAlive, true);
    }

    /** The answer's head, and its body unless the request was a HEAD. */
    private static void respond(OutputStream out, int status, String type, byte[] body, boolean keepAlive,
                                boolean withBody) throws IOException {
        String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Bad Request";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        if (withBody) {
            out.write(body);
        }
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        String base = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend replacement listening at " + base + " (set -D" + PROPERTY + "=" + base + ")");
        Thread.currentThread().join();
    }
}
