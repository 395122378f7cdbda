package com.mi.network.rx.ktx;

public final class R {

    private R() {
        //empty
    }
}
