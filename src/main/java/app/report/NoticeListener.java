package app.report;

/** A page that hosts an SDK notice, told when the notice shows and how it is closed. */
public interface NoticeListener {
    void onNoticeDisplayed();

    void onNoticeConfirmed();

    void onNoticeCancelled();
}
