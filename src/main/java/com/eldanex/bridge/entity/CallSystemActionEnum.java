package com.eldanex.bridge.entity;

/**
 * The system action that a cloud game asks the phone for (code 6427).
 */
public enum CallSystemActionEnum {
    dial_phone,
    send_sms,
    send_email,
    send_email2
}
