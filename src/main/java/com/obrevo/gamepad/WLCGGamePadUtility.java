/*
 * Turns Android key events from gamepads, remotes and keyboards into corrected Android key codes,
 * and holds the tables that map those codes to button bitmasks, direction values or virtual-key
 * codes. getCorrectKeyCode first asks getGamePadUserIndex for the event's slot. That call finds
 * the device by id in the four-entry m_GamePads array, or registers it through insertGamePad,
 * where axis counts and the lower-cased device name set the slot's m_mode and axis flags. The key
 * code is then rewritten by hardware scan code through a fixed chain of per-name, per-mode and
 * per-platform-version rules, where a later step may override an earlier one. All state is static
 * and shared: the slot array, the known-descriptor set, the lazily built GamePadUtils and the
 * IS_HARMONY_OS flag, which is read once at class load.
 */
package com.obrevo.gamepad;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obrevo.gamepad.entity.WLCGGamePadInfo;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.log.WLLog;

import java.util.HashSet;

/**
 * All members are static and public, so the tables and the four slots are one process-wide copy
 * that any caller can read or change.
 */
public class WLCGGamePadUtility {
    /**
     * First button group: the names run clockwise from UP at 0 through TOPLEFT at 7, with 8 for no
     * direction. These are compared as whole values, not tested as bits.
     */
    static public final int PS5_WBUTTON_1_UP = 0; //默认上
    static public final int PS5_WBUTTON_1_TOPRIGHT = 1;
    static public final int PS5_WBUTTON_1_RIGHT = 2;  //手柄默认右
    static public final int PS5_WBUTTON_1_LOWERRIGHT = 3;
    static public final int PS5_WBUTTON_1_DOWN = 4; // 手柄默认下
    static public final int PS5_WBUTTON_1_LOWERLEFT = 5;
    static public final int PS5_WBUTTON_1_LEFT = 6; //手柄默认左
    static public final int PS5_WBUTTON_1_TOPLEFT = 7; //手柄左上
    static public final int PS5_WBUTTON_1_NOSIGNAL = 8;

    /**
     * The face-button values 16, 32, 64 and 128 are single bits above the range 0 to 8 used for
     * directions, so a direction and any set of face buttons can share one int without overlap;
     * e.g. LEFT plus CROSS gives 6 | 32 = 38.
     */
    static public final int PS5_WBUTTON_1_TRIANGLE = 128; //三角

    static public final int PS5_WBUTTON_1_CIRCLE = 64; //圆圈

    static public final int PS5_WBUTTON_1_SQUARE = 16; //方块

    static public final int PS5_WBUTTON_1_CROSS = 32; //叉叉

    /**
     * Second group is pure bit flags from 1 to 128, one per button, with 0 meaning nothing
     * pressed; e.g. L1 with R2 gives 1 | 8 = 9.
     */
    static public final int PS5_WBUTTON_2_L1 = 1;
    static public final int PS5_WBUTTON_2_R1 = 2;
    static public final int PS5_WBUTTON_2_L2 = 4;
    static public final int PS5_WBUTTON_2_R2 = 8;
    static public final int PS5_WBUTTON_2_SHARE = 16;
    static public final int PS5_WBUTTON_2_OPTION = 32;

    static public final int PS5_WBUTTON_2_LS = 64;
    static public final int PS5_WBUTTON_2_RS = 128;
    static public final int PS5_WBUTTON_2_NOSIGNAL = 0;

    /**
     * Third group uses the same bit-flag scheme with only three bits, so its values range from 0
     * to 7.
     */
    static public final int PS5_WBUTTON_3_PS = 1;
    static public final int PS5_WBUTTON_3_TOUCHPAD = 2;
    static public final int PS5_WBUTTON_3_MIC = 4;
    static public final int PS5_WBUTTON_3_NOSIGNAL = 0;

    /**
     * Button-mask bits: the D-pad, start, back and thumb buttons take the low byte, the shoulders
     * bits 8 and 9, and the face buttons bits 12 to 15; e.g. A held with DPAD_UP gives 0x1000 |
     * 0x1 = 0x1001.
     */
    static public final int XINPUT_GAMEPAD_DPAD_UP = 0x00000001;
    static public final int XINPUT_GAMEPAD_DPAD_DOWN = 0x00000002;
    static public final int XINPUT_GAMEPAD_DPAD_LEFT = 0x00000004;
    static public final int XINPUT_GAMEPAD_DPAD_RIGHT = 0x00000008;
    static public final int XINPUT_GAMEPAD_START = 0x00000010;
    static public final int XINPUT_GAMEPAD_BACK = 0x00000020;
    static public final int XINPUT_GAMEPAD_LEFT_THUMB = 0x00000040;
    static public final int XINPUT_GAMEPAD_RIGHT_THUMB = 0x00000080;
    static public final int XINPUT_GAMEPAD_LEFT_SHOULDER = 0x0100;
    static public final int XINPUT_GAMEPAD_RIGHT_SHOULDER = 0x0200;
    static public final int XINPUT_GAMEPAD_LEFT_TRIGGER = 0x00100000;
    static public final int XINPUT_GAMEPAD_RIGHT_TRIGGER = 0x00100001;
    static public final int XINPUT_GAMEPAD_A = 0x1000;
    static public final int XINPUT_GAMEPAD_B = 0x2000;
    static public final int XINPUT_GAMEPAD_X = 0x4000;
    static public final int XINPUT_GAMEPAD_Y = 0x8000;

    /**
     * Values returned by m_RemoteComtrolKeyMap, running from 301 in the order up, down, left,
     * right, center, back, menu.
     */
    static public final int KEY_DPAD_UP = 301;
    static public final int KEY_DPAD_DOWN = 302;
    static public final int KEY_DPAD_LEFT = 303;
    static public final int KEY_DPAD_RIGHT = 304;
    static public final int KEY_DPAD_CENTER = 305;
    static public final int KEY_DPAD_BACK = 306;
    static public final int KEY_DPAD_MENU = 307;

