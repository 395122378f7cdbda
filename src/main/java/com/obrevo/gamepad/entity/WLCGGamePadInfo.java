package com.obrevo.gamepad.entity;

import android.view.InputDevice;

/**
 * One of the four gamepad slots (WLCGGamePadUtility.m_GamePads): the device in it, how its axes
 * are read, and its current buttons, triggers and sticks. A slot is free while m_Device is null.
 */
public class WLCGGamePadInfo {

    public InputDevice m_Device;

    /** How the axes of this device are read (GamePadUtils), set by WLCGGamePadUtility.insertGamePad. */
    public int m_mode = 0;
    public boolean m_hasRXRYRZ = false;
    public boolean m_hasLTRT = false;
    public boolean m_brakeOnLeft = false;
    public boolean m_dropGasBrake = false;
    public boolean mISp4 = false;

    public int wButtons = 0;
    /** Triggers, 0..255. */
    public int L2 = 0;
    public int R2 = 0;
    /** Sticks, -32767..32767. */
    public int LX = 0;
    public int LY = 0;
    public int RX = 0;
    public int RY = 0;

    public boolean isTheDeviceID(int deviceId) {
        return m_Device != null && m_Device.getId() == deviceId;
    }

    /** Frees the slot and resets every value. */
    public void clear() {
        m_Device = null;
        m_mode = 0;
        m_hasRXRYRZ = false;
        m_hasLTRT = false;
        m_brakeOnLeft = false;
        m_dropGasBrake = false;
        mISp4 = false;
        wButtons = 0;
        L2 = 0;
        R2 = 0;
        LX = 0;
        LY = 0;
        RX = 0;
        RY = 0;
    }
}
