/*
 * Panel for a blocking notice. Construction inflates a layout into this view, finds the title,
 * content, OK and action buttons, restyles the divider line and OK button in night mode, registers
 * this view as click listener on both buttons and reports a page view. ForceInterceptActivity then
 * fills the texts, sets url and attaches the listener. OK reports analytics and, through the
 * listener, calls SdkActivityHelper.dismissDialog; the action button reports analytics and opens
 * url with an ACTION_VIEW Intent. Each step is skipped when the PatchManager2.invoke guarding it
 * reports success.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.SdkActivityHelper;

import intercept.InterceptListener;

import callback.ForceInterceptCallback;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import app.net.Logger2;

import app.ui.darkmode.DarkModeHelper;

import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;
import sdk.tracking.PageEvent;

import text.TextBuilder;

import java.util.Objects;

import resource.ResourceLookup;

public class ForceInterceptView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set in initView from view ids looked up by name; findViewById gives null when the layout has
     * no such id.
     */
    public TextView titleView;
    public TextView contentView;
    public TextView actionButton;

    /**
     * Link opened by the action button, set by ForceInterceptActivity; while it is null or empty,
     * that button only reports analytics.
     */
    public String url;
    /**
     * Must be a ForceInterceptCallback, since onClick casts it; while it is null, clicks only
     * report analytics.
     */
    public InterceptListener listener;

    public void setListener(InterceptListener interceptListener) {
        this.listener = interceptListener;
    }

    /**
     * Both constructors run initView, so the child views and click listeners exist as soon as
     * construction returns.
     */
    public ForceInterceptView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    @Override
    public final void onClick(View v) {
        if (PatchManager2.invoke(new Object[]{v}, this, null, false, 1139, new Class[]{View.class}, Void.TYPE).success) {
            return;
        }
        // Ids are resolved by name on each click and compared with the clicked view's id; a click
        // on any other view does nothing.
        int id = v.getId();
        if (id == ResourceLookup.getViewId(getContext(), "fault_notice_okbtn")) {
            LoginEvent.LoginEventBuilder loginEventBuilder = new LoginEvent.LoginEventBuilder();
            // Each button sends its own login event number and its own click event name under the
            // same page name.
            loginEventBuilder.num = 4162;
            AnalyticsHelper.reportLogin(loginEventBuilder.build());
            PageEvent.PageEventBuilder pageEventBuilder = new PageEvent.PageEventBuilder();
            pageEventBuilder.curpageName = "login_force_intercept_view";
            pageEventBuilder.curpageEventName = "login_force_intercept_view_close";
            AnalyticsHelper.reportClick(pageEventBuilder.build());
            InterceptListener interceptListener = this.listener;
            if (interceptListener != null) {
                ForceInterceptCallback interceptCallback = (ForceInterceptCallback) interceptListener;
                Objects.requireNonNull(interceptCallback);
                // Dismissal goes through the callback, so with no listener the panel stays open.
                if (!PatchManager2.invoke(new Object[0], interceptCallback, null, false, 1135, new Class[0], Void.TYPE).success) {
                    SdkActivityHelper.dismissDialog();
                }
            }
        } else if (id == ResourceLookup.getViewId(getContext(), "fault_notice_actionbtn")) {
            LoginEvent.LoginEventBuilder loginEventBuilder = new LoginEvent.LoginEventBuilder();
            loginEventBuilder.num = 4163;
            AnalyticsHelper.reportLogin(loginEventBuilder.build());
            PageEvent.PageEventBuilder pageEventBuilder = new PageEvent.PageEventBuilder();
            pageEventBuilder.curpageName = "login_force_intercept_view";
            pageEventBuilder.curpageEventName = "login_force_intercept_view_read";
            AnalyticsHelper.reportClick(pageEventBuilder.build());
            // An empty link ends the click here, after the analytics above.
            if (!TextUtils.isEmpty(this.url)) {
                InterceptListener interceptListener = this.listener;
                if (interceptListener != null) {
                    String link = this.url;
                    ForceInterceptCallback interceptCallback = (ForceInterceptCallback) interceptListener;
                    Objects.requireNonNull(interceptCallback);
                    if (!PatchManager2.invoke(new Object[]{link}, interceptCallback, null, false, 1136, new Class[]{String.class}, Void.TYPE).success) {
                        // The callback's activity supplies the application context used to start
                        // the viewer, and the link goes to Uri.parse unchanged.
                        Context context = interceptCallback.activity;
                        Context applicationContext = context.getApplicationContext();
                        int defaultFlag = ForceInterceptActivity.defaultFlag;
                        // Two further invokes, ids 1134 and then 1133, are tried before the
                        // built-in Intent; success of either skips the launch below.
                        if (!PatchManager2.invoke(new Object[]{context, applicationContext, link}, null, null, true, 1134, new Class[]{ForceInterceptActivity.class, Context.class, String.class}, Void.TYPE).success) {
                            if (!PatchManager2.invoke(new Object[]{applicationContext, link}, context, null, false, 1133, new Class[]{Context.class, String.class}, Void.TYPE).success) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(link));
                                // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the
                                // application context rather than an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // If no activity can handle the URI, startActivity throws; the
                                // stack trace is logged and a long toast is shown, and the
                                // exception goes no further.
                                try {
                                    applicationContext.startActivity(intent);
                                } catch (Exception exception) {
                                    Logger2.errorWithTag("openBrowser", TextBuilder.newBuilder("openBrowser异常").append(Log.getStackTraceString(exception)).toString());
                                    Toast.makeText(applicationContext.getApplicationContext(), "链接错误或无浏览器", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public ForceInterceptView(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 1137, new Class[0], Void.TYPE).success) {
            return;
        }
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // panel is this view and the lookups below search its new children.
        View panel = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutId(getContext(), "mio_force_intercept_view"), this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        panel.setLayoutParams(layoutParams);
        View lineView = panel.findViewById(ResourceLookup.getViewId(getContext(), "line_view"));
        this.titleView = (TextView) panel.findViewById(ResourceLookup.getViewId(getContext(), "fault_notice_title"));
        TextView okButton = (TextView) panel.findViewById(ResourceLookup.getViewId(getContext(), "fault_notice_okbtn"));
        this.actionButton = (TextView) panel.findViewById(ResourceLookup.getViewId(getContext(), "fault_notice_actionbtn"));
        this.contentView = (TextView) panel.findViewById(ResourceLookup.getViewId(getContext(), "fault_notice_content"));
        // The invoke with id 1140 can supply the night-mode answer; otherwise this view's own
        // context configuration decides.
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null, false, 1140, new Class[0], Boolean.TYPE);
        // The night bits equal UI_MODE_NIGHT_YES only in night mode. Otherwise the light styling
        // from the layout stays.
        if (invokeResult.success ? ((Boolean) invokeResult.value).booleanValue() : (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // The invoke with id 1728 can supply the helper; otherwise the shared
            // DarkModeHelper.instance is used, created the first time it is needed.
            InvokeResult instanceResult = PatchManager2.invoke(new Object[0], null, null, true, 1728, new Class[0], DarkModeHelper.class);
            DarkModeHelper darkModeHelper;
            if (instanceResult.success) {
                darkModeHelper = (DarkModeHelper) instanceResult.value;
            } else {
                // lazily create the shared helper with double-checked locking
                if (DarkModeHelper.instance == null) {
                    synchronized (DarkModeHelper.class) {
                        if (DarkModeHelper.instance == null) {
                            DarkModeHelper.instance = new DarkModeHelper();
                        }
                    }
                }
                darkModeHelper = DarkModeHelper.instance;
            }
            Context context = getContext();
            Objects.requireNonNull(darkModeHelper);
            // A second check reads the application context's configuration, so applyDarkMode runs
            // only when that also reports night mode, while the two restylings below run whenever
            // the first check passed.
            if (!PatchManager2.invoke(new Object[]{context, this}, darkModeHelper, null, false, 1729, new Class[]{Context.class, View.class}, Void.TYPE).success && (context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                darkModeHelper.applyDarkMode(this);
            }
            lineView.setBackgroundColor(getResources().getColor(ResourceLookup.getColorId(getContext(), "text_color_white_10")));
            okButton.setBackground(getResources().getDrawable(ResourceLookup.getDrawableId(getContext(), "mio_bg_12_raduis_solid_2ea2e6")));
        }
        // Both buttons share this listener, and onClick tells them apart by id.
        okButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        // A login event and a page view are reported every time a panel is constructed, whether or
        // not it is ever shown.
        LoginEvent.LoginEventBuilder loginEventBuilder = new LoginEvent.LoginEventBuilder();
        loginEventBuilder.num = 4161;
        AnalyticsHelper.reportLogin(loginEventBuilder.build());
        PageEvent.PageEventBuilder pageEventBuilder = new PageEvent.PageEventBuilder();
        pageEventBuilder.curpageName = "login_force_intercept_view";
        AnalyticsHelper.reportPageView(pageEventBuilder.build());
    }
}
