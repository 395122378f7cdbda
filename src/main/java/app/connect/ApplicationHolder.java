/*
 * Finds the process's Application without a Context. It returns the cached static field when one
 * is set; otherwise it reads the current ActivityThread through reflection, calls its
 * getApplication, and caches any non-null result. When every lookup fails, requireNonNull throws a
 * NullPointerException with the message "reflect failed.".
 */
package app.connect;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public final class ApplicationHolder {
  @SuppressLint("StaticFieldLeak")
  public static Application application;

  public static Application getApplication() {
    if (application != null) {
      return application;
    }

    Application app = null;

    try {

      final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
      // The static sCurrentActivityThread field is tried first. The public currentActivityThread()
      // method is the fallback when that read throws or gives null.
      Object activityThread = null;
      try {
        final Field activityThreadField =
          Class.forName("android.app.ActivityThread").getDeclaredField("sCurrentActivityThread");
        activityThreadField.setAccessible(true);
        activityThread = activityThreadField.get(null);
      } catch (final Throwable ignored) {
      }
      if (activityThread == null) {
        try {
          final Method getActivityThreadMethod =
            Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
          activityThread = getActivityThreadMethod.invoke(null);
        } catch (final Exception ignored) {
        }
      }
      final Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
      // If activityThread is still null, this instance call throws; the outer catch swallows it
      // and leaves app null.
      final Object appObject = getApplicationMethod.invoke(activityThread);
      if (appObject != null) {
        app = (Application) appObject;
      }
    } catch (final Throwable e) {
      // reflection failed; the null check below reports it
    }
    // Any non-null lookup result replaces the static field, so the early return serves later
    // calls.
    if (app != null) {
      if (application == null) {
        application = app;
      } else if (!application.equals(app)) {
        application = app;
      }
    }
    return Objects.requireNonNull(application, "reflect failed.");
  }

}
