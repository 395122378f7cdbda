/*
 * Enumerates three payment types and holds one static hook provider field.
 */
package com.xiaomi.gamecenter.sdk.entry;

import app.hook.PatchProvider;

/**
 * 支付类型
 */
public enum  PayType {
    WXWAP,      // 微信
    ALIPAY,     // 支付宝
    QPAY;

    public static PatchProvider changeQuickRedirect;
}
