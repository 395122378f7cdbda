/*
 * Stand-in for the streaming SDK's PaaS (part of the backend replacement, stubs/backend/Server; the
 * real service runs the streaming machines and is not rebuilt). It serves what the SDK asks it
 * before a game starts: the tenant's node configuration under the ping address
 * (PING_URL/ping/<md5(tenantKey + "Android")>...), encrypted the way the SDK decrypts it
 * (com/obrevo/utils/ENCUtils, METHODKEY_AESKEY_MD5), with the data file's "cloudNodes" as the lines
 * to ping, and the same lines for a game's deployment (.../gameDeployNodePing/mobile/<instance>/<game>;
 * in the older form .../gameDeployNode/<instance>/<game>, the node ids in plain JSON);
 * each line is this server's own address, so the SDK's TCP ping measures a real
 * connection. A tenant is a publisher of the data file's games (the tenantKey that CloudApi's
 * system config hands out). Reports (/sdk/report...) are taken and answered with code 200.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StreamPaas {

    private final GameStore store;

    StreamPaas(GameStore store) {
        this.store = store;
    }

    static boolean handles(String path) {
        return path.startsWith("/cdn/") || path.startsWith("/cdn-backup/") || path.startsWith("/sdk/report");
    }

    /** The answer's body (plain text for the ping address, JSON for the reports); null: unknown tenant. */
    String answer(String path) {
        if (path.startsWith("/sdk/report")) {
            JsonObject ok = new JsonObject();
            ok.addProperty("code", 200);
            ok.addProperty("msg", "");
            return ok.toString();
        }
        int deploy = path.indexOf("/gameDeployNodePing/mobile/");
        if (deploy >= 0) {
            // the nodes a game is deployed on: .../<instance id>/<game id>.html
            String gameId = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
            JsonObject game;
            try {
                game = store.game(Long.parseLong(gameId));
            } catch (NumberFormatException e) {
                game = null;
            }
            return game == null ? null : encrypt(tenantConfig().toString(),
                    md5(game.get("publisherName").getAsString() + com.obrevo.utils.ENCUtils.aeskey));
        }
        if (path.contains("/gameDeployNode/")) {
            // the older form of the same: the ids of the nodes the game is deployed on, plain
            JsonArray ids = new JsonArray();
            for (JsonElement e : store.array("cloudNodes")) {
                ids.add(e.getAsJsonObject().get("nodeId").getAsString());
            }
            JsonObject contact = new JsonObject();
            contact.add("nodeList", ids);
            contact.addProperty("version", "1");
            contact.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
            return contact.toString();
        }
        if (!path.contains("/ping/")) {
            return null;
        }
        String name = path.substring(path.indexOf("/ping/") + "/ping/".length());
        for (JsonObject game : store.games()) {
            String tenantKey = game.get("publisherName").getAsString();
            if (name.startsWith(md5(tenantKey + "Android"))) {
                return encrypt(tenantConfig().toString(), md5(tenantKey + com.obrevo.utils.ENCUtils.aeskey));
            }
        }
        return null;
    }

    /** The lines to ping: one a node of the data file, each at this server's address. */
    private JsonObject tenantConfig() {
        URI base = URI.create(store.baseUrl());
        JsonArray lines = new JsonArray();
        for (JsonElement e : store.array("cloudNodes")) {
            JsonObject node = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("lineId", node.get("nodeId").getAsString() + "-line");
            line.addProperty("nodeId", node.get("nodeId").getAsString());
            line.addProperty("nodeName", node.get("nodeName").getAsString());
            line.addProperty("nodeAlias", node.get("nodeName").getAsString());
            line.addProperty("provide", node.get("provide").getAsString());
            line.addProperty("type", "tcp");
            line.addProperty("tag", "");
            line.addProperty("lineAddr", base.getHost());
            line.addProperty("lineIp", base.getHost());
            line.addProperty("linePort", base.getPort());
            lines.add(line);
        }
        JsonObject config = new JsonObject();
        config.addProperty("lines", lines.toString());
        config.addProperty("ext", "");
        config.addProperty("speed_use_cache", 0);
        // how the SDK measures the lines: three TCP connects each, a second at most
        config.addProperty("pingNum", 3);
        config.addProperty("timeOut", 1000);
        config.addProperty("isNewSpeed", "1");
        config.addProperty("version", "1");
        config.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return config;
    }

    /** AES/CBC/PKCS5 under the halves of md5(key): IV the first 16 hex digits, key the last 16. */
    static String encrypt(String text, String key) {
        try {
            String md5 = md5(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5.substring(16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(md5.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
