package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.content.Intent;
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
import app.hook.PatchProvider;

import app.net.Logger2;

import app.ui.darkmode.DarkModeHelper;

import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;
import sdk.tracking.PageEvent;

import text.TextBuilder;

import java.util.Objects;

import resource.ResourceLookup;

/**
 * Notice panel with a title, content, an OK button that dismisses, and an action button that opens
 * url. Every click reports a login event and a page click event.
 */
public class ForceInterceptView extends RelativeLayout implements View.OnClickListener {

    public TextView titleView;
    public TextView contentView;
    public TextView actionButton;

    public String url;
    public InterceptListener listener;

    /**
     * Must be a ForceInterceptCallback, because onClick casts to it. Any other implementation
     * would throw ClassCastException there.
     */
    public void setListener(InterceptListener interceptListener) {
        this.listener = interceptListener;
    }

    /**
     * Used when the panel is built from XML. Both constructors inflate the same layout.
     */
    public ForceInterceptView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    @Override
    public final void onClick(View v) {
        if (PatchManager2.invoke((Object[]) new Object[]{v}, this, null, false, 1139, new Class[]{View.class}, Void.TYPE).success) {
            return;
        }
        // Ids are looked up by resource name on each click, so they match the buttons from the
        // inflated layout.
        int id = v.getId();
        if (id == ResourceLookup.getViewId(getContext(), "fault_notice_okbtn")) {
            LoginEvent.LoginEventBuilder loginEventBuilder = new LoginEvent.LoginEventBuilder();
            loginEventBuilder.num = 4162;
            AnalyticsHelper.reportLogin(loginEventBuilder.build());
            PageEvent.PageEventBuilder pageEventBuilder = new PageEvent.PageEventBuilder();
            pageEventBuilder.curpageName = "login_force_intercept_view";
            pageEventBuilder.curpageEventName = "login_force_intercept_view_close";
            AnalyticsHelper.reportClick(pageEventBuilder.build());
            // Without a listener the click only reports events, and nothing is dismissed.
            InterceptListener interceptListener = this.listener;
            if (interceptListener != null) {
                ForceInterceptCallback interceptCallback = (ForceInterceptCallback) interceptListener;
                Objects.requireNonNull(interceptCallback);
                if (!PatchManager2.invoke((Object[]) new Object[0], interceptCallback, null, false, 1135, new Class[0], Void.TYPE).success) {
                    SdkActivityHelper.dismissDialog();
                }
            }
        } else if (id == ResourceLookup.getViewId(getContext(), "fault_notice_actionbtn")) {
            LoginEvent.LoginEventBuilder loginEventBuilder2 = new LoginEvent.LoginEventBuilder();
            loginEventBuilder2.num = 4163;
            AnalyticsHelper.reportLogin(loginEventBuilder2.build());
            PageEvent.PageEventBuilder pageEventBuilder2 = new PageEvent.PageEventBuilder();
            pageEventBuilder2.curpageName = "login_force_intercept_view";
            pageEventBuilder2.curpageEventName = "login_force_intercept_view_read";
            AnalyticsHelper.reportClick(pageEventBuilder2.build());
            // An empty url ends the click after reporting, and no Intent is built.
            if (!TextUtils.isEmpty(this.url)) {
                InterceptListener interceptListener2 = this.listener;
                if (interceptListener2 != null) {
                    String link = this.url;
                    ForceInterceptCallback interceptCallback2 = (ForceInterceptCallback) interceptListener2;
                    Objects.requireNonNull(interceptCallback2);
                    if (!PatchManager2.invoke((Object[]) new Object[]{link}, interceptCallback2, null, false, 1136, new Class[]{String.class}, Void.TYPE).success) {
                        Context context = interceptCallback2.activity;
                        Context applicationContext = context.getApplicationContext();
                        int defaultFlag = ForceInterceptActivity.defaultFlag;
                        // Two hooks may take over opening the link. The Intent below is built only
                        // when both decline.
                        if (!PatchManager2.invoke(new Object[]{context, applicationContext, link}, (Object) null, (PatchProvider) null, true, 1134, new Class[]{ForceInterceptActivity.class, Context.class, String.class}, Void.TYPE).success) {
                            if (!PatchManager2.invoke(new Object[]{applicationContext, link}, (Object) context, (PatchProvider) null, false, 1133, new Class[]{Context.class, String.class}, Void.TYPE).success) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(link));
                                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the start
                                // uses the application context rather than an Activity.
                                intent.addFlags(268435456);
                                try {
                                    applicationContext.startActivity(intent);
                                } catch (Exception exception) {
                                    Logger2.errorWithTag("openBrowser", TextBuilder.newBuilder("openBrowser异常").append(Log.getStackTraceString(exception)).toString());
                                    Toast.makeText(applicationContext.getApplicationContext(), "链接错误或无浏览器", 1).show();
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
        if (PatchManager2.invoke((Object[]) new Object[0], this, null, false, 1137, new Class[0], Void.TYPE).success) {
            return;
        }
        // Passing this as root attaches the layout's children to this panel. inflate then returns
        // the panel itself, so the params below apply to it.
        View inflate = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutId(getContext(), "mio_force_intercept_view"), this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Wrap-content size, centered in the parent.
        layoutParams.addRule(13, -1);
        inflate.setLayoutParams(layoutParams);
        View lineView = inflate.findViewById(ResourceLookup.getViewId(getContext(), "line_view"));
        this.titleView = (TextView) inflate.findViewById(ResourceLookup.getViewId(getContext(), "fault_notice_title"));
        TextView textView = (TextView) inflate.findViewById(ResourceLookup.getViewId(getContext(), "fault_notice_okbtn"));
        this.actionButton = (TextView) inflate.findViewById(ResourceLookup.getViewId(getContext(), "fault_notice_actionbtn"));
        this.contentView = (TextView) inflate.findViewById(ResourceLookup.getViewId(getContext(), "fault_notice_content"));
        InvokeResult invokeResult = PatchManager2.invoke((Object[]) new Object[0], this, null, false, 1140, new Class[0], Boolean.TYPE);
        // The night bits (mask 48) equal 32 only in night mode. Otherwise the light styling from
        // the layout stays.
        if (invokeResult.success ? ((Boolean) invokeResult.value).booleanValue() : (getContext().getResources().getConfiguration().uiMode & 48) == 32) {
            InvokeResult instanceResult = PatchManager2.invoke((Object[]) new Object[0], (Object) null, (PatchProvider) null, true, 1728, new Class[0], DarkModeHelper.class);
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
            // applyDarkMode runs only if the application context is also in night mode. This is a
            // second check alongside the view's own.
            if (!PatchManager2.invoke((Object[]) new Object[]{context, this}, (Object) darkModeHelper, (PatchProvider) null, false, 1729, new Class[]{Context.class, View.class}, Void.TYPE).success && (context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32) {
                darkModeHelper.applyDarkMode(this);
            }
            // The divider and OK button background are changed in dark mode only.
            lineView.setBackgroundColor(getResources().getColor(ResourceLookup.getColorId(getContext(), "text_color_white_10")));
            textView.setBackground(getResources().getDrawable(ResourceLookup.getDrawableId(getContext(), "mio_bg_12_raduis_solid_2ea2e6")));
        }
        textView.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        // Each construction reports one login event and one page view.
        LoginEvent.LoginEventBuilder loginEventBuilder = new LoginEvent.LoginEventBuilder();
        loginEventBuilder.num = 4161;
        AnalyticsHelper.reportLogin(loginEventBuilder.build());
        PageEvent.PageEventBuilder pageEventBuilder = new PageEvent.PageEventBuilder();
        pageEventBuilder.curpageName = "login_force_intercept_view";
        AnalyticsHelper.reportPageView(pageEventBuilder.build());
    }
}
