package com.xiaomi.tinygame.environment;

public final class R {

    private R() {
    }
}
