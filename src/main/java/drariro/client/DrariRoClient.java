/*
 * Builds and drives a client. The constructor checks the options, sets up logger 0 with its
 * printers, assembles a ProxyDrariRoClient with interceptors and event listener factories, and
 * posts cache cleanup on the worker looper. connect() starts the proxy once, registering network
 * and foreground listeners and resetting the JalneDex link when its state calls for it. newCall
 * wraps a packet in a single-use PacketCall bound to the proxy and the worker handler. The
 * remaining methods add or remove listeners on the proxy's lists and ignore null.
 */
package drariro.client;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.DrariRoOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import app.channel.Dispatcher;
import app.connect.ApplicationHolder;
import app.connect.CallEventListener;
import app.log2.LoggerRegistry;
import logging.TagLogger;
import app.drariro.AndroidLogPrinter;
import app.drariro.CmdMaskInterceptor;
import app.drariro.FileLogFormatter;
import app.drariro.HeartbeatProtocolImpl;
import app.drariro.PacketEncoder;
import app.drariro.ReaderProtocolImpl;
import app.drariro.JalneDexClient;
import app.netmonitor.NetMonitorFactory;
import netstate.NetStateManager;
import app.monitor.NetPerformanceMonitor;
import app.printer.BasePrinter;
import app.printer.ConsolePrinter;
import app.printer.FilePrinter;
import app.report.ListenerRegistry;
import app.runtime.AppForegroundMonitor;
import app.runtime.IdGenerator;
import app.runtime.ReflectUtils2;
import drariro.cache.AccountCacheCleaner;
import drariro.cache.OldCacheCleaner;
import drariro.callback.AutoLoginListener;
import drariro.callback.CallResultListener;
import drariro.callback.CompleteListener;
import drariro.callback.ConnectionCallback;
import drariro.callback.ConnectionListener;
import drariro.callback.EventObserver;
import drariro.callback.LoginStatusListener;
import drariro.callback.PacketObserver;
import drariro.callback.ServerStatusListener;
import net.calnovan.NetUtils2;

public final class DrariRoClient {
   /**
    * Given to every PacketCall as its LinkSession; its session field points back to this client
    * through ClientRef.
    */
   public final ProxyDrariRoClient proxy;
   /**
    * Runs on the worker looper; PacketCall posts a PacketTask on it after each parsed response.
    */
   public final Handler handler;

   /**
    * Stays null unless the options carry a network performance monitor.
    */
   public NetMonitorFactory netMonitor = null;

