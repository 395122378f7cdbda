/*
 * Single-method callback handed an EventBus; the EMPTY instance does nothing when called.
 */
package app.callback;

import app.bus.EventBus;

public interface ResultCallback {
    ResultCallback EMPTY = new ResultCallback() {
        @Override
        public final void onResult(EventBus eventBus) {

        }
    };

    void onResult(EventBus eventBus);
}
