package com.xiaomi.gamecenter.sdk.hy.dj.model;

import java.util.HashMap;
import java.util.Map;

import result.ResultSender;

/** The result sender of each game (by app id) that a payment page reports its outcome to. */
public final class CallModel {
    private static final Map<Long, ResultSender> senders = new HashMap<>();

    private CallModel() {
    }

    /** The game's sender; the first call for an app id makes it. */
    public static synchronized ResultSender forApp(long appId) {
        ResultSender sender = senders.get(appId);
        if (sender == null) {
            sender = new ResultSender();
            senders.put(appId, sender);
        }
        return sender;
    }
}