   public DrariRoClient(final Builder builder) {
      // This runs only when no prebuilt options are given: the builder's defaults get a fresh
      // Dispatcher. Options set directly must already hold a dispatcher, or the check below
      // throws.
      if (builder.options == null) {
         builder.optionsBuilder.setDispatcher(new Dispatcher());
         builder.options = builder.optionsBuilder.build();
      }

      DrariRoOptions options = builder.options;
      Objects.requireNonNull(options, "DrariRoOptions is null,please create instance by Builder.");
      // Checks run in this order, and the first missing or invalid value throws before any logger,
      // proxy or handler is created; for example, an unset app id fails first even if the platform
      // name is also missing.
      if (options.getAppId() == -1L) {
         throw new IllegalArgumentException("AppId invalidate,please setAppId first.");
      } else if (options.getPlatformName() == null) {
         throw new IllegalArgumentException("platform must be not null,please setPlatformName first.");
      } else if (options.getAppName() == null) {
         throw new IllegalArgumentException("appName must be not null,please setAppName first");
      } else if (options.getVersionName() == null) {
         throw new IllegalArgumentException("versionName must be not null,please setVersionName first");
      } else if (options.getVersionCode() == -1) {
         throw new IllegalArgumentException("versioncode invalidate,please setVersionCode first.");
      } else if (options.getReleaseChannel() == null) {
         throw new IllegalArgumentException("releaseChannel must be not null,please setReleaseChannel first.");
      } else if (options.getPackageName() == null) {
         throw new IllegalArgumentException("packageName must be not null,please setPackageName first.");
      } else if (options.getMaxReadDataMB() <= 0L) {
         throw new IllegalArgumentException("maxReadDataMB must be >0,please setMaxReadDataMB first.");
      } else if (options.getMaxWriteDataMB() <= 0L) {
         throw new IllegalArgumentException("maxWriteDataMB must be >0,please setMaxWriteDataMB first.");
      } else if (options.getDispatcher() == null) {
         throw new IllegalArgumentException("dispatcher must be not null,please setDispatcher first.");
      } else {
         TagLogger logger = new TagLogger("[ID:0]DrariRoLog_", 4000);
         // Console and Android log output are exclusive; the console flag defaults to false, so
         // the Android printer is the default.
         if (builder.consoleLogEnabled) {
            logger.addPrinter(new ConsolePrinter());
         } else {
            logger.addPrinter(new AndroidLogPrinter());
         }

         if (builder.fileLogEnabled) {
            String logDir = null;
            // logDir starts null, so the path comes from the app's external files directory with
            // the fixed suffix; if that directory is unavailable, no file printer is added.
            if (TextUtils.isEmpty(logDir)) {
               AtomicInteger counter = IdGenerator.counter;
               File externalDir = ApplicationHolder.getApplication().getExternalFilesDir((String)null);
               if (externalDir != null) {
                  logDir = externalDir.getAbsolutePath() + "/drariro/log/0/";
               } else {
                  logDir = null;
               }
            } else {
               logDir = logDir + "/drariro/log/0/";
            }

            if (!TextUtils.isEmpty(logDir)) {
               BasePrinter.Builder fileBuilder = new FilePrinter.Builder(logDir);
               // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB cap per file, with up to 5 files kept
               // for at most 20 days.
               fileBuilder.maxFileSize = 8388608;
               fileBuilder.maxFileCount = 5;
               fileBuilder.maxFileDays = 20;
               // The custom file formatter is set only when console logging is off.
               if (!builder.consoleLogEnabled) {
                  fileBuilder.formatter = new FileLogFormatter();
               }

               FilePrinter filePrinter = new FilePrinter(fileBuilder);
               logger.addPrinter(filePrinter);
            }
         }

         CmdMaskInterceptor maskInterceptor = new CmdMaskInterceptor();
         // The interceptor is added to printers directly, so the snapshot is rebuilt under the
         // same lock; without that, code reading printerSnapshot would not see the interceptor.
         synchronized(logger) {
            logger.printers.add(maskInterceptor);
            logger.printerSnapshot.clear();
            logger.printerSnapshot.addAll(Collections.unmodifiableCollection(logger.printers));
         }

         Integer loggerId = 0;

         TagLogger defaultLogger = LoggerRegistry.defaultLogger;
         if (loggerId != null) {
            // Registered as logger 0, which connect(), PacketCall and the log lines below fetch
            // through LoggerRegistry.getLogger(0).
            LoggerRegistry.loggers.put(loggerId, logger);
         }

         // The proxy is built from the same options object that passed the checks above.
         ProxyDrariRoClient.Builder proxyBuilder = new ProxyDrariRoClient.Builder(options);
         ArrayList interceptors = builder.interceptors;
         // Interceptors are copied at construction, so adding to the Builder afterwards does not
         // affect this client.
         proxyBuilder.interceptors.addAll(interceptors);
         ListenerRegistry listenerRegistry = CallReportRegistry.listeners;
         // The shared registry is attached to every client, and the reflected report listener is
         // added to it each time a client is built.
         proxyBuilder.addEventListenerFactory(listenerRegistry);
         CallResultListener reportListener = CallReportRegistry.reportListener;
         if (reportListener != null) {
            listenerRegistry.addListener(reportListener);
         }

         // Null until CallReportRegistry.init has set it, in which case no monitor factory is
         // attached.
         CallEventListener.EventListenerFactory monitorListener = CallReportRegistry.monitorListener;
         if (monitorListener != null) {
            proxyBuilder.addEventListenerFactory(monitorListener);
         }

         if (options.getNetPerformanceMonitor() != null) {
            // monitorEnabled is passed through as is; the factory is attached only when a monitor
            // object exists.
            this.netMonitor = new NetMonitorFactory(builder.monitorEnabled, options.getNetPerformanceMonitor());
            proxyBuilder.addEventListenerFactory(this.netMonitor);
         }

         this.proxy = new ProxyDrariRoClient(proxyBuilder);
         // Set once the proxy exists, so the proxy can reach its owning client.
         this.proxy.session = new ClientRef(this);
         this.handler = new Handler(NetUtils2.getWorkerLooper());
         // The cleaners are posted to the worker looper and run there later, not on the
         // constructing thread.
         String appId = String.valueOf(options.getAppId());
         if (!TextUtils.isEmpty(appId)) {
            (new Handler(NetUtils2.getWorkerLooper())).post(new AccountCacheCleaner(appId));
         }

         (new Handler(NetUtils2.getWorkerLooper())).post(new OldCacheCleaner());
         LoggerRegistry.getLogger(0).i("DrariRoClient", "DrariRoClient init,DrariRo version:%s,App version:%s", new Object[]{options.getDrariRoVersion(), options.getVersionName()});
         LoggerRegistry.getLogger(0).d("DrariRoClient", "DrariRoClient created,current appId:%d", new Object[]{options.getAppId()});
      }
   }

