package com.xiaomi.gamecenter.sdk.anti;


import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

/**
 * 与游戏进行交互时的防沉迷状态
 * <ul>
 * <li>{@link #STATE_APP_BACKGROUND} 当前应用是否进入到后台状态</li>
 * <li>{@link #STATE_APP_FOREGROUND} 当前应用是否处于前台状态</li>
 * <li>{@link #STATE_5_MIN_LEFT} 当前用户是否可玩时间小于5分钟</li>
 * <li>{@link #STATE_10_MIN_LEFT} 当前用户是否可玩时间小于10分钟</li>
 * <li>{@link #STATE_20_MIN_LEFT} 当前用户是否可玩时间小于20分钟</li>
 * <li>{@link #STATE_5_MIN_TO_10_PM} 当前用户时间距离22：00小于5分钟</li>
 * <li>{@link #STATE_10_MIN_TO_10_PM} 当前用户时间距离22：00小于10分钟</li>
 * <li>{@link #STATE_20_MIN_TO_10_PM} 当前用户时间距离22：00小于20分钟</li>
 * <li>{@link #STATE_CAN_NOT_PLAY} 当前用户不可玩</li>
 * <li>{@link #STATE_VISITOR_NO_TIME_LEFT} 当前游客没有剩余可玩时间</li>
 * </ul>
 */
public enum MiAntiState {
    /**
     * The numbers are what toInt returns and fromInt accepts; they are not ordinals, and they skip
     * 11. Reordering the constants is harmless, but changing a number breaks any caller that
     * passes that number.
     */
    STATE_APP_BACKGROUND(1),
    STATE_APP_FOREGROUND(2),
    STATE_5_MIN_LEFT(3),
    STATE_10_MIN_LEFT(4),
    STATE_20_MIN_LEFT(5),
    STATE_NO_TIME_LEFT(6),
    STATE_5_MIN_TO_10_PM(7),
    STATE_10_MIN_TO_10_PM(8),
    STATE_20_MIN_TO_10_PM(9),
    STATE_CAN_NOT_PLAY(10),
    STATE_VISITOR_NO_TIME_LEFT(12),
    ;
    private int value;
    public static PatchProvider changeQuickRedirect;

    // 私有的构造函数，用于创建枚举
    MiAntiState(int value) {
        this.value = value;
    }

    // 根据枚举项的值返回对应的枚举
    public static MiAntiState fromInt(int value) {
        // This is a static method, so the hook gets no target instance.
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 402, new Class[]{Integer.TYPE}, MiAntiState.class);
        if (invokeResult.success) {
            return (MiAntiState) invokeResult.value;
        }
        // The lookup is a linear scan. fromInt(12) returns STATE_VISITOR_NO_TIME_LEFT, while
        // fromInt(11) or any other unlisted value throws IllegalArgumentException.
        for (MiAntiState state : MiAntiState.values()) {
            if (state.value == value) {
                return state;
            }
        }
        throw new IllegalArgumentException(value + " is not a type of MiAntiState");
    }

    public int toInt() {
        return value;
    }
}
