/*
 * Turns anti-addiction state changes into notices for the player. dispatchStateChange picks an
 * icon, title, message and button for each MiAntiState: it sends the 10- and 20-minute warnings to
 * showMarquee and turns the other states into a full alert dialog, then records a page-view event.
 * Each method first offers its arguments to PatchManager2, and a successful patch replaces the
 * whole body. All texts come from string resources looked up by name through resolveString.
 * showMarquee builds a mioauthsdk link and a JSON marquee and broadcasts them to the host package,
 * while the dialog path can start MiAntiAlertActivity from the current top activity.
 */
package zenvario.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.anti.ui.MiAntiAlertActivity;

import zenvario.alert.ContextHolder;
import app.executor2.ThreadPools;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import app.ui.darkmode.SdkConfig;
import app.utils.Base64Encoder;
import app.watch.MiAntiSdkManager;
import pay.helper.UiUtils;
import privacy.prefs.PrivacyPolicyApi;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.PageEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AntiAlertNotifier {
    /**
     * Source of resources, drawable ids and the package name; it is also copied into ContextHolder
     * when that holder has no context yet.
     */
    public Context context;
    /**
     * Used only for STATE_VISITOR_NO_TIME_LEFT; when it is null, that state does nothing.
     */
    public ExitChecker exitChecker;

    /**
     * A true answer makes the visitor time-out handling clear the cached report limit, and a false
     * answer makes it stop reporting and kill this process.
     */
    public interface ExitChecker {
        boolean isExitAllowed();
    }

    public AntiAlertNotifier(Context context, ExitChecker exitChecker) {
        this.context = context;
        this.exitChecker = exitChecker;
    }

    /**
     * Looks up the id by name in the context's own package (unless a second patch supplies the
     * id), then reads the text from res. An unknown name makes getIdentifier return 0, and
     * getString then throws Resources.NotFoundException.
     */
    public final String resolveString(Resources res, String name) {
        // A patch registered for this method takes over and supplies the result.
        InvokeResult hook = PatchManager2.invoke(new Object[]{res, name}, this, null, false, 365, new Class[]{Resources.class, String.class}, String.class);
        if (hook.success) {
            return (String) hook.value;
        }
        Context ctx = context;

        InvokeResult hookId = PatchManager2.invoke(new Object[]{ctx, name}, null, null, true, 253, new Class[]{Context.class, String.class}, Integer.TYPE);
        return res.getString(hookId.success ? ((Integer) hookId.value).intValue() : ctx.getResources().getIdentifier(name, "string", ctx.getPackageName()));
    }

    /**
     * Shows a non-blocking warning for the four 10- and 20-minute states; any other state returns
     * at once. The tired title and OK text are resolved first, and only the night states replace
     * the title. antiType is copied into the link unchanged.
     */
    public final void showMarquee(MiAntiState state, ReportResult result, String antiType) {
        // Holds the formatted body text until the try block below replaces it with the finished
        // link.
        String urlEncoded;
        String marqueName;
        String remaining;
        long remainMinutes;
        String message;
        if (PatchManager2.invoke(new Object[]{state, result, antiType}, this, null, false, 366, new Class[]{MiAntiState.class, ReportResult.class, String.class}, Void.TYPE).success) {
            return;
        }
        Resources res = context.getResources();
        String titleRes = resolveString(res, "anti_addiction_tired");
        String okText = resolveString(res, "anti_addiction_ok");
        int iconId;
        switch (state) {
            case STATE_10_MIN_LEFT:
                iconId = UiUtils.getDrawableId(context, "anti_duration_limit_icon");
                message = String.format(Locale.getDefault(), resolveString(res, "anti_addiction_time_left"), 10);
                // Whole minutes from milliseconds, truncated: 3,000,000 ms gives 3000 s and then
                // 50 minutes, so the text below receives 40 and 10.
                remainMinutes = (result.getElapsedTime() / 1000L) / 60L;
                urlEncoded = String.format(Locale.getDefault(), resolveString(res, "anti_addiction_today_time_left"), Long.valueOf(remainMinutes - 10), 10);
                marqueName = "view_show_10_min_left_marquee";
                remaining = "10";
                break;
            case STATE_20_MIN_LEFT:
                iconId = UiUtils.getDrawableId(context, "anti_duration_limit_icon");
                message = String.format(Locale.getDefault(), resolveString(res, "anti_addiction_time_left"), 20);
                remainMinutes = (result.getElapsedTime() / 1000L) / 60L;
                urlEncoded = String.format(Locale.getDefault(), resolveString(res, "anti_addiction_today_time_left"), Long.valueOf(remainMinutes - 20), 20);
                marqueName = "view_show_20_min_left_marquee";
                remaining = "20";
                break;
            // Night states name the forbidden start and end times from SdkConfig in the body, and
            // switch the title to the late-night string.
            case STATE_10_MIN_TO_10_PM:
                iconId = UiUtils.getDrawableId(context, "anti_time_limit_icon");
                message = String.format(Locale.getDefault(), resolveString(res, "anti_addiction_time_left_new"), 10);
                titleRes = resolveString(res, "anti_addiction_night_late");
                urlEncoded = String.format(Locale.getDefault(), resolveString(res, "anti_addiction_daily_time_left"), PrivacyPolicyApi.formatTime(SdkConfig.forbiddenStartTime), PrivacyPolicyApi.formatTime(SdkConfig.forbiddenEndTime), 10);
                marqueName = "view_show_10_min_forbidden_marquee";
                remaining = "10";
                break;
            case STATE_20_MIN_TO_10_PM:
                iconId = UiUtils.getDrawableId(context, "anti_time_limit_icon");
                message = String.format(Locale.getDefault(), resolveString(res, "anti_addiction_time_left_new"), 20);
                titleRes = resolveString(res, "anti_addiction_night_late");
                urlEncoded = String.format(Locale.getDefault(), resolveString(res, "anti_addiction_daily_time_left"), PrivacyPolicyApi.formatTime(SdkConfig.forbiddenStartTime), PrivacyPolicyApi.formatTime(SdkConfig.forbiddenEndTime), 20);
                marqueName = "view_show_20_min_forbidden_marquee";
                remaining = "20";
                break;
            // Other states have no marquee form, so nothing is shown and no page event is sent.
            default:
                return;
        }
        try {
            // The title, body and OK text are URL-encoded, and clickType is fixed at 1. visitor is
            // true when the retry count is exactly 1, and packageName is taken from the result
            // message.
            String url = String.format(Locale.getDefault(), "mioauthsdk://open_anti_alert?titleRes=%d&title=%s&content=%s&okText=%s&clickType=%d&state=%d&visitor=%s&packageName=%s&antiType=%s&remainTime=%s", Integer.valueOf(iconId), URLEncoder.encode(titleRes, "utf-8"), URLEncoder.encode(urlEncoded, "utf-8"), URLEncoder.encode(okText, "utf-8"), 1, Integer.valueOf(state.toInt()), Boolean.valueOf(result.getRetryCount() == 1), result.getResultMessage(), antiType, remaining);

            urlEncoded = url;
            // The expiry time is added as the us parameter; its string form also becomes the fuid
            // of the page event at the end.
            urlEncoded = urlEncoded + "&us=" + result.getExpireTime();
        } catch (UnsupportedEncodingException e) {
            urlEncoded = null;
        }
        // A null link from the encoding failure returns here, before any broadcast or page event.
        if (TextUtils.isEmpty(urlEncoded)) {
            return;
        }
        JSONObject marquee = new JSONObject();
        try {
            marquee.put("id", "anti_marquee_" + state.toInt());
            // The notice carries only the short time-left message, as Base64 of its bytes in the
            // platform default charset; the longer text travels inside the link.
            marquee.put("notice", Base64Encoder.encode(message.getBytes()));
            marquee.put("url", urlEncoded);
            marquee.put("hideIcon", true);
        } catch (JSONException e2) {
            // A failed put drops the marquee and also skips the page event.
            return;
        }
        // The result message serves as the package name for the patch call and the log line.
        String packageName = result.getResultMessage();

        // A patch may deliver the marquee instead. Otherwise it is broadcast only while
        // AntiSdkFacade.getUserId() returns a non-empty value.
        if (!PatchManager2.invoke(new Object[]{marquee, packageName}, this, null, false, 367, new Class[]{JSONObject.class, String.class}, Void.TYPE).success) {
            Logger2.debugWithTag("MiAntiSDK", packageName + " show alert view ");
            if (!TextUtils.isEmpty(AntiSdkFacade.getUserId())) {
                JSONObject data = new JSONObject();
                try {
                    data.put("marqueeMsg", marquee);

                    Context ctx = this.context;
                    // The marquee is wrapped as marqueeMsg, and the whole wrapper is
                    // Base64-encoded again before it is sent.
                    String encoded = Base64Encoder.encode(data.toString().getBytes());
                    String pkg = this.context.getPackageName();

                    // Another patch may replace the broadcast itself. The default sends a
                    // marquee_message intent to an action built from this context's package name.
                    if (!PatchManager2.invoke(new Object[]{ctx, "marquee_message", encoded, pkg}, null, null, true, 368, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).success) {
                        Intent intent = new Intent();
                        intent.putExtra("broadcast_type", "marquee_message");
                        String decodedMessage = "";
                        // The decoded copy is used only for the debug log.
                        if (!TextUtils.isEmpty(encoded)) {
                            intent.putExtra("broadcast_messgae", encoded);
                            decodedMessage = new String(Base64Encoder.decode(encoded));
                        }
                        intent.setAction(pkg + ".jar.mifloat.message");
                        ctx.sendBroadcast(intent);
                        Logger2.logDebug("sendBroadcastToJar========>type:marquee_message====action:" + intent.getAction() + "\n message:" + decodedMessage);
                    }
                } catch (JSONException e3) {
                    // without the message there is nothing to broadcast
                }
            }
        }

        // Reported whenever a link was built, even when no broadcast went out; marqueName tells
        // the four states apart.
        PageEvent.PageEventBuilder builder = new PageEvent.PageEventBuilder();
        String fuid = "" + result.getExpireTime();
        builder.curpageName = "view_show_anti_marquee";
        builder.curpageEventName = marqueName;
        builder.fuid = fuid;
        AnalyticsHelper.reportPageView(builder.build());
    }

    /**
     * Marquee states and app foreground/background return early without a page event. Visitor
     * time-out starts a background check and also returns. The four dialog states fill in the
     * fields and fall through, so the dialog can be shown and a page view reported. The defaults
     * set before the switch (milk icon, rest title, no-time-left message, default OK text) apply
     * unchanged to STATE_NO_TIME_LEFT, which sets only its event fields.
     */
    public final void dispatchStateChange(String packageName, MiAntiState state, ReportResult result) {
        int iconId;
        long remain;
        if (PatchManager2.invoke(new Object[]{packageName, state, result}, this, null, false, 364, new Class[]{String.class, MiAntiState.class, ReportResult.class}, Void.TYPE).success) {
            return;
        }
        Logger2.debugWithTag("MiAntiSDK", packageName + " onAntiStateChanged : " + state);
        ContextHolder holder = ContextHolder.instance;
        // Fills the shared holder once so the alert intent below has a context to start from.
        if (holder.context == null) {
            holder.context = context;
        }

        Resources resources = context.getResources();
        iconId = UiUtils.getDrawableId(context, "anti_addiction_milk");
        String title = resolveString(resources, "anti_addiction_please_rest");

        String message = String.format(Locale.getDefault(), resolveString(resources, "anti_addiction_no_time_left"), (result.getElapsedTime() / 1000L) / 60L);
        String positiveButton = SdkConfig.defaultOkText;
        // eventId becomes the antitype_key extra. It stays 'local' only for STATE_5_MIN_LEFT; the
        // others copy pageId, which gives 'normal' for no-time-left and cannot-play and 'server'
        // for five minutes before the night limit.
        String pageId = "server";
        String eventId = "local";
        int actionType;
        remain = 0;
        String eventName;
        switch (state) {
            // Warning states go to the marquee; the duration ones are tagged local and the night
            // ones server.
            case STATE_10_MIN_LEFT:
            case STATE_20_MIN_LEFT:
                showMarquee(state, result, "local");
                return;
            case STATE_10_MIN_TO_10_PM:
            case STATE_20_MIN_TO_10_PM:
                showMarquee(state, result, "server");
                return;
            case STATE_APP_BACKGROUND:
            case STATE_APP_FOREGROUND:
                return;
            // Five-minute duration warning: the text shows elapsed minutes minus five and the
            // button offers more play time. actionType 1 and remain 5 go to the dialog, while the
            // blocking states below use actionType 2 and remain 0.
            case STATE_5_MIN_LEFT:
                iconId = UiUtils.getDrawableId(context, "anti_duration_limit_icon");
                title = resolveString(resources, "anti_addiction_tired");
                message = String.format(Locale.getDefault(), resolveString(resources, "anti_addiction_today_time_left"), (result.getElapsedTime() / 1000L) / 60L - 5L, 5);
                positiveButton = resolveString(resources, "anti_addiction_play_again_for_a_while");
                eventName = "view_dialog_5_left_dialog";
                actionType = 1;
                remain = 5;
                break;
            case STATE_NO_TIME_LEFT:
                eventName = "view_dialog_no_time_dialog";
                pageId = "normal";
                actionType = 2;
                eventId = pageId;
                break;
            case STATE_5_MIN_TO_10_PM:
                iconId = UiUtils.getDrawableId(context, "anti_time_limit_icon");
                title = resolveString(resources, "anti_addiction_night_late");
                message = String.format(Locale.getDefault(), resolveString(resources, "anti_addiction_daily_time_left_new"), 5);
                positiveButton = resolveString(resources, "anti_addiction_play_again_for_a_while");
                eventName = "view_show_5_min_forbidden_dialog";
                remain = 5;
                actionType = 1;
                eventId = pageId;
                break;
            case STATE_CAN_NOT_PLAY:
                iconId = UiUtils.getDrawableId(context, "anti_addiction_tree");
                title = resolveString(resources, "anti_addiction_grown_healthy");
                message = resolveString(resources, "anti_addiction_cannot_play_new");
                eventName = "view_dialog_forbidden_dialog";
                pageId = "normal";
                actionType = 2;
                eventId = pageId;
                break;
            // Acts only when getUserId gives a non-empty value and an exitChecker exists; the
            // check runs on the shared cached executor, not on the calling thread.
            case STATE_VISITOR_NO_TIME_LEFT:
                if (!TextUtils.isEmpty(AntiSdkFacade.getUserId()) && exitChecker != null) {
                    ThreadPools.getInstance().cachedExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            if (PatchManager2.invoke(new Object[0], this, null, false, 369, new Class[0], Void.TYPE).success) {
                                return;
                            }
                            // If exit is allowed, the cached report limit is cleared and the
                            // process keeps running; otherwise reporting is stopped and then this
                            // process is killed.
                            if (exitChecker.isExitAllowed()) {
                                MiAntiSdkManager miAntiSdkManager = MiAntiSdkManager.instance;
                                miAntiSdkManager.reportLimitCache = null;
                                return;
                            }
                            AntiSdkFacade.stopTimer();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
                }
                return;
            default:
                Logger2.logInfo("ignore");
                return;
        }
        // A retry count of exactly 1 is treated as visitor mode for both the patches and the
        // intent.
        boolean isVisitor = result.getRetryCount() == 1;
        Object[] args = new Object[]{packageName, iconId, title, message, positiveButton, actionType, new Byte((byte) (isVisitor ? 1 : 0)), eventId, new Long(remain)};
        Class<?>[] types = new Class<?>[]{String.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, String.class, Long.TYPE};
        // Two patch points may show the dialog instead, the second one also taking an Activity
        // argument, which is null here. The activity intent is built only when both decline.
        if (!PatchManager2.invoke(args, holder, null, false, 516, types, Void.TYPE).success) {
            Object[] args2 = new Object[]{packageName, iconId, title, message, positiveButton, actionType, new Byte((byte) (isVisitor ? 1 : 0)), eventId, new Long(remain), null};
            Class<?>[] types2 = new Class<?>[]{String.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, String.class, Long.TYPE, Activity.class};
            if (!PatchManager2.invoke(args2, holder, null, false, 517, types2, Void.TYPE).success) {
                Intent intent = new Intent(holder.context, MiAntiAlertActivity.class);
                int iconResId = MiAntiAlertActivity.iconResId;
                intent.putExtra("package", packageName);
                intent.putExtra("title_res", iconId);
                intent.putExtra("title", title);
                intent.putExtra("content", message);
                intent.putExtra("ok_text", positiveButton);
                intent.putExtra("ok_text", positiveButton);
                intent.putExtra("onclick_type", actionType);
                intent.putExtra("antitype_key", eventId);
                intent.putExtra("visitor_mode", isVisitor);
                intent.putExtra("remaintime_key", remain);
                intent.putExtra("from_key", "default");
                Logger2.infoWithTag("MiAntiSDK", "try to show cover as MiAntiAlertActivity");
                // The activity is started only when packageName matches the value from getUserId
                // and a top activity is known; otherwise nothing appears, but the page view below
                // is still reported.
                if (TextUtils.equals(packageName, AntiSdkFacade.getUserId()) && AntiSdkFacade.getTopActivity() != null) {
                    Activity topActivity = AntiSdkFacade.getTopActivity();
                    topActivity.startActivity(intent);
                }
            }
        }
        // Logged for every dialog state that reaches this point, whether or not a dialog was
        // actually started.
        PageEvent.PageEventBuilder builder = new PageEvent.PageEventBuilder();
        String fuid = "" + result.getExpireTime();
        builder.curpageName = "view_show_anti_dialog";
        builder.curpageEventName = eventName;
        builder.fuid = fuid;
        AnalyticsHelper.reportPageView(builder.build());
    }
}
