package com.xiaomi.tinygame.base.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.mi.network.exception.NetResponseException;
import com.mi.network.http.converters.GsonHttpResponseConverterFactory;
import com.mi.network.rx.RxFastNet;
import com.tencent.mmkv.MMKV;
import com.xiaomi.downloader.SuperDownload;
import com.xiaomi.downloader.SuperRequest;
import com.xiaomi.downloader.service.DownloadService;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.base.databinding.DialogUpgradeBinding;
import com.xiaomi.tinygame.base.dialog.CommonDialog;
import com.xiaomi.tinygame.login.utils.LoginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import backend.Server;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;
import okhttp3.OkHttpClient;
import testsupport.Screens;

/**
 * The upgrade check as the home's view model chains it (sealed request, post to the upgrade host,
 * sealed answer), sent through tinygame.server.base to the backend replacement: with no newer
 * version in its data file, no update; with one offered, the home shows the upgrade
 * dialog, downloads the apk that the backend serves, asks for the install permission and hands the
 * apk to the package installer through utilcode's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @Test
    @Config(application = android.app.Application.class)
    public void theNewestVersionGetsNoUpdate() throws Exception {
        Server server = new Server();
        server.start();
        try {
            RxFastNet.initHttp(new OkHttpClient.Builder(), GsonHttpResponseConverterFactory.create());
            JSONObject request = new JSONObject().put("msgType", "WlClientVersionUpdateService")
                    .put("versionCode", "107001").put("upgradeMethod", "1");
            TestObserver<UpgradeInfo> observer = Observable.just(request)
                    .map(new EncryptJsonFunction())
                    .flatMap(new UpgradeRequestFunction())
                    .test();
            observer.await(10, TimeUnit.SECONDS);
            observer.assertError(e -> e instanceof NetResponseException && ((NetResponseException) e).getCode() == 1003);
        } finally {
            server.stop();
        }
    }

    @Test
    public void everyRequestHeaderOfEachDownloadIsStored() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        java.lang.reflect.Field inited = SuperDownload.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.setBoolean(SuperDownload.INSTANCE, false);
        SuperDownload.INSTANCE.init(app);
        long[] taskIds = new long[2];
        for (int i = 0; i < 2; i++) {
            SuperRequest request = new SuperRequest(android.net.Uri.parse("http://localhost/game" + i + ".apk"));
            request.addHeader("Referer", "http://localhost/");
            request.addHeader("Cookie", "session=" + i);
            kotlin.jvm.internal.Ref.LongRef taskId = new kotlin.jvm.internal.Ref.LongRef();
            SuperDownload.INSTANCE.getDb().runInTransaction(
                    () -> SuperDownload.insertTaskAndHeaders(taskId, request.convert2Task(), request));
            taskIds[i] = taskId.element;
        }
        for (long taskId : taskIds) {
            assertEquals(2, SuperDownload.INSTANCE.getHeaderDao().getHeaders(taskId).size());
        }
    }

    @Test
    public void anOfferedVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // a new process: the download engine and the upgrade set-up start again with this application
        MMKV.initialize(app);
        LoginManager.accountChangedReceiver = null;
        java.lang.reflect.Field inited = SuperDownload.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.setBoolean(SuperDownload.INSTANCE, false);
        DownloadService.Companion.getWaitingTaskQueue().clear();
        UpgradeManager.initialized = false;
        // a first start: the consent not yet given (an earlier test's start may have kept it in memory)
        com.xiaomi.tinygame.cta.utils.CtaUtils.INSTANCE.setCtaAgree(false);
        com.xiaomi.tinygame.cache.AppCacheManager.updateCtaAgree(false);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the phone's external storage is mounted: the apk goes to the app's own folder there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(UpgradeManager.getApkPath(107002));
        apk.getParentFile().mkdirs();
        ShadowStatFs.registerStats(apk.getParentFile(), 100_000, 100_000, 100_000);
        Server server = new Server();
        server.start();
        // the app's own built package stands for the newer version's apk
        server.offerUpgrade(107002, "1.7.2", false, "Faster start", "target/android-res/resources.ap_");
        try {
            MainActivity first = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
            View agree = first.getWindow().getDecorView().findViewById(com.xiaomi.tinygame.R.id.agreeTv);
            if (agree != null) {
                agree.performClick();
            }
            // the consent sets up the upgrade in the background; the next start of the home offers it
            assertTrue(Screens.waitFor(() -> UpgradeManager.initialized));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
            assertTrue(Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("upgrade_fragment") != null));
            UpgradeDialog dialog = (UpgradeDialog) activity.getSupportFragmentManager().findFragmentByTag("upgrade_fragment");
            DialogUpgradeBinding binding = (DialogUpgradeBinding) dialog.getBinding();
            assertEquals(app.getString(R.string.base_upgrade_find_new_version, "1.7.2"), binding.tvTitle.getText().toString());
            assertEquals("Faster start", binding.tvTitleDesc.getText().toString());

            binding.tvConfirm.performClick();
            String install = app.getString(R.string.base_upgrade_install);
            ServiceController<DownloadService> service = null;
            for (int round = 0; round < 600 && !install.contentEquals(binding.tvConfirm.getText()); round++) {
                // the host hands the download service the commands it was started with
                for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
                    service = service != null ? service : Robolectric.buildService(DownloadService.class, command).create();
                    service.withIntent(command).startCommand(0, round + 1);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(install, binding.tvConfirm.getText().toString());
            assertTrue(UpgradeManager.isFileMd5Match(apk.getPath(), dialog.upgradeInfo.getFileMD5()));

            // installs from unknown sources not allowed yet: the app asks for the permission first
            binding.tvConfirm.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            boolean asked = false;
            for (Fragment child : dialog.getChildFragmentManager().getFragments()) {
                asked |= child instanceof CommonDialog;
            }
            assertTrue(asked);
            assertFalse(dialog.isCancelable());

            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            binding.tvConfirm.performClick();
            Intent installer = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertEquals("com.xiaomi.tinygame.utilcode.fileprovider", installer.getData().getAuthority());
            if (service != null) {
                service.destroy();
            }
        } finally {
            server.stop();
            Screens.forgetLinkClient();
        }
    }
}
