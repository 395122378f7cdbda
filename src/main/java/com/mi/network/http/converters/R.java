package com.mi.network.http.converters;

public final class R {
    private R() {
    }
}
