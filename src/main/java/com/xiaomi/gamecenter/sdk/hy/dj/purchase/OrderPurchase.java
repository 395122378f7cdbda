package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

/** A purchase of an amount (in fen) under a name that the payment shows. */
public class OrderPurchase extends Purchase {
    private final int amount;
    private final String displayName;

    public OrderPurchase(String cpOrderId, int amount, String displayName) {
        super(cpOrderId);
        this.amount = amount;
        this.displayName = displayName;
    }

    public int getAmount() {
        return amount;
    }

    public String getDisplayName() {
        return displayName;
    }
}