    /**
     * Virtual-key codes used as the values of m_GameKeyMap. Digits and letters equal the ASCII
     * code of their character, e.g. KEY_KEY_A is 0x41 ('A') and KEY_KEY_0 is 0x30 ('0'). KANA
     * shares HANGUL's value and KANJI shares HANJA's, so a reverse lookup by value cannot tell
     * those pairs apart.
     */
    static public final int KEY_VK_BACK = 8,
            KEY_VK_TAB = 9,
            KEY_VK_CLEAR = 12,
            KEY_VK_RETURN = 13,
            KEY_VK_SHIFT = 16,
            KEY_VK_CONTROL = 17,
            KEY_VK_MENU = 18,
            KEY_VK_PAUSE = 19,
            KEY_VK_CAPITAL = 20,
            KEY_VK_HANGUL = 21,
            KEY_VK_KANA = KEY_VK_HANGUL,
            KEY_VK_JUNJA = 23,
            KEY_VK_FINAL = 24,
            KEY_VK_HANJA = 25,
            KEY_VK_KANJI = KEY_VK_HANJA,
            KEY_VK_ESCAPE = 27,
            KEY_VK_CONVERT = 28,
            KEY_VK_NONCONVERT = 29,
            KEY_VK_ACCEPT = 30,
            KEY_VK_MODECHANGE = 31,
            KEY_VK_SPACE = 32,
            KEY_VK_PRIOR = 33,
            KEY_VK_NEXT = 34,
            KEY_VK_END = 35,
            KEY_VK_HOME = 36,
            KEY_VK_LEFT = 37,
            KEY_VK_UP = 38,
            KEY_VK_RIGHT = 39,
            KEY_VK_DOWN = 40,
            KEY_VK_SELECT = 41,
            KEY_VK_PRINT = 42,
            KEY_VK_EXECUTE = 43,
            KEY_VK_SNAPSHOT = 44,
            KEY_VK_INSERT = 45,
            KEY_VK_DELETE = 46,
            KEY_VK_HELP = 47,
            KEY_KEY_0 = 0x30,
            KEY_KEY_1 = 0x31,
            KEY_KEY_2 = 0x32,
            KEY_KEY_3 = 0x33,
            KEY_KEY_4 = 0x34,
            KEY_KEY_5 = 0x35,
            KEY_KEY_6 = 0x36,
            KEY_KEY_7 = 0x37,
            KEY_KEY_8 = 0x38,
            KEY_KEY_9 = 0x39,
            KEY_KEY_A = 0x41,
            KEY_KEY_B = 0x42,
            KEY_KEY_C = 0x43,
            KEY_KEY_D = 0x44,
            KEY_KEY_E = 0x45,
            KEY_KEY_F = 0x46,
            KEY_KEY_G = 0x47,
            KEY_KEY_H = 0x48,
            KEY_KEY_I = 0x49,
            KEY_KEY_J = 0x4A,
            KEY_KEY_K = 0x4B,
            KEY_KEY_L = 0x4C,
            KEY_KEY_M = 0x4D,
            KEY_KEY_N = 0x4E,
            KEY_KEY_O = 0x4F,
            KEY_KEY_P = 0x50,
            KEY_KEY_Q = 0x51,
            KEY_KEY_R = 0x52,
            KEY_KEY_S = 0x53,
            KEY_KEY_T = 0x54,
            KEY_KEY_U = 0x55,
            KEY_KEY_V = 0x56,
            KEY_KEY_W = 0x57,
            KEY_KEY_X = 0x58,
            KEY_KEY_Y = 0x59,
            KEY_KEY_Z = 0x5A,
            KEY_VK_SLEEP = 0x5F,
            KEY_VK_NUMPAD0 = 0x60,
            KEY_VK_NUMPAD1 = 0x61,
            KEY_VK_NUMPAD2 = 0x62,
            KEY_VK_NUMPAD3 = 0x63,
            KEY_VK_NUMPAD4 = 0x64,
            KEY_VK_NUMPAD5 = 0x65,
            KEY_VK_NUMPAD6 = 0x66,
            KEY_VK_NUMPAD7 = 0x67,
            KEY_VK_NUMPAD8 = 0x68,
            KEY_VK_NUMPAD9 = 0x69,
            KEY_VK_MULTIPLY = 0x6A,
            KEY_VK_ADD = 0x6B,
            KEY_VK_SEPARATOR = 0x6C,
            KEY_VK_SUBTRACT = 0x6D,
            KEY_VK_DECIMAL = 0x6E,
            KEY_VK_DIVIDE = 0x6F,
            KEY_VK_F1 = 0x70,
            KEY_VK_F2 = 0x71,
            KEY_VK_F3 = 0x72,
            KEY_VK_F4 = 0x73,
            KEY_VK_F5 = 0x74,
            KEY_VK_F6 = 0x75,
            KEY_VK_F7 = 0x76,
            KEY_VK_F8 = 0x77,
            KEY_VK_F9 = 0x78,
            KEY_VK_F10 = 0x79,
            KEY_VK_F11 = 0x7A,
            KEY_VK_F12 = 0x7B,
            KEY_VK_NUMLOCK = 0x90,
            KEY_VK_SCROLL = 0x91,
            KEY_VK_LSHIFT = 0xA0,
            KEY_VK_RSHIFT = 0xA1,
            KEY_VK_LCONTROL = 0xA2,
            KEY_VK_RCONTROL = 0xA3,
            KEY_VK_LMENU = 0xA4,
            KEY_VK_RMENU = 0xA5,
            KEY_VK_OEM_1 = 0xBA,        // ';:' for US
            KEY_VK_OEM_2 = 0xBF,        // '/?' for US
            KEY_VK_OEM_3 = 0xC0,        // '`~' for US
            KEY_VK_OEM_4 = 0xDB,        //  '[{' for US
            KEY_VK_OEM_5 = 0xDC,        //  '\|' for US
            KEY_VK_OEM_6 = 0xDD,        //  ']}' for US
            KEY_VK_OEM_7 = 0xDE,        //  ''"' for US
            KEY_VK_OEM_PLUS = 0xBB,        //  '+' any country
            KEY_VK_OEM_COMMA = 0xBC,        //  ',' any country
            KEY_VK_OEM_MINUS = 0xBD,        //  '-' any country
            KEY_VK_OEM_PERIOD = 0xBE;        //  '.' any country

    /**
     * Built on first need inside getGamePadUserIndex, after the source check passes, and reused by
     * every later call.
     */
    static public GamePadUtils gamePadUtils = null;
    /**
     * Slots indexed by user index 0 to 3. A slot counts as free while its m_Device is null, and
     * insertGamePad fills the lowest free one.
     */
    static public WLCGGamePadInfo[] m_GamePads = new WLCGGamePadInfo[4];
    /**
     * Android key code to the XINPUT_GAMEPAD_ bit for that button; get returns 0 for any key not
     * listed.
     */
    static public SparseIntArray m_GamePadMap = new SparseIntArray();
    /**
     * Android key code to the WBUTTON group values. D-pad keys give direction values rather than
     * bits, while the numbered BUTTON_1 to BUTTON_12 keys give XINPUT_GAMEPAD_ bits, so the
     * meaning of a value depends on which key produced it.
     */
    static public SparseIntArray m_PS5GamePadMap = new SparseIntArray();
    /**
     * A lookup with get for an unlisted key returns 0, which is not a valid virtual key here.
     */
    static public SparseIntArray m_GameKeyMap = new SparseIntArray();// 安卓键码转 Windows 虚拟键码
    /**
     * Android remote-control key code to the KEY_DPAD_ values 301 to 307; only seven keys are
     * listed.
     */
    static public SparseIntArray m_RemoteComtrolKeyMap = new SparseIntArray();
    /**
     * Descriptors of every device passed to insertGamePad. A descriptor found here lets
     * getGamePadUserIndex skip its joystick-source check for any device reporting it.
     */
    public static HashSet<String> KNOWN_PADS_DES = new HashSet<>();

    /**
     * Set once at the end of the static block from isHarmonyOs. getCorrectKeyCode reads it to
     * choose between alternate layouts for modes 4 and 5.
     */
    public static boolean IS_HARMONY_OS = false;


