package com.mi.network;

public final class R {
    private R() {
    }
}
