package listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Told, before the close listener, when a notice is closed with Back, so it can be reported. */
public interface NoticeReportListener {
    void onReport(NoticeConfig config, boolean dismissible);
}
