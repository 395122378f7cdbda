package com.mi.webview.sdk;

public final class R {

    private R() {
        //empty
    }
}
