package com.mi.drariro.transfer;

public final class R {
    private R() {
    }
}
