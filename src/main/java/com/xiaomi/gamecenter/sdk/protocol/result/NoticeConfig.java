package com.xiaomi.gamecenter.sdk.protocol.result;

import java.io.Serializable;

/** A notice the SDK shows, as the notice views hand it to their listeners. */
public class NoticeConfig implements Serializable {
}
