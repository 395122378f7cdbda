/*
 * Interface with no methods; its EMPTY constant carries public ExecutorService and Handler fields,
 * both left null.
 */
package app.callback;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

public interface ExecutorContainer {
    ExecutorContainer EMPTY = new ExecutorContainer() {
        public ExecutorService executorService;
        public Handler handler;
    };
}
