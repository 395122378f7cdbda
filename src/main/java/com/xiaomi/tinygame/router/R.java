package com.xiaomi.tinygame.router;

public final class R {
    private R() {
    }
}
