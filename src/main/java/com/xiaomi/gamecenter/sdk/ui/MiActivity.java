/*
 * Hosts one MiLayout page chosen by the "classKey" intent extra and forwards activity events to
 * it. onCreate looks the key up in pageClasses and builds the page through its (Context, Intent)
 * constructor. It finishes when the key is empty or unknown, or when the page cannot be built.
 * Activity results, configuration changes, resume and key presses go to the page, and onDestroy
 * releases it. When a "loginaccount" page is destroyed and LoginState.checkLogin(false, classKey)
 * is true, the activity either starts itself again with the same intent or fails the pending
 * request with code -102.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.ui.actlayout.ViewLoginLayout;
import com.xiaomi.gamecenter.sdk.ui.actlayout.ViewSelectAccount;
import com.xiaomi.gamecenter.sdk.ui.actlayout.ViewSelectLoginMethod;

import app.net.Logger2;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import state.LoginState;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * 根据 classKey 加载对应的 {@link MiLayout} 页面
 */
public final class MiActivity extends Activity {
    /**
     * Maps each accepted classKey to a page class; each class must extend MiLayout and have a
     * public (Context, Intent) constructor, or onCreate finishes.
     */
    public static HashMap<String, Class<?>> pageClasses = new HashMap<String, Class<?>>();
    public MiLayout contentLayout;
    public String classKey;

    static {
        pageClasses.put("loginselectaccount", ViewSelectAccount.class);
        pageClasses.put("loginaccount", ViewLoginLayout.class);
        pageClasses.put("loginselectmethod", ViewSelectLoginMethod.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchManager2.proxy(new Object[]{savedInstanceState}, this, null, false, 1153, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The theme and window feature are set before super.onCreate and setContentView, while
        // they can still take effect.
        boolean isDialog = getIntent().getBooleanExtra("isDialog", false);
        if (isDialog) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        classKey = getIntent().getStringExtra("classKey");
        // A missing or empty key closes the activity before anything is built.
        if (TextUtils.isEmpty(classKey)) {
            finish();
            return;
        }
        Logger2.errorWithTag("GameSDK", "classkey:" + classKey);
        contentLayout = null;
        try {
            Class<?> className = pageClasses.get(classKey);
            if (className == null) {
                finish();
                return;
            }
            // getConstructor finds only a public constructor; a missing one throws and is handled
            // by the catch below.
            Constructor<?> constructor = className.getConstructor(Context.class, Intent.class);

            // The page gets the activity's own intent, so it reads the same extras; a class that
            // is not a MiLayout fails this cast and also ends in the catch.
            contentLayout = (MiLayout) constructor.newInstance(this, getIntent());
            Logger2.errorWithTag("GameSDK", "构建classkey 对应的界面成功");
        } catch (Exception e) {
            Logger2.errorWithTag("GameSDK", "构建classkey 对应的界面异常" + Logger2.getStackTraceText(e));
            finish();
            return;
        }
        //隐藏状态栏
        if (!PatchManager2.proxy(new Object[0], this, null, false, 1155, new Class[0], Void.TYPE).isSupported) {
            if (contentLayout != null) {
                // The flag is fixed at true, so fullscreen is set unless proxy call 1154 or 1155
                // reports supported.
                boolean isWindowFullscreen = true;
                if (!PatchManager2.proxy(new Object[]{new Byte(isWindowFullscreen ? (byte) 1 : (byte) 0)}, this, null, false, 1154, new Class[]{boolean.class}, Void.TYPE).isSupported
                        && isWindowFullscreen) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        setContentView(contentLayout);
    }

    @Override
    public final void onDestroy() {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        Logger2.errorWithTag("GameSDK", "MiActivity onDestroy");
        // Extra handling runs only for the login-account page and only when
        // LoginState.checkLogin(false, classKey) returns true.
        if (TextUtils.equals(classKey, "loginaccount") && LoginState.checkLogin(false, classKey)) {
            if (null != contentLayout) {
                Logger2.errorWithTag("GameSDK", "MiActivity onDestroy child_content_view not null");
                // If the page still holds a request, a cancel event 2093 is reported and the
                // activity is started again with the same intent, which brings the login page
                // back.
                ActionTransfor.DataAction dataAction = contentLayout.getDataAction();
                if (null != dataAction) {
                    //若取消登录，上报登录取消统计
                    LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
                    builder.num = 2093;
                    AnalyticsHelper.reportLogin(builder.build());
                    Intent mIntent = getIntent();
                    if (!PatchManager2.proxy(new Object[]{MiActivity.this, mIntent}, null, null, true, 1100, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                        startActivity(mIntent);
                    }
                }
            } else {
                // Without a page, the request stored under "action_bundle" is failed with code
                // -102 and dispatched so its caller still gets an answer.
                Logger2.errorWithTag("GameSDK", "MiActivity onDestroy child_content_view null");
                Bundle bundle = getIntent().getExtras();
                if (null != bundle) {
                    Bundle action = bundle.getBundle("action_bundle");
                    if (null != action) {
                        ActionTransfor.DataAction DataAction = action.getParcelable("action_request");
                        if (null != DataAction) {
                            DataAction.result = ActionTransfor.ActionResult.ACTION_FAIL;
                            DataAction.code = -102;
                            ActionDispatcher.dispatch(DataAction);
                        }
                    }
                }
            }
        }
        // The page is released before its views are removed and the reference is cleared.
        if (contentLayout != null) {
            contentLayout.release();
            contentLayout.removeAllViews();
            contentLayout = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchManager2.proxy(new Object[]{requestCode, resultCode, data}, this, null, false, 1156, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page sees the result before the default handling runs.
        if (null != contentLayout) {
            contentLayout.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (PatchManager2.proxy(new Object[]{newConfig}, this, null, false, 1161, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != contentLayout) {
            contentLayout.onConfigChanged();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{keyCode, event}, this, null, false, 1160, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (invokeResult.isSupported) {
            return (Boolean) invokeResult.value;
        }
        if (contentLayout != null) {
            // When the layout consumes the key, the activity returns true without calling super,
            // so default handling such as back does not run.
            if (!contentLayout.onKeyDown(keyCode, event)) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        // With no page, keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentLayout != null) {
            contentLayout.onResume();
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Window animations are turned off for this activity's window before it starts.
        getWindow().setWindowAnimations(0);
        super.onStart();
    }
}
