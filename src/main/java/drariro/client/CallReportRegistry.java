/*
 * Process-wide holder for call reporting: init records the Application, keeps the foreground
 * monitor registered on it, and on its first run creates a report listener and a monitor factory
 * by reflection. DrariRoClient reads listeners, reportListener and monitorListener when it is
 * constructed, so init must run before a client is built for those two to be attached. The add and
 * remove methods ignore null listeners and change the shared ListenerRegistry directly.
 */
package drariro.client;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import app.connect.ApplicationHolder;
import app.connect.CallEventListener;
import app.report.ListenerRegistry;
import app.runtime.AppForegroundMonitor;
import app.runtime.IdGenerator;
import app.runtime.ReflectUtils2;
import drariro.callback.CallResultListener;

public final class CallReportRegistry {
   public static final ListenerRegistry listeners = new ListenerRegistry();

   @Nullable
   public static CallEventListener.EventListenerFactory monitorListener;
   @Nullable
   public static CallResultListener reportListener;
   public static boolean initialized;

   public static void init(final Application application) {
      AtomicInteger counter = IdGenerator.counter;
      AppForegroundMonitor monitor = AppForegroundMonitor.instance;
      // Unregistering before the register below keeps repeated init calls from adding the monitor
      // twice, and moves it off the previous Application when a different one is passed.
      ApplicationHolder.getApplication().unregisterActivityLifecycleCallbacks(monitor);
      // A null application leaves the held Application unchanged.
      if (application != null) {
         Application current = ApplicationHolder.application;
         if (current == null) {
            ApplicationHolder.application = application;
         } else {
            if (!current.equals(application)) {
               ApplicationHolder.application = application;
            }
         }
      }

      ApplicationHolder.getApplication().registerActivityLifecycleCallbacks(monitor);
      // Reflection runs only on the first call; both fields are nullable, and DrariRoClient skips
      // whichever one is null.
      if (!initialized) {
         reportListener = (CallResultListener)ReflectUtils2.createInstance("com.mi.drariro.callreport.DrariRoCallReportByOneTrack");
         monitorListener = (CallEventListener.EventListenerFactory)ReflectUtils2.createInstance("com.mi.drariro.monitor.drariro.DrariRoMonitorEventListenerFactory");
         initialized = true;
      }
   }

   public static void addCallReportListener(final CallResultListener callResultListener) {
      if (callResultListener != null) {
         listeners.listeners.add(callResultListener);
      }
   }

   public static void removeCallReportListener(final CallResultListener callResultListener) {
      if (callResultListener != null) {
         listeners.listeners.remove(callResultListener);
      }
   }
}
