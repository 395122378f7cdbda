/*
 * A hidden EditText that serves as the local keyboard target for an input method running in the
 * cloud, with its text made invisible outside debug builds. Keyboard input goes through
 * ImeInputConnection, which turns single-character deletes into DEL key events and reports a DEL
 * press on empty text to WLCGConfig.onKeyBoardEvent, while ImeActionListener passes editor actions
 * to WLCGConfig.sendActionId2CloudIme. onDraw watches the selection and, through a debounced
 * message on selectionHandler, sends its start and end to the cloud input method. addTextWatcher
 * and removeTextWatcher manage one WLCGTextWatcher, and closeIme removes it, empties the text,
 * resets lastSelection and hides the keyboard.
 */
package com.obrevo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTextWatcher;
import com.obrevo.utils.log.WLLog;
import com.obrevo.wlcgsdk.R;

import org.json.JSONObject;

/**
 * 极致输入法Edittext
 */
public class WLCGUltraImeEditText extends EditText {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("WLUltraImeEditText");
    /**
     * Built lazily by addTextWatcher and set back to null by removeTextWatcher, so each add after
     * a remove registers a fresh watcher.
     */
    public WLCGTextWatcher textWatcher;
    public InputMethodManager inputMethodManager;
    /**
     * Selection last seen by onDraw, with x as start and y as end; a different selection on a
     * later draw triggers a send.
     */
    public Point lastSelection = new Point(0, 0);
    /**
     * Keeps addTextWatcher from registering the watcher twice; removeTextWatcher clears it.
     */
    public boolean watcherAdded = false;
    /**
     * Cleared by closeIme.
     */
    public boolean imeShown = false;
    /**
     * Runs on the main thread. Message 272 reads the selection when it is handled, not when onDraw
     * queued it, and sends {"ultraData":{"selectionStart":s,"selectionEnd":e}} to the cloud input
     * method.
     */
    public Handler selectionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 272) {
                JSONObject data = new JSONObject();
                try {
                    JSONObject selectionData = new JSONObject();
                    selectionData.put("selectionStart", getSelectionStart());
                    selectionData.put("selectionEnd", getSelectionEnd());
                    data.put("ultraData", selectionData);
                } catch (Exception e) {
                    // If building the JSON fails, the data object is still sent, possibly without
                    // the ultraData entry.
                    e.printStackTrace();
                }
                //发送消息到云端输入法
                WLCGStartService.getInstance().sendUltraImeDataToCloudIme(data);
            }
        }
    };

    public WLCGUltraImeEditText(Context context) {
        this(context, null);
    }

    public WLCGUltraImeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLCGUltraImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view starts unable to take focus in either mode and GONE, so as built it neither
        // takes keyboard focus nor takes part in layout and drawing.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setVisibility(View.GONE);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //不是DEBUG SDK，隐藏光标及修改文本颜色
        if (!WLCGConfigUtils.isDebugSdk()) {
            // Outside debug builds every visible trace is removed: transparent background, text
            // colour with zero alpha, no cursor, and on Android 10 and later a transparent
            // highlight and transparent selection handles. The text itself is kept.
            setBackgroundResource(R.drawable.wl_edittext_transparent_bg);
            setTextColor(Color.parseColor("#00ffffff"));
            setCursorVisible(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setHighlightColor(Color.parseColor("#00ffffff"));
                setTextSelectHandle(R.drawable.wl_edittext_transparent_bg);
                setTextSelectHandleLeft(R.drawable.wl_edittext_transparent_bg);
                setTextSelectHandleRight(R.drawable.wl_edittext_transparent_bg);
            }
        }
        // Suppresses the copy and paste toolbar when text gets selected.
        setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        setOnEditorActionListener(new ImeActionListener());
    }

    /**
     * 用包装后的InputConnection接管输入法的删除与按键事件
     */
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        //处理输入法上的退格按钮
        return new ImeInputConnection(super.onCreateInputConnection(outAttrs));
    }

    /**
     * EditText去掉EditText文本后仍无法收到DELETE KEY_EVENT，在InputConnectionWrapper覆写获取
     */
    public final class ImeInputConnection extends InputConnectionWrapper {
        /**
         * The true flag makes the wrapper mutable, so its target can later be swapped through
         * setTarget.
         */
        public ImeInputConnection(InputConnection target) {
            super(target, true);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            WLLog.debug_d(TAG, "输入法sendKeyEvent：" + event);
            // Only the DEL press (ACTION_DOWN) on an empty field reaches
            // onKeyBoardEvent, because there is no local text for it to remove. The event always
            // continues to the wrapped connection.
            int keyCode = event.getKeyCode();
            //处理输入法回删按钮
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN &&
                    TextUtils.isEmpty(getText().toString())) {
                WLCGConfig.onKeyBoardEvent(keyCode, event.getAction());
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int leftLength, int rightLength) {
            WLLog.debug_d(TAG, "输入法 deleteSurroundingText: beforeLength=" + leftLength + " afterLength=" + rightLength);
            // A one-character backspace becomes a DEL press and release sent through this
            // wrapper's sendKeyEvent, so the empty-field check there also sees input-method
            // deletes. The release is sent only if the press returned true. For example, (1, 0)
            // becomes two key events, while (2, 0) or (1, 1) goes straight to the wrapped
            // connection.
            if (leftLength == 1 && rightLength == 0) {
                return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(leftLength, rightLength);
        }

        @Override
        public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
            WLLog.debug_d(TAG, "输入法 deleteSurroundingTextInCodePoints: beforeLength=" + beforeLength + " afterLength=" + afterLength);
            // Same translation for the code-point variant added in API 24; only (1, 0) becomes DEL
            // events.
            if (beforeLength == 1 && afterLength == 0) {
                return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
        }
    }

    /**
     * 将输入板上输入法上点击的功能按键（搜索、发送、回车等）告知云端输入法
     */
    public final class ImeActionListener implements OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
            // The name is used only in the log; an id outside these cases leaves it empty.
            String strAction = "";
            switch (actionId) {
                case EditorInfo.IME_ACTION_UNSPECIFIED:
                    strAction = "IME_ACTION_UNSPECIFIED";
                    break;
                case EditorInfo.IME_ACTION_NONE:
                    strAction = "IME_ACTION_NONE";
                    break;
                case EditorInfo.IME_ACTION_GO:
                    strAction = "IME_ACTION_GO";
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    strAction = "IME_ACTION_SEARCH";
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    strAction = "IME_ACTION_SEND";
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    strAction = "IME_ACTION_NEXT";
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    strAction = "IME_ACTION_DONE";
                    break;
                case EditorInfo.IME_ACTION_PREVIOUS:
                    strAction = "IME_ACTION_PREVIOUS";
                    break;
            }
            WLLog.d(TAG, "ime 输入法onEditorAction actionId=" + strAction + " keyEvent=" + keyEvent);
            // The raw id is forwarded whether or not it matched a case above.
            WLCGConfig.sendActionId2CloudIme(actionId);

            //返回false，交由默认处理
            return false;
        }
    }

    /**
     * 是否由云端设置了文本内容
     */
    public boolean cloudContentSet = false;

    public void setCloudContent(String content) {
        // Set before setText so that anything reacting to the text change, such as a registered
        // WLCGTextWatcher, can already read it as true; nothing in this class resets it.
        cloudContentSet = true;
        this.setText(content);
    }

    public final void addTextWatcher() {
        // Repeated calls are ignored until removeTextWatcher clears the flag.
        if (watcherAdded) return;
        watcherAdded = true;
        // Reuses an existing watcher; after removeTextWatcher it is null, so a new one is built.
        if (textWatcher == null) {
            textWatcher = new WLCGTextWatcher(this);
        }
        addTextChangedListener(textWatcher);
        WLLog.e(TAG, "ime addTextWatcher");
    }

    public final void removeTextWatcher() {
        // With no watcher present, only the flag is reset.
        if (null != textWatcher) {
            removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
        watcherAdded = false;
        WLLog.e(TAG, "ime removeTextWatcher");
    }

    public final void closeIme() {
        WLLog.e(TAG, "ime closeIme");
        // The watcher is removed first so that emptying the text below does not reach it as an
        // edit.
        removeTextWatcher();
        imeShown = false;
        //关闭输入法时清空文本
        try {
            // A failure from setText is printed and ignored; the finally block still resets the
            // selection and hides the keyboard.
            setText("");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //对于关闭输入法，需要重置记录的光标位置
            lastSelection.set(0, 0);

            // Hides the soft keyboard for this view's window, with flags 0.
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Polls the selection on each draw; while the view is GONE it is not drawn, so nothing is
        // sent.
        int currentStartSelection = getSelectionStart();
        int currentEndSelection = getSelectionEnd();
        if (currentStartSelection != lastSelection.x || currentEndSelection != lastSelection.y) {
            lastSelection.set(currentStartSelection, currentEndSelection);
            // Dropping the pending message before queueing a new one debounces rapid changes. A
            // caret moving 3, 4, 5 within 100 ms yields one send, 150 ms after the last move,
            // reporting 5 and 5.
            selectionHandler.removeMessages(272);
            selectionHandler.sendEmptyMessageDelayed(272, 150);
        }
    }
}
