/*
 * Turns key and gamepad events reaching a dialog into dialog actions. A non-gamepad Back release
 * dismisses the dialog. Gamepad buttons are mapped through WLCGGamePadUtility.m_GamePadMap to mask
 * bits, which are either gathered for a two-button Enter confirm or turned into center, Back and
 * Delete key events sent to the dialog. The optional EditText and InputMethodManager let B hide
 * the soft keyboard first, and isHide records that so the next B acts as Back.
 */
package com.obrevo.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obrevo.gamepad.WLCGGamePadUtility;
import com.obrevo.utils.log.WLLog;

/**
 * @Description 处理dialog内key事件
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {

    public EditText mEditText;
    public Context mContext;
    /**
     * Set only by the Context/EditText constructor; with the other constructors it stays null, so
     * a B release is sent straight to the dialog as Back.
     */
    public InputMethodManager mInputMethodManager;
    /**
     * Set after B hides the soft keyboard, so the next B release becomes Back; cleared when A,
     * center or Enter arrives while mEditText is focusable.
     */
    public boolean isHide = false;
    public boolean m_multi_key_confirm = false;
    /**
     * Bit set of the masks of mapped buttons currently held, used only in multi-key mode; a DOWN
     * sets the button's mask and any other action clears it.
     */
    public int m_wButtons = 0;
    /**
     * When true, a B mask event is consumed with no action and a non-gamepad Back release does not
     * dismiss.
     */
    public boolean TurnDownB = false;
    /**
     * Clearing it stops a non-gamepad Back release from dismissing the dialog.
     */
    public boolean canOutSideBackDismiss = true;
    public DialogKeyListener() {

    }
    public DialogKeyListener(Context context, EditText et) {
        mContext = context;
        mEditText = et;
        mInputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    public DialogKeyListener(boolean multi_key_confirm) {
        m_multi_key_confirm = multi_key_confirm;
    }
    /**
     * Any non-zero value turns B handling off; zero keeps the default of false.
     */
    public DialogKeyListener(int turnDownB) {
        if (turnDownB != 0){
            TurnDownB = true;
        }
    }


    public void setCanOutSideBackDismiss(boolean canOutSideBackDismiss) {
        this.canOutSideBackDismiss = canOutSideBackDismiss;
    }

    public void setTurnDownB(boolean turnDownB) {
        TurnDownB = turnDownB;
    }

    private boolean isGamePad(KeyEvent event) {
        // Both the joystick class bit and the gamepad bit must be in the device sources; a
        // keyboard Back key fails this test.
        boolean flag = ((event.getDevice().getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0
                && (event.getDevice().getSources() & InputDevice.SOURCE_GAMEPAD) != 0);

        if (!flag){
            WLLog.i("getGamePadUserIndex" , "not joystick. treat as user 0.");
        }
        return flag;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 处理{@KeyEvent.KEYCODE_BACK}
        keyCode = WLCGGamePadUtility.getCorrectKeyCode(event);
        // keyCode now comes from getCorrectKeyCode and drives the gamepad mapping below, while the
        // Back, center and Enter checks read the raw event.getKeyCode().
        final int action = event.getAction();
        WLLog.i("DialogKeyListener","onKey. keycode: " + event.getKeyCode() + " scancode: " + event.getScanCode() + " action: " + event.getAction());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!isGamePad(event)){
                // Only the release dismisses, so one Back tap does not act twice; when TurnDownB
                // or canOutSideBackDismiss blocks it, the event goes on to the checks below.
                if (action == KeyEvent.ACTION_UP && !TurnDownB && canOutSideBackDismiss) {
                    //点击实体键返回，需要dis evt掉
                    dialog.dismiss();
                    return true;
                }
            }
        }
        //处理多键纳反--start
        if ((keyCode >= KeyEvent.KEYCODE_BUTTON_A && keyCode <= KeyEvent.KEYCODE_BUTTON_MODE) || (keyCode >= KeyEvent.KEYCODE_BUTTON_1 && keyCode <= KeyEvent.KEYCODE_BUTTON_16)){
            // The range covers BUTTON_A through BUTTON_MODE and BUTTON_1 through BUTTON_16; the
            // map gives the button's mask bit.
            int mapCode = WLCGGamePadUtility.m_GamePadMap.get(keyCode);
            if (m_multi_key_confirm){
                if(action == KeyEvent.ACTION_DOWN){
                    m_wButtons |= mapCode;
                }else{
                    m_wButtons &= ~mapCode;
                }
                // Enter is sent as a DOWN/UP pair whenever both the 0x1000 and 0x4000 masks are
                // held. Holding A and then pressing the 0x4000 button gives m_wButtons 0x5000, so
                // Enter fires, and it fires again on each further event while both are still held.
                if((m_wButtons & 0x1000) != 0 && (m_wButtons & 0x4000) != 0){
                    ((Dialog)dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    ((Dialog)dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                }
                // In multi-key mode every mapped button is consumed, including buttons that do not
                // form the combination.
                return true;
            }else {//处理使用一个或两个按键的按纳逻辑
               // A is sent to the dialog as a DPAD_CENTER press or release with the same action,
               // so the focused view gets a click.
               if (mapCode == 0x1000){//A键
                   if (mEditText != null && mEditText.isFocusable()) {
                       //输入框可以点击表示可以输入，那么需要重置ishide标识位
                       isHide = false;
                   }
                   //这里是个点击事件
                   if (action == KeyEvent.ACTION_DOWN) {
                       ((Dialog)dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                   } else if (action == KeyEvent.ACTION_UP) {
                       ((Dialog)dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                   }
                    // For BUTTON_3 the center event is still sent, but false is returned so the
                    // original event is not consumed.
                    if (keyCode == KeyEvent.KEYCODE_BUTTON_3) {
                        return false;
                    }
                }else if (mapCode == 0x2000 && !TurnDownB){//B键
                   if (action == KeyEvent.ACTION_UP){
                       // The first B release while the input manager is active hides the keyboard
                       // and sets isHide; the next B release is sent as Back.
                       if ((mInputMethodManager != null && mInputMethodManager.isActive() && !isHide)) {
                           mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                           isHide = true;
                       }else {
                           //键盘没弹出来的时候处理返回键
                           ((Dialog)dialog).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                       }
                   }
                }else if (mapCode == 0x4000){
                   ((Dialog)dialog).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DEL));
               }
                // Any other mapped button, and B while TurnDownB is set, is consumed with no
                // action.
                return true;
            }
        }
        //处理多键纳反--end
        if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
            if (mEditText != null && mEditText.isFocusable()) {
                //输入框可以点击表示可以输入，那么需要重置ishide标识位
                isHide = false;
            }
        }
        // Events not handled above go on to the dialog's default key handling.
        return false;
    }
}
