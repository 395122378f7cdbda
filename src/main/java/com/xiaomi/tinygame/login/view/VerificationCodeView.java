/*
 * Horizontal row of single-character input boxes for a verification code, six by default. Each box
 * gets a BackspaceKeyListener and an InputTextWatcher that point back at this view. Typing calls
 * focusFirstEmpty, which highlights filled boxes and, once all are filled, joins them and reports
 * the code to the listener. isComplete stops repeat reports until delete resets it. Tapping the
 * view or making it visible raises the soft keyboard.
 */
package com.xiaomi.tinygame.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.xiaomi.tinygame.base.R;
import app.log.TinyGameLog;

import java.util.ArrayList;

/**
 * 验证码输入框
 */
public class VerificationCodeView extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    public final String logTag = "VerificationCodeView";
    /**
     * Holds the last reported code and stays null until the first report.
     */
    public String verifyCode;
    public OnInputCompleteListener listener;
    public final ArrayList<WordView> wordViews = new ArrayList<>();
    /**
     * Set by getResult and cleared by BackspaceKeyListener. While it is true, no further report is
     * made.
     */
    public boolean isComplete = false;

    public interface OnInputCompleteListener {
        void onInputComplete(String verifyCode);
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int defaultVerificationCodeLength = 6;
        createWordViews(defaultVerificationCodeLength);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TinyGameLog.debug(logTag, "弹出软件盘");
                // Requires the view's context to be an Activity, since it is cast for
                // KeyboardUtils.
                KeyboardUtils.showSoftInput((Activity) (getContext()));
            }
        });
    }

    /**
     * Joins box texts in order, e.g. "1","2","3","4","5","6" gives "123456". Only reports when a
     * listener is set and isComplete is false. Without a listener, verifyCode and isComplete stay
     * unchanged.
     */
    private void getResult() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < wordViews.size(); ++i) {
            WordView wordView = wordViews.get(i);
            EditText editText = wordView.getEditText();
            result.append(editText.getText());
        }
        if (listener != null && !isComplete) {
            TinyGameLog.debug(logTag, "回调onInputCompleteListener");
            verifyCode = result.toString();
            isComplete = true;
            listener.onInputComplete(result.toString());
        }
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds all boxes and drops any typed text. A length of 0 or less keeps the current boxes.
     */
    public void setVerificationCodeLength(int length) {
        this.createWordViews(length);
    }

    public final void focusFirstEmpty() {
        TinyGameLog.debug(logTag, "调用focus");
        // Walks left to right. Each filled box before the first empty one is highlighted and hides
        // its cursor. The first empty box gets cursor and focus, and the method returns.
        for (int i = 0; i < wordViews.size(); ++i) {
            WordView wordView = wordViews.get(i);
            EditText et = wordView.getEditText();
            if (et.getText().length() < 1) {
                et.setCursorVisible(true);
                et.requestFocus();
                TinyGameLog.debug(logTag, "requestFocus");
                return;
            } else {
                setWordHighlight(wordViews.get(i), true);
                et.setCursorVisible(false);
            }

        }
        // Reached only when every box has text. wordViews is not empty here, because
        // createWordViews returns early for lengths of 0 or less, so get(size - 1) has an element.
        WordView wordView = wordViews.get(wordViews.size() - 1);
        EditText et = wordView.getEditText();
        if (et.getText().length() > 0) {
            getResult();
        }
    }

    public final void createWordViews(int length) {
        if (length <= 0) {
            return;
        }
        Context context = getContext();
        int wordViewHeight = SizeUtils.dp2px(10.0F);
        // Both the old boxes and the old spacers are removed, so a second call replaces the first
        // set instead of appending to it.
        wordViews.clear();
        removeAllViews();
        for (int i = 0; i < length; ++i) {
            WordView wordView = new WordView(context);
            EditText editText = wordView.getEditText();
            editText.setOnKeyListener(new BackspaceKeyListener(this));
            editText.addTextChangedListener(new InputTextWatcher(this));
            // Only the spacers get these params. Zero width with weight 1 splits the spare width
            // evenly among them. The height comes from SizeUtils.dp2px(10.0F).
            LinearLayout.LayoutParams wordViewParams = new LinearLayout.LayoutParams(0, wordViewHeight, 1.0F);
            View view = new Space(context);
            view.setLayoutParams(wordViewParams);
            wordViews.add(wordView);
            addView(wordView);
            // Spacers go only between boxes, e.g. length 6 gives 6 boxes and 5 spacers, 11
            // children in all.
            if (i < length - 1) {
                addView(view);
            }
        }
        if (wordViews.size() > 0) {
            WordView wordView = wordViews.get(DEFAULT_INDEX);
            if (wordView != null) {
                wordView.setFocusable(true);
            }
        }
    }

    /**
     * focusFirstEmpty passes true for filled boxes. The delete listener passes false for the box
     * it clears.
     */
    public final void setWordHighlight(WordView item, boolean bHighlight) {
        if (bHighlight) {
            item.setBackgroundResource(R.drawable.shape_color_ffcd4f_dn_px2_px24);
        } else {
            item.setBackgroundResource(R.drawable.shape_color_black_10_dn_px2_px24);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        TinyGameLog.debug(logTag, "setVisibility :" + visibility);
        // Requires an Activity context. A finishing or destroyed activity skips focus and
        // keyboard, though super has already applied the visibility.
        Activity context = (Activity) getContext();
        if (context != null && (context.isFinishing() || context.isDestroyed())) {
            return;
        }
        // Acts only on VISIBLE with boxes present. Focus moves to the first empty box, or
        // getResult runs if all are filled. The keyboard is then shown in a post, so it runs after
        // the current message.
        if (visibility == VISIBLE && !ObjectUtils.isEmpty(wordViews)) {
            focusFirstEmpty();
            //这里弹出输入法
            post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput((Activity) getContext());
                }
            });
        }
    }

}
