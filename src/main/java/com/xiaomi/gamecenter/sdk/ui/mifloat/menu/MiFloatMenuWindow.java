package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.session.Session;
import app.vip.UserDetail;

/**
 * The float menu's window: it shows the signed-in player's level and membership as the session
 * holds them.
 */
public final class MiFloatMenuWindow extends PopupWindow {
    private final TextView userView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MiFloatMenuWindow(Context context) {
        super(context);
        this.userView = new TextView(context);
        setContentView(userView);
        e();
    }

    /** Draws the level and membership again from the session, on the main thread. */
    public final void e() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                UserDetail detail = Session.getInstance().getUserDetail();
                userView.setText(detail == null ? "" : "level: " + detail.level + "\nvip: " + detail.vipInfo);
            }
        });
    }
}
