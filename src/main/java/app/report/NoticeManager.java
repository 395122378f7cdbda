package app.report;

import android.app.Activity;

/**
 * Hands the SDK's waiting notice to the page that registers to host it. This tree holds no source
 * of notices (nothing posts one), so a page that registers is told at once that nothing is shown:
 * its notice counts as cancelled.
 */
public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity host, NoticeListener listener) {
        listener.onNoticeCancelled();
    }
}
