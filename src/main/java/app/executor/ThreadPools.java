/*
 * Exposes one shared cached thread pool as a static executor.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

  public static final ExecutorService executor = Executors.newCachedThreadPool();
}
