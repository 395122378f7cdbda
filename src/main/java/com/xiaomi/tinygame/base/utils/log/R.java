package com.xiaomi.tinygame.base.utils.log;

public final class R {
    private R() {}
}
