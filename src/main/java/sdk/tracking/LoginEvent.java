/*
 * Holds one login, pay or other SDK event for AnalyticsHelper.reportLogin. Its builder stores
 * fuid, trackId and extra as strings in the inherited shortBuf, intBuf and longBuf fields, which
 * mode 0 leaves unallocated.
 */
package sdk.tracking;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public final class LoginEvent extends LittleEndianReader {
    public int num;
    public String step;
    public String eventName;
    public String orderId;
    public String exStack;

    public LoginEvent() {
        super(0);
    }

    public static final class LoginEventBuilder {

        public String fuid;
        public int num;
        public String step;
        public String trackId;
        public String extra;
        public String orderId;
        public String exStack;
        /**
         * Defaults to EVENT_LOGIN, so an event whose name is never set is reported as a login and
         * maps to ReportType.LOGIN.
         */
        public String eventName = "EVENT_LOGIN";

        /**
         * Each call creates a new LoginEvent from the builder's current values, so one builder can
         * produce several events.
         */
        public final LoginEvent build() {
            InvokeResult invoke = PatchManager2.invoke(new Object[0], this, null, false, 1095, new Class[0], LoginEvent.class);
            if (invoke.success) {
                return (LoginEvent) invoke.value;
            }
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.step = this.step;
            loginEvent.longBuf = this.extra;
            loginEvent.num = this.num;
            loginEvent.intBuf = this.trackId;
            loginEvent.shortBuf = this.fuid;
            loginEvent.eventName = this.eventName;
            loginEvent.orderId = this.orderId;
            loginEvent.exStack = this.exStack;
            return loginEvent;
        }
    }
}
