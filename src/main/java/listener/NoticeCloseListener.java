package listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Told when a notice is closed with Back; dismissible is the notice's own flag. */
public interface NoticeCloseListener {
    void onClose(NoticeConfig config, boolean dismissible);
}
