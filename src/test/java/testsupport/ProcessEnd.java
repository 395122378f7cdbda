package testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Each test's app stands for a process of its own, while the tests share one JVM: the crash handler
 * that an app start installs (app.crash.CrashHandler, which ends its process) ends with its test,
 * so that a late failure on a thread an earlier test left does not end the whole run.
 */
public final class ProcessEnd extends RunListener {

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
