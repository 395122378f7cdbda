package com.xiaomi.tinygame.tracker;

public final class R {
    private R() {
    }
}
