package com.mi.drariro.httptransfer;

public final class R {
    private R() {
    }
}
