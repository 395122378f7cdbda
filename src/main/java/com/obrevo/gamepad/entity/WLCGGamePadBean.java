/*
 * Mutable int record of one gamepad's state: two button values, two triggers, four thumbstick
 * axes, the player slot and a rolling serial counter, all starting at zero. Other code fills it
 * through the public fields or the setters and resets it with clear().
 */
package com.obrevo.gamepad.entity;

public class WLCGGamePadBean {
    public int wButtons = 0;
    public int bLeftTrigger = 0;
    public int bRightTrigger = 0;

    public int sThumbLX = 0;
    public int sThumbLY = 0;
    public int sThumbRX = 0;
    public int sThumbRY = 0;

    public int userIndex = 0;

    /**
     * addSerialIndex keeps this in 0..254 by wrapping at 255.
     */
    public int serialIndex = 0;
    public int wButtons2 = 0;

    public WLCGGamePadBean() {
    }

    /**
     * Example: 254 increments to 255, which is reset at once to 0, so this method never leaves 255
     * behind. A value above 255 stored through setSerialIndex is not wrapped and keeps counting
     * up.
     */
    public void addSerialIndex() {
        ++serialIndex;
        if (serialIndex == 255) {
            serialIndex = 0;
        }
    }

    /**
     * Every field is reset, userIndex included, so a cleared bean reads as slot 0 with a fresh
     * counter.
     */
    public void clear() {
        wButtons = 0;
        bLeftTrigger = 0;
        bRightTrigger = 0;

        sThumbLX = 0;
        sThumbLY = 0;
        sThumbRX = 0;
        sThumbRY = 0;

        userIndex = 0;
        serialIndex = 0;
        wButtons2 = 0;
    }

    @Override
    public String toString() {
        return "GamePadBean{" +
                "wButtons=" + wButtons +
                ", bLeftTrigger=" + bLeftTrigger +
                ", bRightTrigger=" + bRightTrigger +
                ", sThumbLX=" + sThumbLX +
                ", sThumbLY=" + sThumbLY +
                ", sThumbRX=" + sThumbRX +
                ", sThumbRY=" + sThumbRY +
                ", userIndex=" + userIndex +
                ", serialIndex=" + serialIndex +
                ", wButtons2=" + wButtons2 +
                '}';
    }

    /**
     * The accessors below read and write the public fields directly, with no checks.
     */
    public int getSerialIndex() {
        return serialIndex;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getbLeftTrigger() {
        return bLeftTrigger;
    }

    public int getbRightTrigger() {
        return bRightTrigger;
    }

    public int getsThumbLX() {
        return sThumbLX;
    }

    public int getsThumbLY() {
        return sThumbLY;
    }

    public int getsThumbRX() {
        return sThumbRX;
    }

    public int getsThumbRY() {
        return sThumbRY;
    }

    public int getwButtons() {
        return wButtons;
    }

    public int getwButtons2() {
        return wButtons2;
    }

    /**
     * Any int is stored as given, outside the 0..254 cycle that addSerialIndex keeps.
     */
    public void setSerialIndex(int serialIndex) {
        this.serialIndex = serialIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setbLeftTrigger(int bLeftTrigger) {
        this.bLeftTrigger = bLeftTrigger;
    }

    public void setbRightTrigger(int bRightTrigger) {
        this.bRightTrigger = bRightTrigger;
    }

    public void setsThumbLX(int sThumbLX) {
        this.sThumbLX = sThumbLX;
    }

    public void setsThumbLY(int sThumbLY) {
        this.sThumbLY = sThumbLY;
    }

    public void setsThumbRX(int sThumbRX) {
        this.sThumbRX = sThumbRX;
    }

    public void setsThumbRY(int sThumbRY) {
        this.sThumbRY = sThumbRY;
    }

    public void setwButtons(int wButtons) {
        this.wButtons = wButtons;
    }

    public void setwButtons2(int wButtons2) {
        this.wButtons2 = wButtons2;
    }
}
