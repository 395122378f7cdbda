package com.mi.network.rx;

public final class R {
    private R() { }
}