   /**
    * The released flag acts as "started": a second connect() only logs. Otherwise it sets the
    * flags, registers the network and foreground listeners, and decides under the JalneDex lock
    * whether a reset is needed.
    */
   public final void connect() {
      ProxyDrariRoClient proxy = this.proxy;
      if (proxy.released.get()) {
         LoggerRegistry.getLogger(proxy.options.getId()).i("ProxyDrariRoClient", "connect() is called.");
      } else {
         // Marks the proxy started, which isStarted() reports, and flags JalneDex as initialized
         // before any listener is registered.
         proxy.released.getAndSet(true);
         proxy.jalneDex.initialized.getAndSet(true);
         LoggerRegistry.getLogger(proxy.options.getId()).i("ProxyDrariRoClient", "connect...start connect.");
         NetStateManager.getInstance().registerNetStateOrIpChangedListener(proxy.netStateListener);
         AppForegroundMonitor.instance.registerAppStatusChangedListener(proxy.appStatusListener);
         app.jalnedex.JalneDexClient jalneDex = proxy.jalneDex;
         boolean needReset;
         synchronized(jalneDex) {
            LoggerRegistry.getLogger(jalneDex.options.getId()).d("JalneDex", "connect() lock start.");
            // Read inside the lock, so the ready check below uses the client that is current at
            // this moment.
            JalneDexClient currentClient = jalneDex.currentClient;
            // In states 1, 6 or 7, or while the current client is connected and ready, it logs and returns.
            // The started flag and the listeners registered above stay in place.
            if (jalneDex.connectState != 1 && jalneDex.connectState != 6 && jalneDex.connectState != 7 && (currentClient == null || !currentClient.isConnected() || !currentClient.ready.get())) {
               // Worked cases: state 0 or 3 goes on without a reset; state 2 or 4 with no ready
               // client triggers the reset; state 1, 6 or 7 has already returned above.
               if (jalneDex.connectState != 0 && jalneDex.connectState != 3) {
                  needReset = true;
               } else {
                  needReset = false;
               }

               LoggerRegistry.getLogger(jalneDex.options.getId()).d("JalneDex", "connect() lock end.");
            } else {
               LoggerRegistry.getLogger(jalneDex.options.getId()).w("JalneDex", "connect...state has started or connected.");
               return;
            }
         }

         // The reset runs outside the JalneDex lock. shutdownNow interrupts running tasks and
         // drops queued ones; the fields are nulled under the dispatcher lock.
         // removeCallbacksAndMessages(null) clears every pending message on the link handler.
         if (needReset) {
            // Logout comes first, then the disconnect, then the executor shutdown.
            jalneDex.logoutInternal2(LoginStatus.UNLOGIN, false, true);
            jalneDex.disconnectAll(true, false, true);
            Dispatcher dispatcher = jalneDex.options.getDispatcher();
            synchronized(dispatcher) {
               ExecutorService executor;
               if (dispatcher.executorService != null) {
                  executor = dispatcher.executorService;
                  executor.shutdownNow();
                  dispatcher.executorService = null;
               }
            }

            jalneDex.handler.removeCallbacksAndMessages((Object)null);
         }

         // Runs on both paths. Because the handler was cleared first, the message 0 sent next is
         // not removed by that clear.
         jalneDex.clearPendingMessages();
         jalneDex.handler.sendEmptyMessage(0);
      }
   }

   /**
    * True from the first connect() onward; connect() sets the flag and nothing in this class
    * clears it.
    */
   public final boolean isStarted() {
      return this.proxy.released.get();
   }

