package com.obrevo.entities;

import java.io.Serializable;

/**
 * An input method message kept by CloudImeProtocol to send again: text, or a key event.
 */
public class ImeResendEntity implements Serializable {

    public ImeResendTypeEnum imeResendTypeEnum;
    public String sendMsg;
    public int keyCode;
    public int keyAction;

    public ImeResendTypeEnum getImeResendTypeEnum() {
        return imeResendTypeEnum;
    }

    public void setImeResendTypeEnum(ImeResendTypeEnum imeResendTypeEnum) {
        this.imeResendTypeEnum = imeResendTypeEnum;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyAction() {
        return keyAction;
    }

    public void setKeyAction(int keyAction) {
        this.keyAction = keyAction;
    }

    @Override
    public String toString() {
        return "ImeResendEntity{" +
                "imeResendTypeEnum=" + imeResendTypeEnum +
                ", sendMsg='" + sendMsg + '\'' +
                ", keyCode=" + keyCode +
                ", keyAction=" + keyAction +
                '}';
    }
}
