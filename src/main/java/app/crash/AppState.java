/*
 * Holds process-wide static references used by the crash handler, plus a helper that ends the
 * current process.
 */
package app.crash;

import android.app.Application;
import android.os.Process;

import com.tencent.tinker.entry.ApplicationLike;

public final class AppState {

  public static CrashHandler crashHandler;

  public static Application application;

  public static ApplicationLike applicationLike;

  public static void killProcess() {
    // The process is killed by pid first, and System.exit(0) follows as a second exit path.
    Process.killProcess(Process.myPid());
    System.exit(0);
  }
}