    static {
        // Every slot gets an empty info object at class load, so slot code can read m_Device and
        // m_mode without checking the array element for null.
        for (int i = 0; i < 4; i++) {
            m_GamePads[i] = new WLCGGamePadInfo();
        }

        // SparseIntArray.append falls back to put when a key is not larger than the last key
        // stored. Keys may therefore be listed in any order, and a key listed again replaces its
        // earlier value.
        m_GamePadMap.append(KeyEvent.KEYCODE_DPAD_UP, 0x00000001);
        m_GamePadMap.append(KeyEvent.KEYCODE_DPAD_DOWN, 0x00000002);
        m_GamePadMap.append(KeyEvent.KEYCODE_DPAD_LEFT, 0x00000004);
        m_GamePadMap.append(KeyEvent.KEYCODE_DPAD_RIGHT, 0x00000008);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_START, 0x00000010);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_SELECT, 0x00000020);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_THUMBL, 0x00000040);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_THUMBR, 0x00000080);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_L1, 0x0100);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_L2, 0x00100000);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_R1, 0x0200);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_R2, 0x00100001);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_A, 0x1000);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_B, 0x2000);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_X, 0x4000);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_Y, 0x8000);
        // Numbered generic buttons map onto the standard bits in the order Y, B, A, X for buttons
        // 1 to 4, then left and right shoulder, left and right trigger, back, start, and the two
        // thumbs.
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_1, XINPUT_GAMEPAD_Y);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_2, XINPUT_GAMEPAD_B);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_3, XINPUT_GAMEPAD_A);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_4, XINPUT_GAMEPAD_X);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_5, XINPUT_GAMEPAD_LEFT_SHOULDER);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_6, XINPUT_GAMEPAD_RIGHT_SHOULDER);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_7, XINPUT_GAMEPAD_LEFT_TRIGGER);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_8, XINPUT_GAMEPAD_RIGHT_TRIGGER);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_9, XINPUT_GAMEPAD_BACK);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_10, XINPUT_GAMEPAD_START);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_11, XINPUT_GAMEPAD_LEFT_THUMB);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_12, XINPUT_GAMEPAD_RIGHT_THUMB);


        // Directions take the first group's values: up 0, down 4, left 6, right 2. Diagonals have
        // no key here.
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_DPAD_UP, PS5_WBUTTON_1_UP);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_DPAD_DOWN, PS5_WBUTTON_1_DOWN);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_DPAD_LEFT, PS5_WBUTTON_1_LEFT);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_DPAD_RIGHT, PS5_WBUTTON_1_RIGHT);
        // Start and select go to the second group's OPTION (32) and SHARE (16) bits.
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_START, PS5_WBUTTON_2_OPTION);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_SELECT, PS5_WBUTTON_2_SHARE);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_THUMBL, PS5_WBUTTON_2_LS);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_THUMBR, PS5_WBUTTON_2_RS);
        // Shoulders and triggers are second-group bits: L1 1, R1 2, L2 4, R2 8.
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_L1, PS5_WBUTTON_2_L1);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_L2, PS5_WBUTTON_2_L2);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_R1, PS5_WBUTTON_2_R1);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_R2, PS5_WBUTTON_2_R2);
        // A, B, X and Y go to CROSS 32, CIRCLE 64, SQUARE 16 and TRIANGLE 128 of the first group.
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_A, PS5_WBUTTON_1_CROSS);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_B, PS5_WBUTTON_1_CIRCLE);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_X, PS5_WBUTTON_1_SQUARE);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_Y, PS5_WBUTTON_1_TRIANGLE);
        // Numbered buttons reuse the XINPUT_GAMEPAD_ values exactly as m_GamePadMap does.
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_1, XINPUT_GAMEPAD_Y);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_2, XINPUT_GAMEPAD_B);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_3, XINPUT_GAMEPAD_A);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_4, XINPUT_GAMEPAD_X);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_5, XINPUT_GAMEPAD_LEFT_SHOULDER);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_6, XINPUT_GAMEPAD_RIGHT_SHOULDER);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_7, XINPUT_GAMEPAD_LEFT_TRIGGER);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_8, XINPUT_GAMEPAD_RIGHT_TRIGGER);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_9, XINPUT_GAMEPAD_BACK);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_10, XINPUT_GAMEPAD_START);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_11, XINPUT_GAMEPAD_LEFT_THUMB);
        m_PS5GamePadMap.append(KeyEvent.KEYCODE_BUTTON_12, XINPUT_GAMEPAD_RIGHT_THUMB);

        //遥控器
        m_RemoteComtrolKeyMap.append(KeyEvent.KEYCODE_DPAD_UP, KEY_DPAD_UP);
        // Any remote key outside these seven gets 0 from get.
        m_RemoteComtrolKeyMap.append(KeyEvent.KEYCODE_DPAD_DOWN, KEY_DPAD_DOWN);
        m_RemoteComtrolKeyMap.append(KeyEvent.KEYCODE_DPAD_LEFT, KEY_DPAD_LEFT);
        m_RemoteComtrolKeyMap.append(KeyEvent.KEYCODE_DPAD_RIGHT, KEY_DPAD_RIGHT);
        m_RemoteComtrolKeyMap.append(KeyEvent.KEYCODE_DPAD_CENTER, KEY_DPAD_CENTER);
        m_RemoteComtrolKeyMap.append(KeyEvent.KEYCODE_BACK, KEY_DPAD_BACK);
        m_RemoteComtrolKeyMap.append(KeyEvent.KEYCODE_MENU, KEY_DPAD_MENU);

        //外接键盘
        m_GameKeyMap.append(KeyEvent.KEYCODE_ESCAPE, KEY_VK_ESCAPE);
        // BACK and ESCAPE both produce the escape virtual key 27.
        m_GameKeyMap.append(KeyEvent.KEYCODE_BACK, KEY_VK_ESCAPE);
        m_GameKeyMap.append(KeyEvent.KEYCODE_0, KEY_KEY_0); // KEYCODE_0 (7) - KEYCODE_9 (16)
        m_GameKeyMap.append(KeyEvent.KEYCODE_1, KEY_KEY_1);
        m_GameKeyMap.append(KeyEvent.KEYCODE_2, KEY_KEY_2);
        m_GameKeyMap.append(KeyEvent.KEYCODE_3, KEY_KEY_3);
        m_GameKeyMap.append(KeyEvent.KEYCODE_4, KEY_KEY_4);
        m_GameKeyMap.append(KeyEvent.KEYCODE_5, KEY_KEY_5);
        m_GameKeyMap.append(KeyEvent.KEYCODE_6, KEY_KEY_6);
        m_GameKeyMap.append(KeyEvent.KEYCODE_7, KEY_KEY_7);
        m_GameKeyMap.append(KeyEvent.KEYCODE_8, KEY_KEY_8);
        m_GameKeyMap.append(KeyEvent.KEYCODE_9, KEY_KEY_9);
        // Punctuation maps to the OEM virtual keys by the US layout noted on the constants; e.g.
        // the minus key gives OEM_MINUS and the equals key gives OEM_PLUS (0xBB).
        m_GameKeyMap.append(KeyEvent.KEYCODE_MINUS, KEY_VK_OEM_MINUS);
        m_GameKeyMap.append(KeyEvent.KEYCODE_EQUALS, KEY_VK_OEM_PLUS);
        // Android DEL is the backspace key and gives KEY_VK_BACK; FORWARD_DEL further down gives
        // KEY_VK_DELETE.
        m_GameKeyMap.append(KeyEvent.KEYCODE_DEL, KEY_VK_BACK);
        m_GameKeyMap.append(KeyEvent.KEYCODE_TAB, KEY_VK_TAB);
        m_GameKeyMap.append(KeyEvent.KEYCODE_LEFT_BRACKET, KEY_VK_OEM_4);
        m_GameKeyMap.append(KeyEvent.KEYCODE_RIGHT_BRACKET, KEY_VK_OEM_6);
        m_GameKeyMap.append(KeyEvent.KEYCODE_ENTER, KEY_VK_RETURN);
        m_GameKeyMap.append(KeyEvent.KEYCODE_CTRL_LEFT, KEY_VK_LCONTROL);
        m_GameKeyMap.append(KeyEvent.KEYCODE_SEMICOLON, KEY_VK_OEM_1);
        m_GameKeyMap.append(KeyEvent.KEYCODE_APOSTROPHE, KEY_VK_OEM_7);
        m_GameKeyMap.append(KeyEvent.KEYCODE_GRAVE, KEY_VK_OEM_3);
        m_GameKeyMap.append(KeyEvent.KEYCODE_SHIFT_LEFT, KEY_VK_LSHIFT);
        m_GameKeyMap.append(KeyEvent.KEYCODE_BACKSLASH, KEY_VK_OEM_5);
        m_GameKeyMap.append(KeyEvent.KEYCODE_COMMA, KEY_VK_OEM_COMMA); //,
        m_GameKeyMap.append(KeyEvent.KEYCODE_PERIOD, KEY_VK_OEM_PERIOD); //.
        m_GameKeyMap.append(KeyEvent.KEYCODE_SLASH, KEY_VK_OEM_2); // /
        m_GameKeyMap.append(KeyEvent.KEYCODE_SHIFT_RIGHT, KEY_VK_RSHIFT);  //SHIFT右
        m_GameKeyMap.append(KeyEvent.KEYCODE_ALT_LEFT, KEY_VK_LMENU);  //ALT左
        m_GameKeyMap.append(KeyEvent.KEYCODE_SPACE, KEY_VK_SPACE);
        m_GameKeyMap.append(KeyEvent.KEYCODE_CAPS_LOCK, KEY_VK_CAPITAL);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F1, KEY_VK_F1); // KEYCODE_F1 (131) - KEYCODE_F12 (142)
        m_GameKeyMap.append(KeyEvent.KEYCODE_F2, KEY_VK_F2);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F3, KEY_VK_F3);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F4, KEY_VK_F4);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F5, KEY_VK_F5);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F6, KEY_VK_F6);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F7, KEY_VK_F7);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F8, KEY_VK_F8);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F9, KEY_VK_F9);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F10, KEY_VK_F10);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F11, KEY_VK_F11);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F12, KEY_VK_F12);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUM_LOCK, KEY_VK_NUMLOCK);
        m_GameKeyMap.append(KeyEvent.KEYCODE_SCROLL_LOCK, KEY_VK_SCROLL);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_7, KEY_VK_NUMPAD7); // KEYCODE_NUMPAD_7 (151) - KEYCODE_NUMPAD_9 (153)  KEY_VK_NUMPAD7 = 103;
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_8, KEY_VK_NUMPAD8);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_9, KEY_VK_NUMPAD9);
        // NUMPAD_SUBTRACT is appended again further down with KEY_VK_SUBTRACT, and that later
        // value is the one a lookup returns.
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, KEY_VK_INSERT);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_4, KEY_VK_NUMPAD4); // KEYCODE_NUMPAD_4 (148) - KEYCODE_NUMPAD_6 (150)
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_5, KEY_VK_NUMPAD5);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_6, KEY_VK_NUMPAD6);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_ADD, KEY_VK_ADD);  // +
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_0, KEY_VK_NUMPAD0); // KEYCODE_NUMPAD_0 (144) - KEYCODE_NUMPAD_3 (147)
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_1, KEY_VK_NUMPAD1);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_2, KEY_VK_NUMPAD2);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_3, KEY_VK_NUMPAD3);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_DOT, KEY_VK_DECIMAL); //.
        // NUMPAD_ENTER is appended again two entries below with KEY_VK_RETURN, and that later
        // value is the one kept.
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_ENTER, KEY_VK_SEPARATOR);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_COMMA, KEY_VK_SLEEP);
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_ENTER, KEY_VK_RETURN);
        m_GameKeyMap.append(KeyEvent.KEYCODE_CTRL_RIGHT, KEY_VK_RCONTROL);
        m_GameKeyMap.append(KeyEvent.KEYCODE_ALT_RIGHT, KEY_VK_RMENU);
        m_GameKeyMap.append(KeyEvent.KEYCODE_MOVE_HOME, KEY_VK_HOME);
        m_GameKeyMap.append(KeyEvent.KEYCODE_MOVE_END, KEY_VK_END);
        // Keyboard arrow keys arrive as DPAD codes, so these entries give the arrow virtual keys
        // 37 to 40.
        m_GameKeyMap.append(KeyEvent.KEYCODE_DPAD_UP, KEY_VK_UP);
        m_GameKeyMap.append(KeyEvent.KEYCODE_DPAD_LEFT, KEY_VK_LEFT);
        m_GameKeyMap.append(KeyEvent.KEYCODE_DPAD_RIGHT, KEY_VK_RIGHT);
        m_GameKeyMap.append(KeyEvent.KEYCODE_DPAD_DOWN, KEY_VK_DOWN);
        m_GameKeyMap.append(KeyEvent.KEYCODE_PAGE_UP, KEY_VK_PRIOR);
        m_GameKeyMap.append(KeyEvent.KEYCODE_PAGE_DOWN, KEY_VK_NEXT);
        m_GameKeyMap.append(KeyEvent.KEYCODE_INSERT, KEY_VK_INSERT);
        m_GameKeyMap.append(KeyEvent.KEYCODE_FORWARD_DEL, KEY_VK_DELETE);
        m_GameKeyMap.append(KeyEvent.KEYCODE_MEDIA_PAUSE, KEY_VK_PAUSE);
        m_GameKeyMap.append(KeyEvent.KEYCODE_A, KEY_KEY_A); // KEYCODE_A (29) - KEYCODE_Z (54)
        m_GameKeyMap.append(KeyEvent.KEYCODE_B, KEY_KEY_B);
        m_GameKeyMap.append(KeyEvent.KEYCODE_C, KEY_KEY_C);
        m_GameKeyMap.append(KeyEvent.KEYCODE_D, KEY_KEY_D);
        m_GameKeyMap.append(KeyEvent.KEYCODE_E, KEY_KEY_E);
        m_GameKeyMap.append(KeyEvent.KEYCODE_F, KEY_KEY_F);
        m_GameKeyMap.append(KeyEvent.KEYCODE_G, KEY_KEY_G);
        m_GameKeyMap.append(KeyEvent.KEYCODE_H, KEY_KEY_H);
        m_GameKeyMap.append(KeyEvent.KEYCODE_I, KEY_KEY_I);
        m_GameKeyMap.append(KeyEvent.KEYCODE_J, KEY_KEY_J);
        m_GameKeyMap.append(KeyEvent.KEYCODE_K, KEY_KEY_K);
        m_GameKeyMap.append(KeyEvent.KEYCODE_L, KEY_KEY_L);
        m_GameKeyMap.append(KeyEvent.KEYCODE_M, KEY_KEY_M);
        m_GameKeyMap.append(KeyEvent.KEYCODE_N, KEY_KEY_N);
        m_GameKeyMap.append(KeyEvent.KEYCODE_O, KEY_KEY_O);
        m_GameKeyMap.append(KeyEvent.KEYCODE_P, KEY_KEY_P);
        m_GameKeyMap.append(KeyEvent.KEYCODE_Q, KEY_KEY_Q);
        m_GameKeyMap.append(KeyEvent.KEYCODE_R, KEY_KEY_R);
        m_GameKeyMap.append(KeyEvent.KEYCODE_S, KEY_KEY_S);
        m_GameKeyMap.append(KeyEvent.KEYCODE_T, KEY_KEY_T);
        m_GameKeyMap.append(KeyEvent.KEYCODE_U, KEY_KEY_U);
        m_GameKeyMap.append(KeyEvent.KEYCODE_V, KEY_KEY_V);
        m_GameKeyMap.append(KeyEvent.KEYCODE_W, KEY_KEY_W);
        m_GameKeyMap.append(KeyEvent.KEYCODE_X, KEY_KEY_X);
        m_GameKeyMap.append(KeyEvent.KEYCODE_Y, KEY_KEY_Y);
        m_GameKeyMap.append(KeyEvent.KEYCODE_Z, KEY_KEY_Z);

        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, KEY_VK_MULTIPLY);  //  小键盘*  106     KEY_VK_MULTIPLY = 106;
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, KEY_VK_SUBTRACT);   //  小键盘-  109     KEY_VK_SUBTRACT = 109;
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUMPAD_DIVIDE, KEY_VK_DIVIDE);    //  小键盘/   111    KEY_VK_DIVIDE = 111;
        m_GameKeyMap.append(KeyEvent.KEYCODE_NUM_LOCK, KEY_VK_NUMLOCK);     //  KEY_VK_NUMLOCK = 144;

        for (int i = 0; i < 4; i++) {
            m_GamePads[i] = new WLCGGamePadInfo();
        }
        // Runs last in the block, so the reflective probe happens once per class load and every
        // later read sees the same answer.
        IS_HARMONY_OS = isHarmonyOs();
    }

    /**
     * All members are static; an instance carries no state of its own.
     */
    public WLCGGamePadUtility() {

    }

    /**
     * Returns the Android key code that should stand for this event, rewritten from the hardware
     * scan code. An event whose device gets user index -1 (no device, or all four slots held by
     * other devices) keeps its reported code. Otherwise the steps below run in a fixed order and
     * each may overwrite keyCode, so a rule further down wins over one above it. The
     * remote-control remap at the end overrides everything before it.
     */
    static public int getCorrectKeyCode(KeyEvent event) {
        int origKeyCode = event.getKeyCode();
        int scanCode = event.getScanCode();
        // This call also registers a new gamepad in a slot on first sight, so the slot's m_mode is
        // already set when it is read below.
        int userIndex = getGamePadUserIndex(event.getDevice());
        // A -1 here covers a null getDevice(), which is why the device calls in the logging below
        // are only reached with a non-null device.
        if (userIndex == -1) {
            return origKeyCode;
        }
        int keyCode = origKeyCode;
        // Index 0 is also returned for devices not treated as gamepads, so such events read slot
        // 0's m_mode in the checks below.
        WLCGGamePadInfo gamepad = m_GamePads[userIndex];
        // Stays empty when the device reports no name. Every name test below compares against
        // lower-case text.
        String deviceName = "";
        try {
            if (event.getDevice() != null) {
                if (event.getDevice().getName() != null) {
                    deviceName = event.getDevice().getName().toLowerCase();
                }
            }
            // Only StackOverflowError is caught here, so any other throwable raised while building
            // this log line leaves the method.
            WLLog.e("TAG", "deviceName: " + deviceName + " 是否是鸿蒙：" + IS_HARMONY_OS + "  name：" + event.getDevice().getName() + "  getDescriptor:" + event.getDevice().getDescriptor() + "  " + event.getDevice().getMotionRanges().size() + "   " + WLCGGsonUtils.toJSONString(event.getDevice().getKeyCharacterMap()));
        } catch (StackOverflowError e) {
            WLLog.e("OBREVO", "getCorrectKeyCode: " + e.getMessage());
        }
        // 按设备名和手柄模式(4、5)重新映射扫描码
        if (deviceName.contains("btp-2185") || deviceName.contains("hjc game [betop controller]") || deviceName.contains("litestar ls pc controller")
                || deviceName.contains("hjc qanba joystick plus") || deviceName.contains("hjc game [ betop controller ]") || deviceName.contains("[betop controller]") || gamepad.m_mode == 4 || gamepad.m_mode == 5) {
            // Reached for the listed name substrings or for any slot in mode 4 or 5. In each case
            // the mode checks come after the name checks, so the mode wins; e.g. scan 308 from a
            // listed name on a mode 5 slot, off IS_HARMONY_OS, ends as BUTTON_X rather than the L1
            // or R1 the name tests chose.
            WLLog.i(LogTag, "ZQ deviceName：" + deviceName + "  scanCode：" + scanCode);
            switch (scanCode) {
                // Scan 304 defaults to Y, and two name substrings give X. Mode 4 forces A;
                // otherwise an exact name match picks A off IS_HARMONY_OS and X on it, overriding
                // the name tests.
                case 304:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    if (deviceName.contains("litestar")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    }
                    if (deviceName.contains("logitech")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    }
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    }
                    if (gamepad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    } else if (deviceName.equals("wireless controller")) {
                        if (!IS_HARMONY_OS) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_A;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_X;
                        }
                    }
                    break;
                // Scan 305 defaults to B, and name substrings give A. Mode 4 puts back B; mode 5
                // gives A when IS_HARMONY_OS is set and B otherwise.
                case 305:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    if (deviceName.contains("litestar")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    }
                    if (deviceName.contains("logitech")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    }
                    if (gamepad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    } else if (gamepad.m_mode == 5) {
                        if (IS_HARMONY_OS) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_A;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_B;
                        }
                    }
                    break;
                // Scan 306 defaults to A. Mode 5 turns it into B, while mode 4 keeps whatever the
                // name tests chose.
                case 306:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    if (deviceName.contains("litestar")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    }
                    if (deviceName.contains("logitech")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    }
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    }
                    if (gamepad.m_mode == 5) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    }
                    break;
                // Scan 307 defaults to X, and both modes 4 and 5 end at Y, like the listed name
                // substrings.
                case 307:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    if (deviceName.contains("litestar")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    }
                    if (deviceName.contains("logitech")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    }
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    }
                    if (gamepad.m_mode == 4 || gamepad.m_mode == 5) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    }
                    break;
                // Scan 308 defaults to L1. Mode 4 gives X; mode 5 gives X off IS_HARMONY_OS and L1
                // on it.
                case 308:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    }
                    if (gamepad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    } else if (gamepad.m_mode == 5) {
                        if (!IS_HARMONY_OS) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_X;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                        }
                    }
                    break;
                // Scan 309 defaults to R1, and one name substring swaps it to L1. Mode 5 resets it
                // to R1 after that swap; mode 4 keeps the name result.
                case 309:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    }
                    if (gamepad.m_mode == 5) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    }
                    break;
                // Scans 310 and 311 default to L2 and R2, and one name substring swaps them. Mode
                // 4, and mode 5 off IS_HARMONY_OS, move them to L1 and R1; e.g. scan 311 on mode 4
                // gives R1.
                case 310:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                    }
                    if (gamepad.m_mode == 5) {
                        if (IS_HARMONY_OS) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                        }
                    } else if (gamepad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    }
                    break;
                // Mirrors scan 310 for the right side: the result is R2 by default, L2 after the
                // name swap, and R1 for mode 4 or for mode 5 off IS_HARMONY_OS.
                case 311:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                    }
                    if (gamepad.m_mode == 5) {
                        if (IS_HARMONY_OS) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                        }
                    } else if (gamepad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    }
                    break;
                // Scans 312 to 315 ignore the name tests. In mode 4, and in mode 5 off
                // IS_HARMONY_OS, they become L2, R2, SELECT, START; in every other case they
                // become SELECT, START, THUMBL, THUMBR.
                case 312:
                    if (gamepad.m_mode == 4 || (gamepad.m_mode == 5 && !IS_HARMONY_OS)) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    }
                    break;
                case 313:
                    if (gamepad.m_mode == 4 || (gamepad.m_mode == 5 && !IS_HARMONY_OS)) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    }
                    break;
                case 314:
                    if (gamepad.m_mode == 4 || (gamepad.m_mode == 5 && !IS_HARMONY_OS)) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                    }
                    break;
                case 315:
                    if (gamepad.m_mode == 4 || (gamepad.m_mode == 5 && !IS_HARMONY_OS)) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                    }
                    break;
                // Scans 317 and 318 are remapped only by mode; a name match alone leaves the
                // reported key code in place.
                case 317:
                    if (gamepad.m_mode == 4 || gamepad.m_mode == 5) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                    }
                    break;
                case 318:
                    if (gamepad.m_mode == 4 || gamepad.m_mode == 5) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                    }
                    break;
                // Any other scan code keeps the reported key code for now.
                default:
                    break;
            }
        }
        WLLog.i("ZQ", "ObreVo-Key keyCode:" + keyCode + "  gamepad.m_mode：" + gamepad.m_mode + "  action:" + event.getAction());
        // Fixed thumb and B codes for one exact device name, assigned per scan code whatever the
        // steps above chose.
        if (deviceName.equals("xmgp1-an")) {
            if (scanCode == 317) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
            } else if (scanCode == 318) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
            } else if (scanCode == 305) {
                keyCode = KeyEvent.KEYCODE_BUTTON_B;
            }
        }

        // Before Android P, an exact name match shifts a code one step along A, B, C, X, Y, Z, L1,
        // R1, L2, R2, SELECT, START, THUMBL, THUMBR only when the scan code is the expected one
        // from 304 to 315. For example, A with scan 304 becomes X, but A with scan 306 stays A.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (deviceName.toLowerCase().equals("wireless controller")) {
                if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                    if (scanCode == 304)
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                    if (scanCode == 305)
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
                    if (scanCode == 306)
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                    if (scanCode == 307)
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
                    if (scanCode == 308)
                        keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
                    if (scanCode == 309)
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
                    if (scanCode == 310)
                        keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
                    if (scanCode == 311)
                        keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
                    if (scanCode == 312)
                        keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
                    if (scanCode == 313)
                        keyCode = KeyEvent.KEYCODE_BUTTON_START;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
                    if (scanCode == 314)
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                    if (scanCode == 315)
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                }
            }
        }


        // For the listed exact names, each rewrite needs both the scan code and a specific
        // non-gamepad key code reported with it; e.g. scan 304 reported as DPAD_CENTER becomes
        // BUTTON_A. Scans 317 and 318 become the thumb buttons whatever was reported.
        if ("xbox wireless controller".equals(deviceName.toLowerCase())
                || "generic x-box pad".equals(deviceName.toLowerCase())) {
            if (scanCode == 304 && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                keyCode = KeyEvent.KEYCODE_BUTTON_A;
            } else if (scanCode == 305 && keyCode == KeyEvent.KEYCODE_BACK) {
                keyCode = KeyEvent.KEYCODE_BUTTON_B;
            } else if (scanCode == 307 && keyCode == KeyEvent.KEYCODE_DEL) {
                keyCode = KeyEvent.KEYCODE_BUTTON_X;
            } else if (scanCode == 308 && keyCode == KeyEvent.KEYCODE_SPACE) {
                keyCode = KeyEvent.KEYCODE_BUTTON_Y;
            } else if (scanCode == 315 && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                keyCode = KeyEvent.KEYCODE_BUTTON_START;
            } else if (scanCode == 317) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
            } else if (scanCode == 318) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
            }
        }

        // Scan 314 reported as BACK becomes SELECT for the same two names.
        if ("xbox wireless controller".equals(deviceName.toLowerCase())
                || "generic x-box pad".equals(deviceName.toLowerCase())) {
            if (scanCode == 314 && keyCode == KeyEvent.KEYCODE_BACK) {
                keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
            }
        }
        WLLog.i("ZQ", "297ObreVo-Key keyCode:" + keyCode + "  gamepad.m_mode：" + gamepad.m_mode + "  action:" + event.getAction());
        // These assignments depend only on the scan code, so running them again on the result
        // gives the same codes.
        if (deviceName.equals("xmgp1-an")) {
            if (scanCode == 317) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
            } else if (scanCode == 318) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
            } else if (scanCode == 305) {
                keyCode = KeyEvent.KEYCODE_BUTTON_B;
            }
        }

        // Each branch needs its own scan code, so a code already shifted does not shift again.
        // After scan 304 turned A into X, the X branch here needs scan 307 and leaves it alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (deviceName.toLowerCase().equals("wireless controller")) {
                if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                    if (scanCode == 304)
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                    if (scanCode == 305)
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
                    if (scanCode == 306)
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                    if (scanCode == 307)
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
                    if (scanCode == 308)
                        keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
                    if (scanCode == 309)
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
                    if (scanCode == 310)
                        keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
                    if (scanCode == 311)
                        keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
                    if (scanCode == 312)
                        keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
                    if (scanCode == 313)
                        keyCode = KeyEvent.KEYCODE_BUTTON_START;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
                    if (scanCode == 314)
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                    if (scanCode == 315)
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                }
            }
        }


        // Same scan-plus-reported-code rewrite as above, with one more exact name accepted.
        if ("microsoft x-box 360 pad".equals(deviceName.toLowerCase())
                || "xbox wireless controller".equals(deviceName.toLowerCase())
                || "generic x-box pad".equals(deviceName.toLowerCase())) {
            if (scanCode == 304 && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                keyCode = KeyEvent.KEYCODE_BUTTON_A;
            } else if (scanCode == 305 && keyCode == KeyEvent.KEYCODE_BACK) {
                keyCode = KeyEvent.KEYCODE_BUTTON_B;
            } else if (scanCode == 307 && keyCode == KeyEvent.KEYCODE_DEL) {
                keyCode = KeyEvent.KEYCODE_BUTTON_X;
            } else if (scanCode == 308 && keyCode == KeyEvent.KEYCODE_SPACE) {
                keyCode = KeyEvent.KEYCODE_BUTTON_Y;
            } else if (scanCode == 315 && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                keyCode = KeyEvent.KEYCODE_BUTTON_START;
            } else if (scanCode == 317) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
            } else if (scanCode == 318) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
            }
        }

        // For this name substring, scan codes 1 and 28 become A and B, and the listed codes 304 to
        // 313 become face, shoulder and menu buttons. Codes not listed keep the current value.
        if (deviceName.contains("alitv-vkeyboard")) {
            switch (scanCode) {
                case 1:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    break;
                case 28:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    break;
                case 304:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    break;
                case 307:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    break;
                case 309:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    break;
                case 310:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    break;
                case 312:
                    keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    break;
                case 313:
                    keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    break;

            }
        }

        // Each of the two wheel name substrings gets its own full table from scan code to button.
        // Both tables include 288 to 291, which the generic 288 to 299 rule below only changes
        // while keyCode is still 0.
        if (deviceName.contains("logitech g29")) {
            switch (scanCode) {
                case 288:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    break;
                case 289:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    break;
                case 290:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    break;
                case 291:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    break;
                case 304:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    break;
                case 305:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    break;
                case 306:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    break;
                case 307:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    break;
                case 308:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    break;
                case 309:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    break;
                case 310:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                    break;
                case 311:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                    break;
                case 312:
                    keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    break;
                case 313:
                    keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    break;
                case 314:
                    keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                    break;
                case 315:
                    keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                    break;

            }
        }
        // This table covers 288 to 297 in a different order from the one above; e.g. 288 gives A
        // here but X there.
        if (deviceName.contains("logitech g920")) {
            switch (scanCode) {
                case 288:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    break;
                case 289:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    break;
                case 290:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    break;
                case 291:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    break;
                case 292:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    break;
                case 293:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    break;
                case 294:
                    keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    break;
                case 295:
                    keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    break;
                case 296:
                    keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                    break;
                case 297:
                    keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                    break;


            }
        }


        // Scan 158 from a device whose name has the built-in key substring becomes SELECT;
        // getGamePadUserIndex already puts such devices at user 0.
        if (scanCode == 158 && deviceName.contains("gpio-keys")) {
            keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
        }


        // BACK becomes SELECT for this name only when the event's source shares a bit with
        // SOURCE_GAMEPAD.
        if (deviceName.contains("microsoft x-box 360 pad")) {
            if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) != 0) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                }
            }
        }

        // 未识别的按键扫描码 288-299 映射为 BUTTON_1-BUTTON_12
        if (keyCode == 0 && scanCode >= 288 && scanCode <= 299) {
            // Only sources with a joystick-class bit, or the listed name substring, qualify. For
            // example, scan 290 gives KEYCODE_BUTTON_1 + 2, which is BUTTON_3, because the
            // BUTTON_n codes are consecutive.
            if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 || deviceName.contains("betop")) {
                keyCode = KeyEvent.KEYCODE_BUTTON_1 + scanCode - 288;
            }
        }

        // 功能键扫描码映射为 F1-F12
        if (scanCode >= 59 && scanCode <= 68) {
            // Runs for any device and overrides every earlier step: scan 61 gives F1 + 2 = F3, and
            // scans 87 and 88 give F11 and F12.
            keyCode = scanCode - 59 + KeyEvent.KEYCODE_F1;
        } else if (scanCode == 87 || scanCode == 88) {
            keyCode = scanCode - 87 + KeyEvent.KEYCODE_F11;
        }

        // Last-chance keyboard table, used only while keyCode is still 0, the scan code is nonzero
        // and the source shares a bit with SOURCE_KEYBOARD. Scan codes not listed leave keyCode at
        // 0.
        if (keyCode == 0 && scanCode != 0 && (event.getSource() & InputDevice.SOURCE_KEYBOARD) != 0) {
            WLLog.d(LogTag, "键盘：：：" + keyCode);
            switch (scanCode) {
                case 1:
                    keyCode = KeyEvent.KEYCODE_ESCAPE;
                    break;
                case 14:
                    keyCode = KeyEvent.KEYCODE_FORWARD_DEL;
                    break;
                case 29:
                    keyCode = KeyEvent.KEYCODE_CTRL_LEFT;
                    break;
                case 55:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_MULTIPLY;
                    break;
                case 58:
                    keyCode = KeyEvent.KEYCODE_CAPS_LOCK;
                    break;
                case 119:
                    keyCode = KeyEvent.KEYCODE_BREAK;
                    break;
                case 110:
                    keyCode = KeyEvent.KEYCODE_INSERT;
                    break;
                case 111:
                    keyCode = KeyEvent.KEYCODE_DEL;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    keyCode = KEY_VK_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    keyCode = KEY_VK_DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    keyCode = KEY_VK_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    keyCode = KEY_VK_RIGHT;
                    break;
                case 69:
                    keyCode = KeyEvent.KEYCODE_NUM_LOCK;
                    break;
                case 70:
                    keyCode = KeyEvent.KEYCODE_SCROLL_LOCK;
                    break;
                // Scans 71 to 83 follow the keypad block: 71 to 73 give 7 to 9, 75 to 77 give 4 to
                // 6, 79 to 81 give 1 to 3, 82 gives 0 and 83 gives the dot, with 74 and 78 as
                // minus and plus.
                case 71:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_7;
                    break;
                case 72:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_8;
                    break;
                case 73:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_9;
                    break;
                case 74:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_SUBTRACT;
                    break;
                case 75:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_4;
                    break;
                case 76:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_5;
                    break;
                case 77:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_6;
                    break;
                case 78:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_ADD;
                    break;
                case 79:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_1;
                    break;
                case 80:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_2;
                    break;
                case 81:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_3;
                    break;
                case 82:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_0;
                    break;
                case 83:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_DOT;
                    break;
                case 96:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_ENTER;
                    break;
                case 97:
                    keyCode = KeyEvent.KEYCODE_CTRL_RIGHT;
                    break;
                case 98:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_DIVIDE;
                    break;
                case 99:
                    keyCode = KeyEvent.KEYCODE_SYSRQ;
                    break;
            }
        }
        // Only logs; the method still returns 0 in this case.
        if (keyCode == 0) {//未知键盘码
            WLLog.e(LogTag, "unknown key event. scancode:" + scanCode);
        }

        //遥控器设备特殊处理
        if (GamePadUtils.isRemoteControlDevice(event)) {
            // Runs after every other rule, so on devices GamePadUtils reports as remote controls,
            // SELECT always ends as BACK and ENTER as DPAD_CENTER, including codes produced by the
            // steps above.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    keyCode = KeyEvent.KEYCODE_BACK;
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                    break;
            }
        }

        WLLog.i(LogTag, "getKeyCodeFromScanCode. original keyCode:" + origKeyCode
                + " scanCode:" + scanCode + " corrected keyCode:" + keyCode + " source:" + event.getSource());
        return keyCode;
    }

    /**
     * Assigned after the static block in textual order, so code called from that block would see
     * null here. The block itself only calls isHarmonyOs, which does not read this field.
     */
    public static String LogTag = "WLCGGamePacUtility";

    /**
     * Returns -1 for a null device or when insertGamePad finds all four slots taken, and 0 for
     * anything not treated as a gamepad. Otherwise it returns the slot, 0 to 3, that holds the
     * device. Devices are matched by getId, and an unmatched gamepad is registered on the spot, so
     * this call can change shared slot state.
     */
    @TargetApi(16)
    static public int getGamePadUserIndex(InputDevice device) {
        if (device == null) {
            WLLog.e(LogTag, "getGamePadUserIndex: device is null");
            // This -1 and the full-slot -1 are the only results that make getCorrectKeyCode return
            // the reported key code unchanged.
            return -1;
        }
        String deviceName = "";
        try {
            if (device.getName() != null) {
                deviceName = device.getName().toLowerCase();
            }
            WLLog.d("手柄名称：       》》", deviceName);
        } catch (StackOverflowError e) {
        }
        // For a descriptor not yet registered, the device counts as user 0 unless its sources
        // share at least one bit with SOURCE_CLASS_JOYSTICK and at least one with SOURCE_GAMEPAD.
        // A registered descriptor skips this check.
        if (!KNOWN_PADS_DES.contains(device.getDescriptor())) {
            if ((device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0 || (device.getSources() & InputDevice.SOURCE_GAMEPAD) == 0) {
                //只要不是手柄就直接返回 0
                WLLog.i("getGamePadUserIndex", "not joystick. treat as user 0.");
                // A 0 here makes getCorrectKeyCode use slot 0's info, including its m_mode,
                // without this device taking any slot.
                return 0;
            }
        }
        if (gamePadUtils == null) {
            // Created with a null argument on first need and kept for all later calls.
            gamePadUtils = new GamePadUtils(null);
        }
        // A device this helper rejects also goes to user 0 without taking a slot.
        if (!gamePadUtils.isGamePadDeviceid(device)) {
            //如果不是手柄就返回0
            return 0;
        }
        // 内置按键设备按用户 0 处理
        if (deviceName.contains("gpio-keys")) {
            return 0;
        }
        // The id lookup comes first so a known device keeps its slot; only a miss calls
        // insertGamePad.
        int realGamePadUserIndex = findRealGamePadUserIndex(device);
        if (realGamePadUserIndex == -1) {
            // 未登记的设备，分配新的槽位
            realGamePadUserIndex = insertGamePad(device);
        }
        // Guards the array reads in the log, since insertGamePad can return -1.
        if (realGamePadUserIndex >= 0 && realGamePadUserIndex < 4) {
            WLLog.i("getGamePadUserIndex", "device:" + device.getId() +
                    " device:" + device.getName() +
                    " realGamePadUserIndex:" + realGamePadUserIndex +
                    " mode:" + m_GamePads[realGamePadUserIndex].m_mode +
                    " rxryrz:" + m_GamePads[realGamePadUserIndex].m_hasRXRYRZ +
                    " ltrt:" + m_GamePads[realGamePadUserIndex].m_hasLTRT);
        }

        return realGamePadUserIndex;
    }


    /**
     * Puts the device in the lowest free slot and derives that slot's mode and axis flags from its
     * joystick-class motion ranges and its lower-cased name. Returns the slot, or -1 with nothing
     * changed when all four slots are taken. The descriptor is recorded in KNOWN_PADS_DES, which
     * lets later getGamePadUserIndex calls skip the source check for it.
     */
    static public int insertGamePad(InputDevice device) {
        int slot = findInsertGamePadUserIndex();
        if (slot == -1) {
            //所有槽位已满，返回 -1
            return slot;
        }
        // A non-null m_Device is what marks the slot taken for findInsertGamePadUserIndex and lets
        // findRealGamePadUserIndex match it by id.
        m_GamePads[slot].m_Device = device;
        //获取设备Descriptor
        KNOWN_PADS_DES.add(device.getDescriptor());

        String deviceName = device.getName().toLowerCase();
        if (deviceName == null) {
            deviceName = "";
        }
        int rxryrzCount = 0;
        int ltrtCount = 0;
        int gasBrakeCount = 0;
        {
            // Only ranges whose source has a joystick-class bit are counted. The three counters
            // feed the mode choice below; e.g. a device with GAS and BRAKE ranges gets
            // gasBrakeCount 2.
            for (InputDevice.MotionRange range : device.getMotionRanges()) {
                if ((range.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                    WLLog.v("AXIS>>>>", "===" + range.getAxis());
                    // AXIS_BRAKE = 23 and AXIS_GAS = 22
                    if (range.getAxis() == MotionEvent.AXIS_RX
                            || range.getAxis() == MotionEvent.AXIS_RY
                            || range.getAxis() == MotionEvent.AXIS_RZ) {
                        rxryrzCount++;
                    } else if (range.getAxis() == MotionEvent.AXIS_LTRIGGER || range.getAxis() == MotionEvent.AXIS_RTRIGGER) {
                        ltrtCount++;
                    } else if (range.getAxis() == MotionEvent.AXIS_BRAKE
                            || range.getAxis() == MotionEvent.AXIS_GAS
                            || range.getAxis() == MotionEvent.AXIS_THROTTLE) {
                        gasBrakeCount++;
                    }
                }
            }
        }
        // Name tests come before axis counts, so this first branch wins even if gas or brake axes
        // were counted. Here m_hasRXRYRZ needs all three of RX, RY and RZ, and m_hasLTRT needs
        // both triggers; e.g. counts of 3 and 1 give true and false.
        if (deviceName.contains("x-box")) {
            m_GamePads[slot].m_mode = 1;
            m_GamePads[slot].m_brakeOnLeft = true;
            m_GamePads[slot].m_dropGasBrake = false;

            m_GamePads[slot].m_hasRXRYRZ = false;
            m_GamePads[slot].m_hasLTRT = false;
            {
                if (rxryrzCount == 3) {
                    m_GamePads[slot].m_hasRXRYRZ = true;
                }
                if (ltrtCount == 2) {
                    m_GamePads[slot].m_hasLTRT = true;
                }
            }
        } else if (gasBrakeCount >= 1 || deviceName.contains("flydigi motionelf x9") || deviceName.contains("broadcom bluetooth hid")) {
            // Mode 2 is set for any gas, brake or throttle axis, or for the listed names.
            // m_brakeOnLeft is cleared for one name substring and m_dropGasBrake is set for two
            // others. One exact name is reset to false last, so that exact match wins over its
            // substring.
            m_GamePads[slot].m_mode = 2;
            m_GamePads[slot].m_hasRXRYRZ = false;
            m_GamePads[slot].m_hasLTRT = false;
            m_GamePads[slot].m_brakeOnLeft = true;
            m_GamePads[slot].m_dropGasBrake = false;
            if (deviceName.contains("wamo")) {
                m_GamePads[slot].m_brakeOnLeft = false;
            }
            if (deviceName.contains("betop") || deviceName.contains("memsart")) {
                m_GamePads[slot].m_dropGasBrake = true;
            }
            if (deviceName.equals("betop 2585n2 bfm")) {
                m_GamePads[slot].m_dropGasBrake = false;
            }

        } else if (deviceName.contains("logitech g920")) {
            // Mode 3 sets m_hasLTRT to true before the count check, so it stays true whatever
            // ltrtCount is, while m_hasRXRYRZ still needs a count of 3.
            m_GamePads[slot].m_mode = 3;
            WLLog.e("罗技G920>>>", "rxryrz_count===" + rxryrzCount + "    ltrt_count==" + ltrtCount + "   gas_break_throttle_count==" + gasBrakeCount);
            m_GamePads[slot].m_brakeOnLeft = true;
            m_GamePads[slot].m_dropGasBrake = false;

            m_GamePads[slot].m_hasRXRYRZ = false;
            m_GamePads[slot].m_hasLTRT = true;

            if (rxryrzCount == 3) {
                m_GamePads[slot].m_hasRXRYRZ = true;
            }
            if (ltrtCount == 2) {
                m_GamePads[slot].m_hasLTRT = true;
            }
        } else {
            // Mode 0 with both axis flags false and default brake settings for every other device.
            m_GamePads[slot].m_mode = 0;
            m_GamePads[slot].m_hasRXRYRZ = false;
            m_GamePads[slot].m_hasLTRT = false;
            m_GamePads[slot].m_brakeOnLeft = true;
            m_GamePads[slot].m_dropGasBrake = false;
        }

        // Exact-name overrides run after the branches above and replace m_mode; only the mode 4
        // path also sets m_dropGasBrake. The other flags keep what the earlier branch chose. These
        // modes 4 and 5 are what getCorrectKeyCode remaps by scan code.
        if (deviceName.equals("wireless controller")) {
            m_GamePads[slot].m_mode = 5;
            if (m_GamePads[slot].m_mode == 4) {
                m_GamePads[slot].m_dropGasBrake = true;
            }
        } else if (deviceName.equals("wireless controller touchpad")) {
            m_GamePads[slot].m_mode = 4;
            m_GamePads[slot].m_dropGasBrake = true;
        }

        return slot;
    }

    /**
     * Calls getOsBrand through reflection on a vendor BuildEx class and compares the result with a
     * fixed brand string, ignoring case. Any failure, including a missing class, a missing method
     * or a null result, is caught as Throwable and gives false.
     */
    static public boolean isHarmonyOs() {
        try {
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Scans the slots from 0 upward, so the lowest free index is used first; returns -1 when every
     * slot holds a device.
     */
    static public int findInsertGamePadUserIndex() {
        for (int i = 0; i < 4; i++) {
            if (m_GamePads[i].m_Device == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches by InputDevice.getId, not by descriptor, so two devices sharing a descriptor still
     * get separate slots. Returns -1 when nothing matches; the argument must be non-null because
     * getId is called on it.
     */
    static public int findRealGamePadUserIndex(InputDevice device) {
        for (int i = 0; i < 4; i++) {
            if (m_GamePads[i].m_Device != null) {
                if (m_GamePads[i].m_Device.getId() == device.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds one line per slot, 0 to 3, from each slot's toString. Empty slots are printed too, so
     * the result always has five lines, the header included.
     */
    static public String printGamePads() {
        StringBuilder sb = new StringBuilder();
        sb.append("GamePads Information\n");
        for (int i = 0; i < 4; i++) {
            sb.append("{").append(i).append(", ").append(m_GamePads[i].toString()).append("}").append("\n");
        }
        return sb.toString();
    }
}
