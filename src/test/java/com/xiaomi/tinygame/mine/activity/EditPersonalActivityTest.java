package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.SignedInStartTest;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.hr.fragment.MineFragment;
import com.xiaomi.tinygame.login.utils.LoginManager;
import com.xiaomi.tinygame.mine.R;
import com.xiaomi.tinygame.mine.dialog.GameAvatarDialog;
import com.xiaomi.tinygame.mine.dialog.SelectPhotoDialog;

import backend.GameStore;
import backend.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;

/**
 * Editing the profile, from the mine tab's header and the personal info of a signed-in
 * player: saving needs a nickname, a name of only spaces is refused with the
 * empty-name toast; a signed-in player's new nickname goes over the long link (the only transport
 * for it) to the backend: one that another player has is refused with the taken-name toast, a free
 * one is kept, the cached account and the mine tab's header take it and the page closes. A game
 * avatar picked from the presets is downloaded, uploaded with the server's grant (knights.mfas.auth)
 * and, on save, kept as the account's avatar. A photo taken while the screen is recreated under the
 * camera still goes to the cropper, and the picture cropped while the screen is recreated
 * again is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalActivityTest {

    private static Server server;
    private MineFragment mine;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }

    @After
    public void tearDown() throws Exception {
        // the FileProvider's paths of this test's application are forgotten, as the process's end would
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * A later start of the app with Player One signed in (the app signs in silently over the long
     * link), then the mine tab's header, the personal info and its nickname item.
     */
    private EditPersonalActivity editFromMine() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LoginManager.accountChangedReceiver = null;
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GameStore.User user = server.store().user(5000001L);
        MainActivity home = SignedInStartTest.startSignedIn(SignedInStartTest.account(user));
        mine = (MineFragment) Screens.tapTab(home, "tag_mine");
        mine.getBinding().topMineInfoView.performClick();
        PersonalInfoActivity info = Screens.follow(home);
        info.getBinding().itemNickName.performClick();
        return Screens.follow(info);
    }

    @Test
    public void newNicknameIsKeptByTheServerAndTheAccount() throws Exception {
        EditPersonalActivity activity = editFromMine();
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
    public void pickedGameAvatarIsUploadedAndKept() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        EditPersonalActivity activity = editFromMine();
        activity.getBinding().ivAvatar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SelectPhotoDialog) dialog(activity, SelectPhotoDialog.class)).getBinding().tvGameAvatar.performClick();
        assertTrue(Screens.waitFor(() -> dialog(activity, GameAvatarDialog.class) != null));
        View root = ((GameAvatarDialog) dialog(activity, GameAvatarDialog.class)).getDialog().getWindow().getDecorView();
        RecyclerView list = list(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        java.util.List<String> before = server.commands().uploadedKeys();
        root.findViewById(R.id.tv_confirm).performClick();

        String key = newUpload(before);
        assertTrue(key, key.startsWith("avatar/5000001_"));
        // the upload's success, heard on the main thread, shows the new avatar and drops the avatar's bubble for good
        assertTrue(Screens.waitFor(() -> !com.xiaomi.tinygame.cache.AppCacheManager.Companion.decodeBool("firstClickAvatar", true)));
        activity.getBinding().tvSubmit.performClick();
        assertTrue(Screens.waitFor(activity::isFinishing));
        assertEquals(key, "avatar/5000001_" + server.store().user(5000001L).headImgTs);
        assertTrue(AccountCacheManager.INSTANCE.getUserAccount().getHeadImgUrl().endsWith(key.substring("avatar".length())));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedGoesToTheCropper() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // as on a phone, the public folders (Pictures for the crop) are in the external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        Application app = RuntimeEnvironment.getApplication();
        EditPersonalActivity followed = editFromMine();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // the phone's camera and crop apps
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addDataType("image/*");
        for (IntentFilter filter : new IntentFilter[] {capture, crop}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            ComponentName component = new ComponentName("com.android.camera", filter.getAction(0));
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        ActivityController<EditPersonalActivity> screen =
                Robolectric.buildActivity(EditPersonalActivity.class, followed.getIntent()).setup();
        screen.get().getBinding().ivAvatar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SelectPhotoDialog) dialog(screen.get(), SelectPhotoDialog.class)).getBinding().tvCamera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Uri photo = started(screen.get(), MediaStore.ACTION_IMAGE_CAPTURE).getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the screen turns while the camera is in front; the camera keeps its photo at the given uri and
        // returns no result intent
        screen.recreate();
        shadowOf(screen.get()).callOnActivityResult(100, Activity.RESULT_OK, null);
        Intent cropping = started(screen.get(), "com.android.camera.action.CROP");
        assertEquals(photo, cropping != null ? cropping.getData() : null);

        // the crop app writes its picture to the given uri, the screen turns again, and the crop app
        // returns no result intent: the cropped picture is uploaded
        Uri cropped = cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.io.File file = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), cropped.getLastPathSegment());
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.List<String> before = server.commands().uploadedKeys();
        screen.recreate();
        shadowOf(screen.get()).callOnActivityResult(102, Activity.RESULT_OK, null);
        assertTrue(newUpload(before).startsWith("avatar/5000001_"));
    }

    /** The key of an upload that the backend keeps beside those it had before. */
    private static String newUpload(java.util.List<String> before) throws InterruptedException {
        java.util.List<String> added = new java.util.ArrayList<>();
        assertTrue(Screens.waitFor(() -> {
            added.clear();
            added.addAll(server.commands().uploadedKeys());
            added.removeAll(before);
            return !added.isEmpty();
        }));
        return added.get(0);
    }

    /** The next activity that the screen started for a result with this action, or null. */
    private static Intent started(Activity screen, String action) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next;
                (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        return null;
    }

    private static androidx.fragment.app.Fragment dialog(EditPersonalActivity activity, Class<?> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void saveWithBlankNicknameIsRefused() throws Exception {
        EditPersonalActivity activity = editFromMine();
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
