package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

import java.io.Serializable;

/** What a game asks to buy, handed to a payment page under "_purchase". */
public abstract class Purchase implements Serializable {
    /** The game's own order id. */
    private final String cpOrderId;

    protected Purchase(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    /** The text the game gets with the result of this purchase: its own order id. */
    public String getErrorMessage() {
        return cpOrderId;
    }
}
