package com.obrevo.mobile.entity;

/**
 * The result of an operation reported to the app (e.g. code 6319).
 */
public enum OperateResultEnum {
    SUCCESS("success"),
    FAIL("fail");

    public final String result;

    OperateResultEnum(String result) {
        this.result = result;
    }
}
