/*
 * Builds and shows a full-screen alert whose icon, title, styled body text and buttons come from
 * one of two sources: the query parameters of the launch URI, or named intent extras when the
 * intent has no data. An AlertConfig held in SdkConfig, for the server or normal type, overrides
 * the passed-in text when one is present. After the view is set, onCreate stops the
 * MiAntiSdkManager watchers and adds this app's package name to the manager's blocked names. Every
 * override first asks PatchManager2 to run a patch, and it skips its own body, including the super
 * call, when the patch reports success.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;

import alert.AlertConfig;
import alert.AlertTextStyle;
import alertui.AlertViewHolder;
import alertui.DialogClickListener;
import app.ui.darkmode.SdkConfig;
import zenvario.control.AntiSdkFacade;
import pay.helper.UiUtils;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.PageEvent;
import app.watch.MiAntiSdkManager;

import java.util.Objects;

public class MiAntiAlertActivity extends Activity {
    public static final int iconResId;
    /**
     * Holds the inflated alert views. It stays null when a patch supplies the root view, because
     * only the built-in path creates it.
     */
    public AlertViewHolder views;
    /**
     * Value 1 lets the back key close the alert and value 2 shows the extra action button; any
     * other value does neither. It stays 1 unless the URI or the onclick_type extra sets it.
     */
    public int clickType = 1;
    /**
     * Selects the layout branch. "server" uses SdkConfig.serverAlertConfig, and "normal" (extras
     * path only) uses the normal config. Anything else, including null when the parameter or extra
     * is missing, shows the passed-in title, content and button text.
     */
    public String antiType = "local";
    /**
     * Number passed into the server title's format string. It stays 0 unless a digits-only URI
     * parameter or the remaintime_key extra provides one.
     */
    public long remainTime = 0L;
    /**
     * Replaced whenever the from_key extra exists, even if its value is null.
     */
    public String fromKey = "default";

    static {
        iconResId = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // When a patch handles onCreate it replaces the entire method, so neither super.onCreate
        // nor setContentView runs here.
        if (PatchManager2.invoke(new Object[]{bundle}, this, null, false, 509, new Class[]{Bundle.class}, void.class).success) {
            return;
        }
        super.onCreate(bundle);
        // A patch may supply the root view. In that case all of the view setup below is skipped,
        // and only setContentView and the watcher steps run.
        InvokeResult viewResult = PatchManager2.invoke(new Object[0], this, null, false, 510, new Class[0], View.class);
        View root;
        if (viewResult.success) {
            root = (View) viewResult.value;
        } else {
            root = View.inflate(this, UiUtils.getLayoutId(this, "mio_layout_anti_alert_new"), null);
            views = new AlertViewHolder(root);
            getIntent().getStringExtra("package");
            // Default icon, replaced in the URI path by a titleRes parameter and in the extras
            // path by the title_res extra.
            int iconRes = UiUtils.getDrawableId(this, "anti_time_limit_icon");
            Intent intent = getIntent();
            if (intent.hasExtra("from_key")) {
                fromKey = intent.getStringExtra("from_key");
            }
            Uri data = getIntent().getData();
            // Baseline layout: icon shown, single-segment text hidden, body dimmed to 60% opacity.
            // Only the normal branch reverses all three.
            views.iconView.setVisibility(View.VISIBLE);
            views.normalTextView.setVisibility(View.GONE);
            views.contentView.setAlpha(0.6F);
            // Fallback button label, used when a server button style has empty text.
            String defaultOkText = "再玩一会";
            if (data != null) {
                // Launched through a URI: the alert content comes from its query parameters
                String titleRes = data.getQueryParameter("titleRes");
                if (!TextUtils.isEmpty(titleRes)) {
                    iconRes = Integer.valueOf(titleRes);
                }
                String title = data.getQueryParameter("title");
                String content = data.getQueryParameter("content");
                String okText = data.getQueryParameter("okText");
                String clickTypeParam = data.getQueryParameter("clickType");
                this.antiType = data.getQueryParameter("antiType");
                data.getQueryParameter("packageName");
                String remainTimeParam = data.getQueryParameter("remainTime");
                // Only digits-only strings are parsed, so a value such as "-5" or "abc" is ignored
                // and the default stays in place.
                if (!TextUtils.isEmpty(remainTimeParam) && TextUtils.isDigitsOnly(remainTimeParam)) {
                    remainTime = Long.parseLong(remainTimeParam);
                }
                if (!TextUtils.isEmpty(clickTypeParam) && TextUtils.isDigitsOnly(clickTypeParam)) {
                    clickType = Integer.parseInt(clickTypeParam);
                }
                Objects.requireNonNull(views);
                views.iconView.setImageResource(iconRes);
                views.contentView.setMaxLines(4);
                views.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
                AlertConfig serverConfig = SdkConfig.serverAlertConfig;
                AlertTextStyle buttonStyle;
                // Provisional button label: the server button text, or the default label if that
                // text is empty, otherwise the okText parameter. Every later branch sets the label
                // again, so this value survives only if the server branch throws before its button
                // step.
                if (serverConfig != null && (buttonStyle = serverConfig.buttonStyle) != null) {
                    views.okButton.setText(TextUtils.isEmpty(buttonStyle.text) ? "再玩一会" : buttonStyle.text);
                } else {
                    views.okButton.setText(okText);
                }
                try {
                    String visitor = data.getQueryParameter("visitor");
                    // Boolean.parseBoolean accepts "true" in any letter case, and then the visitor
                    // badge and footer are hidden. Any other value keeps them visible.
                    if (!TextUtils.isEmpty(visitor) && Boolean.parseBoolean(visitor)) {
                        views.visitorBadge.setVisibility(View.GONE);
                        views.visitorFooter.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                // The server layout is built inside a try block. A missing style, or a colour
                // string that Color.parseColor rejects, stops the build at that step and leaves
                // the views with whatever was set before it.
                if (TextUtils.equals(this.antiType, "server")) {
                    try {
                        views.iconView.setVisibility(View.VISIBLE);
                        views.normalTextView.setVisibility(View.GONE);
                        AlertConfig config = SdkConfig.serverAlertConfig;
                        if (config != null) {
                            AlertTextStyle style = config.titleStyle;
                            // The title text is a format string that receives remainTime; for
                            // example, "%d left" with remainTime 10 becomes "10 left".
                            views.titleView.setText(String.format(style.text, Long.valueOf(remainTime)));
                            if (style.bold) {
                                // Style value 1 is Typeface.BOLD.
                                views.titleView.setTypeface(Typeface.defaultFromStyle(1));
                            }
                            if (!TextUtils.isEmpty(style.color)) {
                                views.titleView.setTextColor(Color.parseColor(style.color));
                            }
                            // Segments are joined into one body text, and each span covers only
                            // its own range. For example, segments "Play " (5 chars) and a bold
                            // "10" get spans 0-5 and 5-7. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so
                            // text inserted at a boundary stays outside the span.
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            int size = SdkConfig.serverAlertConfig.segments.size();
                            for (int i = 0; i < size; i++) {
                                AlertTextStyle temp = SdkConfig.serverAlertConfig.segments.get(i);
                                int start = spannableStringBuilder.length();
                                spannableStringBuilder.append(temp.content);
                                int end = spannableStringBuilder.length();
                                if (temp.bold) {
                                    spannableStringBuilder.setSpan(new StyleSpan(1), start, end, 33);
                                }
                                // Unlike the title colour, segment colours are parsed without an
                                // empty check, so each segment needs a valid colour string.
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(temp.color)), start, end, 33);
                            }
                            views.contentView.setText(spannableStringBuilder);
                            AlertTextStyle okStyle = SdkConfig.serverAlertConfig.buttonStyle;
                            views.okButton.setText(!TextUtils.isEmpty(okStyle.text) ? okStyle.text : defaultOkText);
                        } else {
                            // Without a server config, the plain URI values are shown, just as for
                            // non-server alerts.
                            views.titleView.setText(title);
                            views.contentView.setText(content);
                            views.okButton.setText(okText);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    views.titleView.setText(title);
                    views.contentView.setText(content);
                    views.okButton.setText(okText);
                }
                try {
                    String us = data.getQueryParameter("us");
                    String state = data.getQueryParameter("state");
                    // Analytics fire only when both us and state are present, with state mapped
                    // through MiAntiState to an event name. A non-numeric state throws in
                    // Integer.valueOf and is swallowed by the catch, so nothing is reported.
                    if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(us)) {
                        MiAntiState antiState = MiAntiState.fromInt(Integer.valueOf(state));
                        String eventName;
                        switch (antiState) {
                            case STATE_20_MIN_TO_10_PM:
                                eventName = "view_show_20_min_forbidden_dialog";
                                break;
                            case STATE_10_MIN_TO_10_PM:
                                eventName = "view_show_10_min_forbidden_dialog";
                                break;
                            case STATE_20_MIN_LEFT:
                                eventName = "view_dialog_20_left_dialog";
                                break;
                            case STATE_10_MIN_LEFT:
                                eventName = "view_dialog_10_left_dialog";
                                break;
                            default:
                                // Unmapped states still produce a report, with a null event name.
                                eventName = null;
                                break;
                        }
                        PageEvent.PageEventBuilder eventBuilder = new PageEvent.PageEventBuilder();
                        eventBuilder.curpageName = "view_show_anti_dialog";
                        eventBuilder.curpageEventName = eventName;
                        AnalyticsHelper.reportPageView(eventBuilder.build());
                    }
                } catch (Exception e) {
                }
            } else {
                // Extras path, used when the intent carries no data URI. Its defaults mirror the
                // URI path: the same icon, click type 1 and remain time 0.
                int titleRes = intent.getIntExtra("title_res", UiUtils.getDrawableId(this, "anti_time_limit_icon"));
                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("content");
                String okText = intent.getStringExtra("ok_text");
                clickType = intent.getIntExtra("onclick_type", 1);
                this.antiType = intent.getStringExtra("antitype_key");
                remainTime = intent.getLongExtra("remaintime_key", 0L);
                // Same effect as the URI visitor parameter: badge and footer are hidden only when
                // the extra is true.
                if (intent.getBooleanExtra("visitor_mode", false)) {
                    views.visitorBadge.setVisibility(View.GONE);
                    views.visitorFooter.setVisibility(View.GONE);
                }
                // The normal layout switches to text only: the icon hides, normalTextView shows
                // the first segment, and the body returns to full opacity. Its title is used as
                // plain text, not as a format string.
                if (TextUtils.equals(this.antiType, "normal")) {
                    views.iconView.setVisibility(View.GONE);
                    views.normalTextView.setVisibility(View.VISIBLE);
                    views.contentView.setAlpha(1.0F);
                    AlertConfig config = SdkConfig.normalAlertConfig;
                    if (config != null) {
                        AlertTextStyle style = config.titleStyle;
                        views.titleView.setText(style.text);
                        if (style.bold) {
                            views.titleView.setTypeface(Typeface.defaultFromStyle(1));
                        }
                        if (!TextUtils.isEmpty(style.color)) {
                            views.titleView.setTextColor(Color.parseColor(style.color));
                        }
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        int size = SdkConfig.normalAlertConfig.segments.size();
                        for (int i = 0; i < size; i++) {
                            AlertTextStyle temp = SdkConfig.normalAlertConfig.segments.get(i);
                            // Segment 0 goes to normalTextView and the rest are joined into the
                            // body. With three segments, segment 0 is the heading text and
                            // segments 1 and 2 form the body. An empty list leaves normalTextView
                            // untouched and sets an empty body.
                            if (i == 0) {
                                // The first segment goes into its own text view
                                SpannableStringBuilder firstSegment = new SpannableStringBuilder();
                                int start = firstSegment.length();
                                firstSegment.append(temp.content);
                                int end = firstSegment.length();
                                if (temp.bold) {
                                    firstSegment.setSpan(new StyleSpan(1), start, end, 33);
                                }
                                firstSegment.setSpan(new ForegroundColorSpan(Color.parseColor(temp.color)), start, end, 33);
                                views.normalTextView.setText(firstSegment);
                            } else {
                                int start = spannableStringBuilder.length();
                                spannableStringBuilder.append(temp.content);
                                int end = spannableStringBuilder.length();
                                if (temp.bold) {
                                    spannableStringBuilder.setSpan(new StyleSpan(1), start, end, 33);
                                }
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(temp.color)), start, end, 33);
                            }
                        }
                        views.contentView.setText(spannableStringBuilder);
                    } else {
                        views.titleView.setText(title);
                        views.contentView.setText(content);
                    }
                    // The button label comes from SdkConfig.restButtonText, or the built-in rest
                    // label if that is empty, whether or not a normal config exists.
                    views.okButton.setText(TextUtils.isEmpty(SdkConfig.restButtonText) ? "休息一下" : SdkConfig.restButtonText);
                } else {
                    // Any other anti type shows the icon from title_res and repeats the URI path's
                    // server or plain handling with the values from the extras.
                    views.iconView.setVisibility(View.VISIBLE);
                    views.normalTextView.setVisibility(View.GONE);
                    views.iconView.setImageResource(titleRes);
                    views.contentView.setMaxLines(4);
                    views.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    if (TextUtils.equals(this.antiType, "server")) {
                        try {
                            AlertConfig config = SdkConfig.serverAlertConfig;
                            if (config != null) {
                                AlertTextStyle style = config.titleStyle;
                                views.titleView.setText(String.format(style.text, Long.valueOf(remainTime)));
                                if (style.bold) {
                                    views.titleView.setTypeface(Typeface.defaultFromStyle(1));
                                }
                                if (!TextUtils.isEmpty(style.color)) {
                                    views.titleView.setTextColor(Color.parseColor(style.color));
                                }
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                int size = SdkConfig.serverAlertConfig.segments.size();
                                for (int i = 0; i < size; i++) {
                                    AlertTextStyle temp = SdkConfig.serverAlertConfig.segments.get(i);
                                    int start = spannableStringBuilder.length();
                                    spannableStringBuilder.append(temp.content);
                                    int end = spannableStringBuilder.length();
                                    if (temp.bold) {
                                        spannableStringBuilder.setSpan(new StyleSpan(1), start, end, 33);
                                    }
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(temp.color)), start, end, 33);
                                }
                                views.contentView.setText(spannableStringBuilder);
                                AlertTextStyle okStyle = SdkConfig.serverAlertConfig.buttonStyle;
                                views.okButton.setText(!TextUtils.isEmpty(okStyle.text) ? okStyle.text : defaultOkText);
                            } else {
                                views.titleView.setText(title);
                                views.contentView.setText(content);
                                views.okButton.setText(okText);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        views.titleView.setText(title);
                        views.contentView.setText(content);
                        views.okButton.setText(okText);
                    }
                }
            }
            // The OK button is wired in every built-in layout, with this activity passed to
            // DialogClickListener.
            views.okButton.setOnClickListener(new DialogClickListener(this));
            // Only click type 2 shows the action button.
            views.actionButton.setVisibility(clickType == 2 ? View.VISIBLE : View.GONE);
        }
        // Runs for both the patched and the built-in root view.
        setContentView(root);
        // Stop the anti-addiction watch while the alert is shown
        Object[] blockArgs = {new Byte((byte) 0)};
        Class[] blockTypes = new Class[]{boolean.class};
        // Two dispatch layers: a static patch slot first, then an instance slot on the manager.
        // The built-in reset and the stopping of both watchers' reporting run only when neither
        // layer handles the call.
        if (!PatchManager2.invoke(blockArgs, null, null, true, 383, blockTypes, void.class).success) {
            MiAntiSdkManager manager = MiAntiSdkManager.instance;
            // MiAntiSdkManager.instance must be set before this activity is created, because a
            // null instance throws here.
            Objects.requireNonNull(manager);
            if (!PatchManager2.invoke(new Object[]{new Byte((byte) 0)}, manager, null, false, 413, new Class[]{boolean.class}, void.class).success) {
                manager.reset();
                manager.getActivityWatcher().stopReport();
                manager.getSharedWatcher().stopReport();
            }
        }
        String packageName = getPackageName();
        // Same two-layer dispatch; when unpatched, this app's package name is added to the
        // manager's blockedNames.
        if (!PatchManager2.invoke(new Object[]{packageName}, null, null, true, 394, new Class[]{String.class}, void.class).success) {
            MiAntiSdkManager manager = MiAntiSdkManager.instance;
            Objects.requireNonNull(manager);
            if (!PatchManager2.invoke(new Object[]{packageName}, manager, null, false, 419, new Class[]{String.class}, void.class).success) {
                manager.blockedNames.add(packageName);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 511, new Class[0], void.class);
        // Back works only for click type 1. The facade entry for this package is removed, an event
        // is sent for it, and the default handling then closes the activity. Any other click type,
        // or a patched call, ignores the key.
        if (!result.success && this.clickType == 1) {
            AntiSdkFacade.removeEntry(this.getPackageName());
            AntiSdkFacade.sendEvent(this.getPackageName());
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 512, new Class[0], void.class);
        if (!result.success) {
            // The facade entry is removed on every unpatched destroy, so closing by any route
            // clears it, not only the back key.
            AntiSdkFacade.removeEntry(this.getPackageName());
            super.onDestroy();
        }
    }

    @Override
    public final void onPause() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 514, new Class[0], void.class);
        if (!result.success) {
            // Passing 0 for both animations turns off the transition when the alert leaves.
            this.overridePendingTransition(0, 0);
            super.onPause();
        }
    }

    @Override
    public final void onStart() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 513, new Class[0], void.class);
        if (!result.success) {
            // Window animations are set to 0, so the alert appears without animation.
            this.getWindow().setWindowAnimations(0);
            super.onStart();
        }
    }
}
