package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.network.FastNet;
import com.mi.network.rx.RxFastNet;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import com.xiaomi.tinygame.hr.fragment.MineFragment;
import com.xiaomi.tinygame.mine.R;
import com.xiaomi.tinygame.net.parse.TGProtoLinkResponseConverterFactory;
import com.xiaomi.tinygame.netapi.Api;
import com.xiaomi.tinygame.netapi.ApiService;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.GameStore;
import backend.Server;
import drariro.client.DrariRoClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;

/**
 * Editing the profile (J57): saving needs a nickname, a name of only spaces is refused with the
 * empty-name toast; a signed-in player's new nickname goes over the long link (the only transport
 * for it) to the backend: one that another player has is refused with the taken-name toast, a free
 * one is kept, the cached account and the mine tab's header take it and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditPersonalActivityTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend();
        Screens.forgetLinkClient();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }

    @Test
    public void newNicknameIsKeptByTheServerAndTheAccount() throws Exception {
        // The long-link set-up and silent login as NetworkTask and AppLike do them.
        DrariRoClient.Builder builder = new DrariRoClient.Builder();
        builder.optionsBuilder.setAppId(Api.LINK_APP_ID).setAppName("TinyGame").setPackageName("com.xiaomi.tinygame")
                .setVersionName("1.7.1").setVersionCode(107001).setReleaseChannel("test").setLinkMode(0)
                .setRequestTimeout(15000).setConnectTimeout(14000).setBackgroundActivityEnable(false)
                .setIpConfig(Api.getDrariRoIpConfig());
        builder.fileLogEnabled = false;
        FastNet.initLink(builder, TGProtoLinkResponseConverterFactory.create());
        DrariRoClient client = RxFastNet.drariroClient();
        ApiService.INSTANCE.observeDrariRoServerStatusListener(client);
        AtomicBoolean logined = new AtomicBoolean();
        client.addOnLoginStatusChangedListener(status -> logined.compareAndSet(false, status == LoginStatus.LOGINED));
        GameStore.User user = server.store().user(5000001L);
        ApiService.INSTANCE.linkLogin("5000001", user.serviceToken, user.security, false);
        assertTrue(Screens.waitFor(logined::get));
        AccountCacheManager.INSTANCE.setUserAccount(new UserAccount(5000001L, "", user.serviceToken, user.security, "",
                user.nickname, "", 0, "", 0, 1));

        MineFragment mine = MineFragment.newInstance();
        Screens.host(mine);

        EditPersonalActivity activity = Robolectric.buildActivity(EditPersonalActivity.class).setup().get();
        activity.getBinding().etNickName.setText("Player Two");
        activity.getBinding().tvSubmit.performClick();
        String taken = activity.getString(R.string.mine_nick_name_repeat);
        assertTrue(Screens.waitFor(() -> taken.equals(Screens.lastToast())));
        assertEquals("Player One", server.store().user(5000001L).nickname);
        assertEquals("Player One", AccountCacheManager.INSTANCE.getUserAccount().getNickName());

        activity.getBinding().etNickName.setText("Star Player");
        activity.getBinding().tvSubmit.performClick();

        assertTrue(Screens.waitFor(activity::isFinishing));
        assertEquals("Star Player", server.store().user(5000001L).nickname);
        assertEquals("Star Player", AccountCacheManager.INSTANCE.getUserAccount().getNickName());
        assertTrue(Screens.texts(mine.getBinding().topMineInfoView).contains("Star Player"));
    }

    @Test
    public void saveWithBlankNicknameIsRefused() {
        EditPersonalActivity activity = Robolectric.buildActivity(EditPersonalActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("   ");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mine_nick_name_empty), textOf(ShadowToast.getLatestToast().getView()));
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = textOf(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
