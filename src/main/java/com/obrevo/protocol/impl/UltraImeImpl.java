/*
 * Mirrors a cloud game's text input on the device: when the cloud asks for an input method, a
 * hidden edit field in the game container takes focus and raises the local soft keyboard, and the
 * keyboard height is sent to WLCGConfig as a fraction of screen height. Two sources feed that
 * height: a WLCGKeyboardHeightUtils listener, debounced through mHandler, and a window-insets
 * animation callback on the content view. While an insets animation runs, the first source is held
 * back so the animation's end value wins. startGame must run first, since cloudImeOpen returns
 * early without mActivity; onGameExit unhooks both sources and drops every view reference.
 */
package com.obrevo.protocol.impl;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGDeferringInsetsCallbackForIME;
import com.obrevo.utils.WLCGKeyboardHeightUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGScreenUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTextWatcher;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.view.WLCGUltraImeEditText;
import com.obrevo.wlcgsdk.R;

import org.json.JSONObject;

import protocol.UltraImeProtocol;

public class UltraImeImpl implements UltraImeProtocol {
    /**
     * Negative sentinel meaning no WLCGKeyboardHeightUtils reading since the last resetData;
     * because it is below zero, the fallback in onKeyBoardAnimEnd still treats it as no usable
     * height.
     */
    public static final int DEFAULT_UNREAD_HEIGHT = -9999;
    /**
     * Added to the insets animation duration to form the window after cloudImeOpen in which a zero
     * height is not taken as a close.
     */
    public static final int FLOAT_IME_OPEN_INTERVAL_MILLS = 200;
    /**
     * The only message code mHandler acts on; it carries a keyboard height in arg1.
     */
    public static final int MSG_WHAT_SWITCH_KEYBOARD_HEIGHT = 546;
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("UltraImeImpl");
    /**
     * Set at the end of cloudImeOpen and zeroed by resetData; onKeyBoardAnimEnd compares against
     * it to spot a floating keyboard.
     */
    public long cloudImeOpenTimeMills;
    public Activity mActivity;
    public WLCGKeyboardHeightUtils mKeyboardHeightUtils;
    public FrameLayout mRootContainer;
    public WLCGUltraImeEditText mUltraImeEditText;
    /**
     * Last height from WLCGKeyboardHeightUtils, kept even while an insets animation runs so
     * onKeyBoardAnimEnd can fall back to it.
     */
    public int lastKeyboardUtilsImeHeight = DEFAULT_UNREAD_HEIGHT;
    /**
     * Height from the last insets animation end, or the WLCGKeyboardHeightUtils height when the
     * insets value was not positive.
     */
    public int lastInsetsCallbackImeHeight = 0;
    /**
     * Read once in startGame; twice this value is the height at or below which the keyboard counts
     * as closed.
     */
    public int statusBarHeight = 0;
    /**
     * When false, most entry points return at once and the local keyboard flow is off.
     */
    public boolean sdkListenerIme = true;
    /**
     * Set by cloudImeOpen and cleared by closeCloudIme; updateSelection only applies a selection
     * while it is true.
     */
    public boolean isCloudImeOpen = false;
    /**
     * True between onKeyBoardAnimStart and onKeyBoardAnimEnd; while true, WLCGKeyboardHeightUtils
     * readings are stored but not posted to mHandler.
     */
    public boolean isInsertEffect = false;
    /**
     * Bound to the main looper, so the debounced close or ratio update always runs on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == MSG_WHAT_SWITCH_KEYBOARD_HEIGHT) {
                Activity activity = UltraImeImpl.this.mActivity;
                // onGameExit nulls mActivity but does not clear this queue, so a delayed message
                // can still arrive after exit and stops here.
                if (activity == null) {
                    WLLog.e(UltraImeImpl.TAG, "SWITCH_KEYBOARD_HEIGHT is exitGame!!!!");
                    return;
                }
                int keyboardHeight = msg.arg1;
                WLLog.d(UltraImeImpl.TAG, "SWITCH_KEYBOARD_HEIGHT----" + keyboardHeight + " " + UltraImeImpl.this.statusBarHeight);
                // Shifting left by one doubles the status bar height: with a 60 px status bar, any
                // height up to 120 px closes the cloud IME instead of setting a ratio.
                if (keyboardHeight <= (UltraImeImpl.this.statusBarHeight << 1)) {
                    UltraImeImpl.this.closeCloudIme();
                    return;
                }
                // Example: a 900 px keyboard on a 2400 px tall screen gives a ratio of 0.375.
                float cloudImeHeightRatio = (keyboardHeight * 1.0f) / WLCGScreenUtils.getScreenHeight(activity);
                UltraImeImpl.this.setCloudImeHeightRatio(cloudImeHeightRatio);
            }
        }
    };

    @Override // protocol.UltraImeProtocol
    public void startGame(Activity activity, FrameLayout fl) {
        // With the gate off nothing is set up, so later calls see mActivity and mUltraImeEditText
        // as null.
        if (!sdkHandleIme()) {
            return;
        }
        if (activity == null) {
            WLLog.e(TAG, "activity is null");
            return;
        }
        this.statusBarHeight = WLCGScreenUtils.getStatusBarHeight(activity);
        this.mActivity = activity;
        this.mRootContainer = (FrameLayout) activity.findViewById(android.R.id.content);
        // Built from the application context held by WLCGStartService, not from the activity.
        this.mUltraImeEditText = new WLCGUltraImeEditText(WLCGStartService.appContext);
        // One pixel wide and 100 px tall at the top-left corner, so the field can take focus and
        // drive the keyboard while staying almost invisible; it goes into fl, while the insets
        // callback is attached to the content view.
        FrameLayout.LayoutParams editTextParams = new FrameLayout.LayoutParams(1, 100);
        editTextParams.gravity = Gravity.TOP | Gravity.LEFT;
        fl.addView(this.mUltraImeEditText, editTextParams);
        // Both listeners read mActivity and mRootContainer, so they must be set up after the
        // assignments above.
        initKeyboardUtils();
        initInsetsCallback();
    }

    @Override // protocol.UltraImeProtocol
    public void sdkListenIme(boolean isOpen) {
        // Reports the new gate value as event 6250 before storing it.
        WLCGStartService.getInstance().reportEvent(6250, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sdk_handle_listen_localime, String.valueOf(isOpen)));
        this.sdkListenerIme = isOpen;
    }

    public boolean sdkHandleIme() {
        return this.sdkListenerIme;
    }

    private void initKeyboardUtils() {
        this.mKeyboardHeightUtils = new WLCGKeyboardHeightUtils(this.mActivity);
        this.mKeyboardHeightUtils.registerKeyboardHeightListener(new WLCGKeyboardHeightUtils.KeyboardHeightListener() {
            @Override // com.obrevo.utils.WLCGKeyboardHeightUtils.KeyboardHeightListener
            public void onKeyboardHeightChanged(int height) {
                WLLog.d(UltraImeImpl.TAG, "KeyboardHeightUtils-->onKeyboardHeightChanged:" + height + " last:" + UltraImeImpl.this.lastKeyboardUtilsImeHeight + " statusBarHeight:" + UltraImeImpl.this.statusBarHeight);
                if (UltraImeImpl.this.mActivity == null) {
                    return;
                }
                // Recorded before the isInsertEffect check so the latest value is always available
                // as a fallback.
                UltraImeImpl.this.lastKeyboardUtilsImeHeight = height;
                if (!UltraImeImpl.this.isInsertEffect) {
                    // Debounce: each new height drops the pending message, so of the readings 300
                    // then 800 within 150 ms only 800 is acted on.
                    UltraImeImpl.this.mHandler.removeMessages(UltraImeImpl.MSG_WHAT_SWITCH_KEYBOARD_HEIGHT);
                    Message msg = UltraImeImpl.this.mHandler.obtainMessage(UltraImeImpl.MSG_WHAT_SWITCH_KEYBOARD_HEIGHT);
                    msg.arg1 = height;
                    UltraImeImpl.this.mHandler.sendMessageDelayed(msg, 150L);
                    return;
                }
                WLLog.d(UltraImeImpl.TAG, "wait WindowInsetsAnimationCallback ime...");
            }
        });
        // Started only after the listener is registered, so no reading is missed.
        this.mKeyboardHeightUtils.start();
    }

    private void initInsetsCallback() {
        FrameLayout frameLayout = this.mRootContainer;
        // findViewById can return null, in which case only WLCGKeyboardHeightUtils reports
        // heights.
        if (frameLayout == null) {
            WLLog.e(TAG, "mRootContainer is null");
            return;
        }
        WLCGDeferringInsetsCallbackForIME deferringInsetsListener = new WLCGDeferringInsetsCallbackForIME(new WLCGDeferringInsetsCallbackForIME.KeyboardListener() {
            @Override // com.obrevo.utils.WLCGDeferringInsetsCallbackForIME.KeyboardListener
            public void onKeyBoardAnimEnd(long durationMillis, int imeHeight) {
                boolean isImeUseKeyboardUtilsHeight;
                if (UltraImeImpl.this.mActivity == null) {
                    return;
                }
                UltraImeImpl.this.lastInsetsCallbackImeHeight = imeHeight;
                // Cleared first so later WLCGKeyboardHeightUtils readings are posted again
                // whichever branch follows.
                UltraImeImpl.this.isInsertEffect = false;
                WLLog.e(UltraImeImpl.TAG, "InsetsCallbackForIME-->onKeyBoardAnimEnd:" + UltraImeImpl.this.lastInsetsCallbackImeHeight + " " + UltraImeImpl.this.lastKeyboardUtilsImeHeight + " " + durationMillis);
                // When the insets report zero or less, the stored WLCGKeyboardHeightUtils height
                // is used instead, which may still be the -9999 sentinel.
                if (UltraImeImpl.this.lastInsetsCallbackImeHeight <= 0) {
                    UltraImeImpl.this.lastInsetsCallbackImeHeight = UltraImeImpl.this.lastKeyboardUtilsImeHeight;
                    isImeUseKeyboardUtilsHeight = true;
                } else {
                    isImeUseKeyboardUtilsHeight = false;
                }
                // A positive insets height is used however small, but a fallback height must
                // exceed twice the status bar height: insets 0, fallback 100 and status bar 60
                // gives 100 <= 120, so the keyboard counts as closed.
                if (UltraImeImpl.this.lastInsetsCallbackImeHeight <= 0 || (isImeUseKeyboardUtilsHeight && UltraImeImpl.this.lastInsetsCallbackImeHeight <= (UltraImeImpl.this.statusBarHeight << 1))) {
                    long currentTimeMillis = System.currentTimeMillis();
                    WLLog.d(UltraImeImpl.TAG, "InsetsCallbackForIME-->onKeyBoardAnimEnd: \ndurationMillis:" + durationMillis + " \ncurrentTimeMillis:" + currentTimeMillis + " \ncloudImeOpenTimeMills:" + UltraImeImpl.this.cloudImeOpenTimeMills);
                    // A non-positive height soon after cloudImeOpen is taken as a floating
                    // keyboard opening, not a close. The window is the animation length plus
                    // FLOAT_IME_OPEN_INTERVAL_MILLS (200 ms). For example, a 250 ms animation
                    // gives a 450 ms grace period.
                    if (currentTimeMillis - UltraImeImpl.this.cloudImeOpenTimeMills <= durationMillis + FLOAT_IME_OPEN_INTERVAL_MILLS) {
                        WLLog.d(UltraImeImpl.TAG, "InsetsCallbackForIME-->0 mabye is float ime open!!!");
                        return;
                    } else {
                        // Outside the grace window a missing height means the keyboard really went
                        // away.
                        UltraImeImpl.this.closeCloudIme();
                        return;
                    }
                }
                // Same ratio as in mHandler, but from the insets-derived height; for example 800 /
                // 2400 gives about 0.33.
                int screenHeight = WLCGScreenUtils.getScreenHeight(UltraImeImpl.this.mActivity);
                float cloudImeHeightRatio = (UltraImeImpl.this.lastInsetsCallbackImeHeight * 1.0f) / screenHeight;
                UltraImeImpl.this.setCloudImeHeightRatio(cloudImeHeightRatio);
            }

            @Override // com.obrevo.utils.WLCGDeferringInsetsCallbackForIME.KeyboardListener
            public void onKeyBoardAnimHeightChange(int imeHeight) {
            }

            @Override // com.obrevo.utils.WLCGDeferringInsetsCallbackForIME.KeyboardListener
            public void onKeyBoardAnimStart() {
                Log.e(UltraImeImpl.TAG, "InsetsCallbackForIME-->onKeyBoardAnimStart");
                UltraImeImpl.this.isInsertEffect = true;
                // Drops any pending debounced height so a stale WLCGKeyboardHeightUtils value
                // cannot override the animation's end result.
                UltraImeImpl.this.mHandler.removeMessages(UltraImeImpl.MSG_WHAT_SWITCH_KEYBOARD_HEIGHT);
            }
        });
        // Attaches to the content view; onGameExit removes it by passing null.
        ViewCompat.setWindowInsetsAnimationCallback(this.mRootContainer, deferringInsetsListener);
    }

    /**
     * Closes both sides: the cloud is told through WLCGConfig even if the local keyboard is
     * already down, then the local field is hidden.
     */
    private void closeCloudIme() {
        if (!sdkHandleIme()) {
            return;
        }
        WLLog.d(TAG, "close ime");
        this.isCloudImeOpen = false;
        WLCGConfig.closeCloudIme();
        WLCGUltraImeEditText editText = this.mUltraImeEditText;
        if (editText != null) {
            if (!editText.imeShown) {
                WLLog.d(TAG, "本地输入法已经关闭");
                return;
            }
            editText.closeIme();
            this.mUltraImeEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Negative ratios are clamped to 0 before being passed on; other values go through unchanged.
     */
    private void setCloudImeHeightRatio(float heightRatio) {
        if (!sdkHandleIme()) {
            return;
        }
        if (heightRatio < 0.0f) {
            WLLog.d(TAG, heightRatio + " is too small");
            heightRatio = 0.0f;
        }
        WLLog.d(TAG, "setCloudImeHeightRatio:" + heightRatio);
        WLCGConfig.setCloudImeHeightRatio(heightRatio);
    }

    @Override // protocol.UltraImeProtocol
    public void cloudImeOpen(JSONObject data) {
        if (!sdkHandleIme()) {
            return;
        }
        WLLog.d(TAG, "cloudImeOpen");
        // Runs before the null checks, so stale heights and the open timestamp are cleared even
        // when the method then returns early.
        resetData();
        if (this.mUltraImeEditText == null) {
            WLLog.e(TAG, "需要使用WLUltraImeEditText来实现输入法的功能!");
            return;
        }
        if (this.mActivity == null) {
            WLLog.e(TAG, "还没有启动游戏!");
            return;
        }
        this.isCloudImeOpen = true;
        int imeOptions = data.optInt("imeOptions");
        int inputType = data.optInt("inputType");
        String content = data.optString("content");
        if (imeOptions <= 0) {
            // A missing or zero option becomes 1, which is EditorInfo.IME_ACTION_NONE.
            imeOptions = 1;
        }
        this.mUltraImeEditText.setVisibility(View.VISIBLE);
        this.mUltraImeEditText.setFocusable(true);
        this.mUltraImeEditText.setFocusableInTouchMode(true);
        this.mUltraImeEditText.requestFocus();
        WLCGUltraImeEditText editText = this.mUltraImeEditText;
        // The watcher is detached while the cloud content is written so it does not see that
        // change, and reattached on every path below.
        editText.removeTextWatcher();
        editText.imeShown = true;
        // The inner catch swallows ordinary exceptions from setText; the outer catch only sees
        // Errors, and still reattaches the watcher and shows the keyboard before rethrowing.
        try {
            try {
                editText.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            editText.addTextWatcher();
            InputMethodManager inputMethodManager = editText.inputMethodManager;
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
            throw e;
        }
        editText.addTextWatcher();
        InputMethodManager inputMethodManager = editText.inputMethodManager;
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
        // IME_FLAG_NO_EXTRACT_UI is always ORed into the options sent by the cloud.
        this.mUltraImeEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | imeOptions);
        boolean isPasswordInputType = WLCGCommonUtils.isAnyPasswordInputType(inputType);
        WLLog.d(TAG, "imeOptions:" + imeOptions + " PasswordInputType-->" + isPasswordInputType);
        // For any password input type the field keeps its current input type.
        if (!isPasswordInputType) {
            this.mUltraImeEditText.setInputType(inputType);
        }
        // Stamped last, after the keyboard is requested, so the grace window in onKeyBoardAnimEnd
        // starts from the request.
        this.cloudImeOpenTimeMills = System.currentTimeMillis();
    }

    @Override // protocol.UltraImeProtocol
    public void cloudImeClose() {
        if (!sdkHandleIme()) {
            return;
        }
        WLLog.d(TAG, "cloudImeClose");
        WLCGUltraImeEditText editText = this.mUltraImeEditText;
        if (editText != null) {
            if (!editText.imeShown) {
                WLLog.d(TAG, "本地输入法已经关闭");
                return;
            }
            editText.closeIme();
            this.mUltraImeEditText.setVisibility(View.GONE);
        }
    }

    @Override // protocol.UltraImeProtocol
    public void updateSelection(int start, int end) {
        WLCGTextWatcher textWatcher;
        if (!sdkHandleIme()) {
            return;
        }
        if (this.isCloudImeOpen) {
            WLCGUltraImeEditText editText = this.mUltraImeEditText;
            if (editText != null) {
                WLLog.d(WLCGUltraImeEditText.TAG, "dev updateSelection:--start:" + start + "--end:" + end);
                textWatcher = editText.textWatcher;
                // The cloud cursor is applied only when there is no watcher or the watcher reports
                // no pending local change, so typing in progress keeps its own selection.
                if (textWatcher == null || !textWatcher.isTextChagened()) {
                    try {
                        // The shared lastSelection point is overwritten with the cloud range;
                        // setSelection throws for a range beyond the text, which is printed and
                        // ignored.
                        Point point = editText.lastSelection;
                        point.set(start, end);
                        editText.setSelection(point.x, point.y);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            return;
        }
        WLLog.w(TAG, "cloud ime is not open!!!!");
    }

    @Override // protocol.UltraImeProtocol
    public void setText(String text) {
        if (!sdkHandleIme()) {
            return;
        }
        WLLog.d(TAG, "dev setText" + text);
        WLCGUltraImeEditText editText = this.mUltraImeEditText;
        if (editText != null) {
            if (!editText.imeShown) {
                WLLog.d(TAG, "本地输入法已经关闭");
                return;
            }
            Editable editable = editText.getText();
            // Skips when the field has no text buffer or already holds exactly this text.
            if (editable == null || editable.toString().equals(text)) {
                return;
            }
            this.mUltraImeEditText.setCloudContent(text);
        }
    }

    @Override // protocol.UltraImeProtocol
    public void onGameStart(GameSchemeEnum gameSchemeEnum) {
    }

    @Override // protocol.UltraImeProtocol
    public void onGamePause() {
        WLLog.d(TAG, "onGamePause");
        // Goes through closeCloudIme, so the cloud is told the IME closed and the sdkListenerIme
        // gate is checked there.
        closeCloudIme();
    }

    @Override // protocol.UltraImeProtocol
    public void onGameResume() {
    }

    @Override // protocol.UltraImeProtocol
    public void onGameExit(boolean isKeepAlive) {
        if (!sdkHandleIme()) {
            return;
        }
        // resetData and closeCloudIme run first, while mUltraImeEditText and the listeners still
        // exist; the references are nulled only afterwards.
        resetData();
        closeCloudIme();
        WLCGKeyboardHeightUtils keyboardHeightUtils = this.mKeyboardHeightUtils;
        if (keyboardHeightUtils != null) {
            keyboardHeightUtils.close();
            this.mKeyboardHeightUtils = null;
        }
        FrameLayout frameLayout = this.mRootContainer;
        if (frameLayout != null) {
            ViewCompat.setWindowInsetsAnimationCallback(frameLayout, null);
            this.mRootContainer = null;
        }
        this.mActivity = null;
        this.mUltraImeEditText = null;
    }

    /**
     * Clears only the height readings, the animation flag and the open timestamp; isCloudImeOpen
     * and statusBarHeight keep their values.
     */
    public void resetData() {
        this.lastKeyboardUtilsImeHeight = DEFAULT_UNREAD_HEIGHT;
        this.lastInsetsCallbackImeHeight = 0;
        this.isInsertEffect = false;
        this.cloudImeOpenTimeMills = 0L;
    }
}
