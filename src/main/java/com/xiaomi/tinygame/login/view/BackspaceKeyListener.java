/*
 * Handles the delete key for the boxes of a VerificationCodeView. On key release it clears the
 * last filled box, removes its highlight and moves focus and cursor there. It also resets
 * isComplete, so a later full entry is reported again.
 */
package com.xiaomi.tinygame.login.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 键盘事件监听
 */
public final class BackspaceKeyListener implements View.OnKeyListener {
    public final VerificationCodeView view;

    public BackspaceKeyListener(VerificationCodeView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                view.isComplete = false;
                // Scans from the last box backwards and stops at the first box holding one
                // character. For example, with boxes "1","2","","" it clears the second box.
                for (int i = view.wordViews.size() - 1; i >= 0; --i) {
                    WordView item = view.wordViews.get(i);
                    EditText currEt = item.getEditText();
                    if (currEt.getText().length() == 1) {
                        currEt.setText("");
                        view.setWordHighlight(view.wordViews.get(i), false);
                        currEt.setCursorVisible(true);
                        currEt.requestFocus();
                        break;
                    }
                }
            }
            // Both press and release of delete are consumed, so the EditText never handles delete
            // itself. Other keys return false and pass through.
            return true;
        }
        return false;
    }

}
