package com.obrevo.gamepad.entity;

import java.io.Serializable;

/**
 * The axis values read from one gamepad event: the slot's state and the hat (d-pad) position.
 */
public class JoystickDeviceInfo implements Serializable {

    public WLCGGamePadInfo gamePadInfo;
    public int hat_x;
    public int hat_y;

    public WLCGGamePadInfo getGamePadInfo() {
        return gamePadInfo;
    }

    public void setGamePadInfo(WLCGGamePadInfo gamePadInfo) {
        this.gamePadInfo = gamePadInfo;
    }

    public int getHat_x() {
        return hat_x;
    }

    public void setHat_x(int hat_x) {
        this.hat_x = hat_x;
    }

    public int getHat_y() {
        return hat_y;
    }

    public void setHat_y(int hat_y) {
        this.hat_y = hat_y;
    }

    @Override
    public String toString() {
        return "JoystickDeviceInfo{" +
                "gamePadInfo=" + gamePadInfo +
                ", hat_x=" + hat_x +
                ", hat_y=" + hat_y +
                '}';
    }
}
