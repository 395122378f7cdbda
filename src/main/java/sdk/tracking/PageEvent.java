/*
 * Carries one page view or click for AnalyticsHelper.reportPageView and reportClick. The builder
 * copies the page name, id, event name and event id, and stores fuid as a string in the inherited
 * shortBuf.
 */
package sdk.tracking;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public final class PageEvent extends LittleEndianReader {
    public String curpageName;
    public String curpageId;
    public String curpageEventName;
    public String curpageEventId;

    public PageEvent() {
        super(0);
    }

    public static final class PageEventBuilder {
        public String fuid;
        public String curpageName;
        public String curpageId;
        public String curpageEventName;
        public String curpageEventId;

        public final PageEvent build() {
            InvokeResult invoke = PatchManager2.invoke(new Object[0], this, null, false, 1086, new Class[0], PageEvent.class);
            if (invoke.success) {
                return (PageEvent) invoke.value;
            }
            PageEvent pageEvent = new PageEvent();
            // The track ID and extra slots are set to null, so events from this builder carry no
            // track_id or extra keys when reported.
            pageEvent.intBuf = null;
            pageEvent.curpageEventName = this.curpageEventName;
            pageEvent.longBuf = null;
            pageEvent.curpageEventId = this.curpageEventId;
            pageEvent.curpageName = this.curpageName;
            pageEvent.curpageId = this.curpageId;
            pageEvent.shortBuf = this.fuid;
            return pageEvent;
        }
    }
}