   /**
    * Each call is single-use; the proxy serves as its LinkSession, the worker handler receives its
    * PacketTask, and a null worker id goes on to RequestBuilder.
    */
   public final Call2 newCall(@NonNull PacketData packetData) {
      return new PacketCall(packetData, this.proxy, this.handler, (Integer)null);
   }

   /**
    * Adds to connectionListeners, a separate list from the one the ConnectionCallback variant
    * fills.
    */
   @Deprecated
   public void addOnConnectStateListener(ConnectionListener listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      // Null listeners are skipped in every add and remove method below, so passing null does
      // nothing.
      if (listener != null) {
         proxy.connectionListeners.add(listener);
      }
   }

   /**
    * Adds to connectionCallbacks, which is separate from the deprecated connectionListeners list.
    */
   public void addOnConnectStatusListener(ConnectionCallback listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.connectionCallbacks.add(listener);
      }
   }

   /**
    * Deprecated counterpart that fills loginListeners, separate from the loginStatusListeners
    * list.
    */
   @Deprecated
   public void addOnLoginStateChangedListener(CompleteListener listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.loginListeners.add(listener);
      }
   }

   public void addOnLoginStatusChangedListener(LoginStatusListener listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.loginStatusListeners.add(listener);
      }
   }

   /**
    * Packet and push observers go to separate lists, packetListeners and pushListeners.
    */
   public void addOnPacketReceivedListener(PacketObserver listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.packetListeners.add(listener);
      }
   }

   public void addOnPushReceivedListener(EventObserver listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.pushListeners.add(listener);
      }
   }

   public void addOnServerStatusChangedListener(ServerStatusListener listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.serverStatusListeners.add(listener);
      }
   }

   /**
    * Removes only from connectionListeners; a callback added through addOnConnectStatusListener
    * stays registered.
    */
   @Deprecated
   public void removeOnConnectStateListener(ConnectionListener listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.connectionListeners.remove(listener);
      }
   }

   /**
    * Removes only a callback added through addOnConnectStatusListener.
    */
   public void removeOnConnectStatusListener(ConnectionCallback listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.connectionCallbacks.remove(listener);
      }
   }

   @Deprecated
   public void removeOnLoginStateChangedListener(CompleteListener listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.loginListeners.remove(listener);
      }
   }

   public void removeOnLoginStatusChangedListener(LoginStatusListener listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.loginStatusListeners.remove(listener);
      }

   }

   public void removeOnPacketReceivedListener(PacketObserver listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.packetListeners.remove(listener);
      }

   }

   public void removeOnPushReceivedListener(EventObserver listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.pushListeners.remove(listener);
      }

   }

   public void removeOnServerStatusChangedListener(ServerStatusListener listener) {
      ProxyDrariRoClient proxy = this.proxy;
      Objects.requireNonNull(proxy);
      if (listener != null) {
         proxy.serverStatusListeners.remove(listener);
      }

   }

   /**
    * Replaces the single auto-login listener on JalneDex; unlike the list methods, this does not
    * skip null, so passing null clears it.
    */
   public void setOnAutoLoginListener(AutoLoginListener listener) {
      this.proxy.jalneDex.autoLoginListener = listener;
   }

   /**
    * Collects settings for the constructor. If options is left null, optionsBuilder's defaults are
    * used; otherwise optionsBuilder is ignored entirely.
    */
   public static final class Builder {
      /**
       * A raw list, copied into the proxy builder at construction.
       */
      public final ArrayList interceptors = new ArrayList();
      /**
       * File logging is on unless turned off.
       */
      public boolean fileLogEnabled = true;
      public DrariRoOptions options;
      /**
       * The defaults set 3 connect retries with retrying on, a heartbeat protocol built with 0,
       * and a network performance monitor created by reflection.
       */
      public final DrariRoOptions.Builder optionsBuilder = (new DrariRoOptions.Builder()).setReaderProtocol(new ReaderProtocolImpl()).setRequestDataConverter(new PacketEncoder()).setHeartBeatProtocol(new HeartbeatProtocolImpl(0)).setMaxRetryConnectTimes(3).setCanRetryConnect(Boolean.TRUE).setNetPerformanceMonitor((NetPerformanceMonitor) ReflectUtils2.createInstance("com.mi.drariro.performance.DrariRoNetworkMonitor"));
      public boolean consoleLogEnabled;
      /**
       * Passed to NetMonitorFactory; it has no effect when the options carry no performance
       * monitor.
       */
      public boolean monitorEnabled = false;
   }
}
