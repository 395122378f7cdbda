package com.xiaomi.tinygame.netapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.ServerStatus;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.network.FastNet;
import com.mi.network.data.LinkData;
import com.mi.network.http.converters.GsonHttpResponseConverterFactory;
import com.mi.network.rx.RxFastNet;
import com.tencent.mmkv.MMKV;
import com.xiaomi.tinygame.cache.mmkv.MMKVManager;
import com.xiaomi.tinygame.net.entities.GLinkData;
import com.xiaomi.tinygame.net.parse.TGProtoLinkResponseConverterFactory;
import com.xiaomi.tinygame.proto.account.User;
import com.xiaomi.tinygame.proto.game.c2s.GameC2S;
import com.xiaomi.tinygame.proto.page.c2s.PageC2S;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.GameStore;
import backend.Server;
import drariro.client.Call2;
import drariro.client.CallCallback;
import drariro.client.DrariRoClient;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;

/**
 * ApiService against the backend replacement, once per transport: by HTTP (the backup proxy, the
 * fallback while no link client is set up), then over the long link after the silent login. The
 * network set-up is NetworkTask's. The HTTP test runs first: once the link is up, calls go over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApiServiceTransportTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        // as the start does: AppLike hands the application to the utilities, LogEnvironmentTask to MMKV
        Utils.init(RuntimeEnvironment.getApplication());
        MMKVManager.init(RuntimeEnvironment.getApplication());
        // each test has a new application: the MMKV stand-in keeps this one's files, as a new process would
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server = new Server();
        server.start();
        RxFastNet.initHttp(new OkHttpClient.Builder(), GsonHttpResponseConverterFactory.create());
        ApiService.INSTANCE.initFinished();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The first answer, while the main looper runs what the link posts to it. */
    private static <T> T await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.subscribeOn(Schedulers.io()).test();
        for (int i = 0; i < 600 && !observer.await(50, TimeUnit.MILLISECONDS); i++) {
            ShadowLooper.idleMainLooper();
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void a_oneGameInfoByHttpProxy() throws Exception {
        JsonObject game = server.store().game(100003L);
        LinkData<GameC2S.GetSimpleGameResp> rsp = await(ApiService.INSTANCE.getOneGameInfo(100003L));
        assertEquals(Api.CMD_GET_ONE_GAME_INFO, ((GLinkData<?>) rsp).getCmd());
        assertEquals(0, ((GLinkData<?>) rsp).getErrCode());
        assertEquals(game.get("gameName").getAsString(), rsp.getData().getGame().getGameName());
        assertEquals(100003L, rsp.getData().getGame().getGameId());
    }

    /** The long link as NetworkTask sets it up, signed in as account 5000001 (LOGINED). */
    private DrariRoClient signedInLink(GameStore.User account) throws Exception {
        DrariRoClient.Builder builder = new DrariRoClient.Builder();
        builder.optionsBuilder.setAppId(Api.LINK_APP_ID).setAppName("TinyGame").setPackageName("com.xiaomi.tinygame")
                .setVersionName("1.7.1").setVersionCode(107001).setReleaseChannel("test").setLinkMode(0)
                .setRequestTimeout(15000).setConnectTimeout(14000).setBackgroundActivityEnable(false)
                .setIpConfig(Api.getDrariRoIpConfig());
        builder.consoleLogEnabled = true;
        builder.fileLogEnabled = false;
        testsupport.Screens.forgetLinkClient();
        FastNet.initLink(builder, TGProtoLinkResponseConverterFactory.create());
        DrariRoClient client = RxFastNet.drariroClient();
        ApiService.INSTANCE.observeDrariRoServerStatusListener(client);
        CountDownLatch logined = new CountDownLatch(1);
        client.addOnLoginStatusChangedListener(status -> {
            if (status == LoginStatus.LOGINED) logined.countDown();
        });

        ApiService.INSTANCE.linkLogin("5000001", account.serviceToken, account.security, false);
        for (int i = 0; i < 400 && logined.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            logined.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, logined.getCount());
        return client;
    }

    @Test
    public void b_userInfoAndShortcutsOverLongLink() throws Exception {
        GameStore.User account = server.store().user(5000001L);
        signedInLink(account);

        // no HTTP api: only the long link can answer these
        LinkData<User.GetUserInfoRsp> user = await(ApiService.INSTANCE.getUserInfo(5000001L));
        assertEquals(0, user.getData().getRetCode());
        assertEquals(account.nickname, user.getData().getUserInfo().getNickname());
        LinkData<PageC2S.GetShortcutMenuRsp> menus =
                await(ApiService.INSTANCE.getShortcutMenus(Arrays.asList(100005L, 999L, 100014L)));
        assertEquals(2, menus.getData().getMenuList().getMenuListCount());
        assertEquals(server.store().game(100005L).get("gameName").getAsString(),
                menus.getData().getMenuList().getMenuList(0).getDesc());
    }

    @Test
    public void c_theLongLinkComesBackAfterTheServerReportsItselfUnavailable() throws Exception {
        GameStore.User account = server.store().user(5000001L);
        DrariRoClient client = signedInLink(account);

        CountDownLatch available = new CountDownLatch(1);
        client.addOnServerStatusChangedListener(status -> {
            if (status == ServerStatus.AVAILABLE) available.countDown();
        });
        // code 119 on a packet: the link is torn down and raced again after a delay
        PacketData unavailable = new PacketData();
        unavailable.setMnsCode(119);
        client.proxy.onPacketReceived(unavailable, null);
        assertTrue(testsupport.Screens.waitFor(() -> available.getCount() == 0));

        LinkData<User.GetUserInfoRsp> user = await(ApiService.INSTANCE.getUserInfo(5000001L));
        assertEquals(account.nickname, user.getData().getUserInfo().getNickname());
    }

    @Test
    public void d_aCallerWhoseHandlerThrowsHearsOneOutcome() throws Exception {
        DrariRoClient client = signedInLink(server.store().user(5000001L));
        List<String> outcomes = new CopyOnWriteArrayList<>();
        CountDownLatch later = new CountDownLatch(1);
        client.newCall(gameInfoRequest()).enqueue(new CallCallback() {
            @Override
            public void onFailure(Call2 call, ResponseException exception) {
                outcomes.add("failure " + exception.getErrorCode());
            }

            @Override
            public void onResponse(Call2 call, PacketData data) {
                outcomes.add("response");
                throw new IllegalStateException("the caller's own fault");
            }
        });
        assertTrue(testsupport.Screens.waitFor(() -> !outcomes.isEmpty()));
        // a second call's answer comes after anything more the first could hear
        client.newCall(gameInfoRequest()).enqueue(new CallCallback() {
            @Override
            public void onFailure(Call2 call, ResponseException exception) {
                later.countDown();
            }

            @Override
            public void onResponse(Call2 call, PacketData data) {
                later.countDown();
            }
        });
        assertTrue(testsupport.Screens.waitFor(() -> later.getCount() == 0));
        assertEquals(Arrays.asList("response"), outcomes);
    }

    private static PacketData gameInfoRequest() {
        PacketData request = new PacketData();
        request.setCommand(Api.CMD_GET_ONE_GAME_INFO);
        request.setData(GameC2S.GetSimpleGameReq.newBuilder().setGameId(100003L).build().toByteArray());
        return request;
    }
}
