package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoIpConfig;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.ServerProfile;
import com.mi.drariro.sdk.proto.SystemPacketProto;
import com.xiaomi.tinygame.net.entities.GLinkData;
import com.xiaomi.tinygame.net.entities.RequestEntitiesKt;
import com.xiaomi.tinygame.netapi.Api;
import com.xiaomi.tinygame.proto.game.c2s.GameC2S;
import com.xiaomi.tinygame.proto.page.Page;
import com.xiaomi.tinygame.proto.page.c2s.PageC2S;
import com.xiaomi.tinygame.proto.search.Search;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.Connection2;
import app.channel.Dispatcher;
import app.channel.JalneDexCall;
import app.channel.RequestDataConverter;
import app.connect.CallEventListener;
import app.connect.Interceptor2;
import app.connect.LinkRequest2;
import app.drariro.ConnectionInfo;
import app.drariro.FileUtils;
import app.drariro.PacketEncoder;
import app.packet.PacketHolder;
import drariro.secret.Secret;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The backend replacement driven by the client's own codec (PacketEncoder, FileUtils) over the
 * long link, and by HTTP requests laid out as HttpRequestService sends them, read back with the
 * client's JSON converters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendServerTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = new Server();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The keys one side of the link holds, as the client's secrets hand them to the codec. */
    static final class TestSecret implements Secret {
        String userId = "";
        String serviceToken = "";
        String security = "";
        String b2Token = "";
        String b2Security = "";

        @Override public int getType() { return 1; }
        @Override public String getUserId() { return userId; }
        @Override public String getSecurity() { return security; }
        @Override public String getServiceToken() { return serviceToken; }
        @Override public String getB2Token() { return b2Token; }
        @Override public String getB2Security() { return b2Security; }
        @Override public String getOldB2Token() { return ""; }
        @Override public String getOldB2Security() { return ""; }
        @Override public void clearB2Tokens() { b2Token = ""; b2Security = ""; }
        @Override public Secret copy() { return this; }
    }

    static final class TestConnection implements ConnectionInfo, app.connect.LinkSession {
        final TestSecret secret = new TestSecret();
        final DrariRoOptions options = new DrariRoOptions.Builder().setAppId(Api.LINK_APP_ID).build();

        @Override public int getState() { return 1; }
        @Override public Secret getPrimaryConnection() { return secret; }
        @Override public DrariRoOptions getOptions() { return options; }
        @Override public Secret getSecondaryConnection() { return secret; }
        @Override public Secret getStatusInfo() { return secret; }
        @Override public String getDeviceInfo() { return "test-device"; }
        @Override public int getPort() { return 0; }
        @Override public String getIp() { return ""; }
        @Override public int getTimeout() { return 7000; }
        @Override public String getSessionId() { return ""; }
        @Override public Dispatcher getDispatcher() { return null; }
        @Override public List<Interceptor2> getInterceptors() { return Collections.emptyList(); }
        @Override public List<CallEventListener.EventListenerFactory> getEventListenerFactories() { return null; }
        @Override public int getId() { return 0; }
        @Override public RequestDataConverter getCallback() { return null; }
        @Override public Connection2 getStateListener() { return null; }
    }

    private int seq = 1;

    private PacketData call(Socket socket, TestConnection conn, String cmd, byte[] data, byte encodeType) throws Exception {
        PacketData packetData = new PacketData();
        packetData.setCommand(cmd);
        packetData.setData(data);
        packetData.setSeqId(seq++);
        LinkRequest2 request = new LinkRequest2(new PacketHolder(packetData, encodeType), true, 7000);
        byte[] packet = new PacketEncoder().encode(new JalneDexCall(conn, request, false, false));
        assertNotNull(packet);
        OutputStream out = socket.getOutputStream();
        out.write(packet);
        out.flush();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] magic = new byte[4];
        in.readFully(magic);
        byte[] body = new byte[in.readInt() - 8];
        in.readFully(body);
        PacketData answer = FileUtils.decodePacket(conn, body, conn.secret);
        assertNotNull(answer);
        assertEquals(packetData.getSeqId(), answer.getSeqId());
        return answer;
    }

    @Test
    public void longLinkLoginAndHomeFeedFromDataFile() throws Exception {
        DrariRoIpConfig ipConfig = Api.getDrariRoIpConfig();
        ServerProfile profile = ipConfig.getBackupIpList().get(0);
        assertEquals(server.port(), profile.getServerPort());
        GameStore.User account = server.store().user(5000001L);
        try (Socket socket = new Socket(profile.getServerIp(), profile.getServerPort())) {
            TestConnection conn = new TestConnection();
            PacketData hello = call(socket, conn, "drariro.handshake",
                    SystemPacketProto.MnsCmdHandShakeReq.newBuilder().setType(1).build().toByteArray(), (byte) 5);
            assertEquals(0, hello.getMnsCode());

            // channel login, RSA (encode type 9): under a key the server doesn't hold it answers
            // 129 with its own public key, under that key it issues the channel's B2 keys
            TestConnection channel = new TestConnection();
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            channel.secret.security = java.util.Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
            byte[] channelReq = SystemPacketProto.MnsCmdChannelReq.newBuilder().setPrivacyKey("k").setDeviceinfo("d").build().toByteArray();
            PacketData update = call(socket, channel, "drariro.channel", channelReq, (byte) 9);
            assertEquals(LinkSession.MNS_PUBLIC_KEY_UPDATE, update.getMnsCode());
            channel.secret.security = SystemPacketProto.MnsCmdChannelNewPubKeyRsp.parseFrom(update.getData())
                    .getPubInfo(0).getPublicKey().toStringUtf8();
            PacketData channelLogin = call(socket, channel, "drariro.channel", channelReq, (byte) 9);
            assertEquals(0, channelLogin.getMnsCode());
            channel.secret.b2Security = SystemPacketProto.MnsCmdChannelRsp.parseFrom(channelLogin.getData()).getGTKEYB2().toStringUtf8();
            assertEquals(0, call(socket, channel, "drariro.heartbeat",
                    SystemPacketProto.MnsCmdHeartBeat.getDefaultInstance().toByteArray(), (byte) 10).getMnsCode());

            // fast login under the account's security key (encode type 3); a wrong token is refused
            conn.secret.userId = "5000001";
            conn.secret.serviceToken = "not-issued";
            conn.secret.security = account.security;
            assertEquals(LinkSession.MNS_TOKEN_EXPIRED, call(socket, conn, "drariro.fastlogin",
                    SystemPacketProto.MnsCmdFastloginReq.getDefaultInstance().toByteArray(), (byte) 3).getMnsCode());
            conn.secret.serviceToken = account.serviceToken;
            PacketData login = call(socket, conn, "drariro.fastlogin",
                    SystemPacketProto.MnsCmdFastloginReq.getDefaultInstance().toByteArray(), (byte) 3);
            assertEquals(0, login.getMnsCode());
            SystemPacketProto.MnsCmdFastloginRsp loginRsp = SystemPacketProto.MnsCmdFastloginRsp.parseFrom(login.getData());
            conn.secret.b2Token = loginRsp.getB2().toStringUtf8();
            conn.secret.b2Security = loginRsp.getGTKEYB2().toStringUtf8();

            // the home feed, AES under the B2 security (encode type 2)
            byte[] req = PageC2S.HomePageReq.newBuilder().setPage(1).setPageId(0).setEnableRecommend(true)
                    .addLocalRecentGameIDs(100005L).build().toByteArray();
            PacketData home = call(socket, conn, "tinygame.page.home", req, (byte) 2);
            assertEquals(0, home.getMnsCode());
            PageC2S.HomePageResp homeRsp = PageC2S.HomePageResp.parseFrom(home.getData());
            assertEquals(0, homeRsp.getErrCode());
            assertFalse(homeRsp.getIsLastPage());
            // first the header of the games this account played (the one the device reported),
            // then the hot games
            Page.PageModule first = homeRsp.getModuleList(0);
            assertEquals(1, first.getModuleType());
            assertEquals(100005L, Page.GameModule.parseFrom(first.getData()).getGameList(0).getGame().getGameId());
            Page.GameModule hot = null;
            for (Page.PageModule module : homeRsp.getModuleListList()) {
                if ("Hot now".equals(module.getModuleName())) {
                    hot = Page.GameModule.parseFrom(module.getData());
                }
            }
            assertTrue(hot.getGameListCount() > 0);
            for (Page.GameModuleItem item : hot.getGameListList()) {
                JsonObject game = server.store().game(item.getGame().getGameId());
                assertTrue(game.get("hot").getAsBoolean());
                assertEquals(game.get("gameName").getAsString(), item.getGame().getGameName());
            }
            // past the last page: the client's no-more-data code
            byte[] late = PageC2S.HomePageReq.newBuilder().setPage(9).build().toByteArray();
            assertEquals(Api.CODE_NO_MORE_DATA,
                    PageC2S.HomePageResp.parseFrom(call(socket, conn, "tinygame.page.home", late, (byte) 2).getData()).getErrCode());
            // the recent game the device reported comes back for the signed-in user
            GameC2S.RecentlyGameResp recent = GameC2S.RecentlyGameResp.parseFrom(call(socket, conn, "tinygame.game.recently",
                    GameC2S.RecentlyGameReq.getDefaultInstance().toByteArray(), (byte) 2).getData());
            assertEquals(100005L, recent.getGameList(0).getGame().getGameId());
        }
    }

    private String post(String url, String cmd, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")));
        if (cmd != null) {
            request.header("ServiceCmd", cmd).header("uid", "0").header("ServiceToken", "")
                    .header("Params", "{\"deviceInfo\":\"\"}").header("X-RequestSource", "app-drariro");
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void httpProxyAndSearchAnswerFromDataFile() throws Exception {
        String proxy = Api.getRequestUrlByBackup(Api.URL_BACKUP_PATH);
        assertTrue(proxy.startsWith(server.baseUrl()));
        GLinkData<GameC2S.GetSimpleGameResp> game = RequestEntitiesKt.toLinkOneGameInfoRsp(
                post(proxy, Api.CMD_GET_ONE_GAME_INFO, "{\"gameId\":100003}"), Api.CMD_GET_ONE_GAME_INFO);
        assertTrue(game.isSuccessful());
        assertEquals(server.store().game(100003L).get("gameName").getAsString(), game.getData().getGame().getGameName());
        // an unknown id carries no game: the client's converter reports it as a failure
        assertFalse(RequestEntitiesKt.toLinkOneGameInfoRsp(
                post(proxy, Api.CMD_GET_ONE_GAME_INFO, "{\"gameId\":1}"), Api.CMD_GET_ONE_GAME_INFO).isSuccessful());

        GLinkData<Search.TinyGameSearchRsp> found = RequestEntitiesKt.toLinkTinyGameSearchRsp(
                post(Api.getRequestUrlBySearch(Api.URL_SEARCH_RESULT), null,
                        "{\"keyWords\":\"ninja\",\"count\":\"10\",\"offset\":\"0\",\"searchId\":\"\",\"recommend\":false}"),
                Api.CMD_SEARCH_RESULT);
        assertTrue(found.isSuccessful());
        List<String> expected = new ArrayList<>();
        for (JsonObject g : server.store().search("ninja")) {
            expected.add(g.get("gameName").getAsString());
        }
        List<String> names = new ArrayList<>();
        for (Search.SearchGameInfo info : found.getData().getSearchGameInfosList()) {
            names.add(info.getGameInfo().getGameName());
        }
        assertFalse(names.isEmpty());
        assertEquals(expected, names);
    }
}
