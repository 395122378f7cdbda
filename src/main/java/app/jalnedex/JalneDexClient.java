/*
 * Keeps one server connection for this client id by racing up to four transport clients against
 * candidate addresses, promoting the first whose handshake succeeds and then logging in on it. A
 * Handler on the worker looper runs the connection flows one at a time: message 0 starts a
 * connection (direct to a cached address when possible, else racing), message 1 races again after
 * a backoff, and message 2 pings the configured domain and keeps polling until the network looks
 * usable. Each transport client carries a ConnectCallback whose handshake, disconnect and failure
 * events move connectState and pick the next candidate. Connection and login state is shared
 * across threads and guarded by this object's monitor, which waitForAutoLogin waits on and the
 * handshake and disconnect paths notify.
 */
package app.jalnedex;

import com.mi.drariro.kv.KvStoreImpl;

import com.mi.drariro.kv.KvPreferences;

import java.util.concurrent.ConcurrentHashMap;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.ConnectionClosedByNetException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.EmptyException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.data.HttpResponse;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.PingData;
import com.mi.drariro.sdk.data.PublicKey;
import com.mi.drariro.sdk.data.PublicKeySet;
import com.mi.drariro.sdk.data.RequestBuilder;
import com.mi.drariro.sdk.data.ServerProfile;
import com.mi.drariro.sdk.data.ServerProfileSet;
import com.mi.drariro.sdk.data.ServerStatus;
import com.mi.drariro.sdk.exception.ConnectException;
import com.mi.drariro.sdk.exception.ConnectTimeoutException;
import com.mi.drariro.sdk.proto.SystemPacketProto;
import com.mi.drariro.sdk.utils.DrariRoConvertUtils;

import app.channel.JalneDexCall;
import app.connect.CallEventListener;
import app.connect.Interceptor2;
import app.connect.LinkRequest2;
import app.log2.LoggerRegistry;
import logging.Logger2;
import app.drariro.EmptyCallback;
import app.drariro.FileUtils;
import app.drariro.DrariRoCallDispatcher;
import app.drariro.DrariRoDataHelper;
import app.drariro.SecuredRequest;
import app.runtime.AppForegroundMonitor;
import app.runtime.DeviceInfo2;
import app.runtime.IdGenerator;
import app.runtime.ReflectUtils2;
import app.server.ServerPorts;
import drariro.cache.KvStoreRegistry;
import drariro.callback.AutoLoginListener;
import drariro.client.ConnectFailedNotifyTask;
import drariro.client.ConnectingNotifyTask;
import drariro.client.DisconnectedNotifyTask;
import drariro.client.ProxyDrariRoClient;
import drariro.secret.AbstractSecret;
import drariro.secret.DrariRoSecretHelper;
import drariro.secret.Secret;
import drariro.secret.UserSecret;
import net.calnovan.NetUtils2;
import netstate.NetStateManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uses the base class's listener, options, retryCount and loginStatus. retryCount holds the code
 * of the last listener notification, and each notification below checks it first, so the same
 * notice is not sent twice in a row until a different code is recorded.
 */
public final class JalneDexClient extends BaseDrariRoClient {

    /**
     * Holds the candidate address lists: serverProfiles feeds racing and fallbackProfiles feeds
     * direct connects, and both are consumed from the front as clients are started.
     */
    public final ServerAddressProvider profileStore;

    /**
     * Transport clients started by startClient and not yet settled. It is a concurrent set because
     * connection callbacks add and remove entries on other threads while disconnectAll and
     * onHandshakeFinish iterate it.
     */
    public final Set<app.drariro.JalneDexClient> racingClients = ConcurrentHashMap.newKeySet();

    /**
     * The client whose handshake won. It is set in onHandshakeFinish and cleared by disconnectAll,
     * and callbacks compare against it to tell events of the live connection from those of a
     * losing racer.
     */
    public volatile app.drariro.JalneDexClient currentClient;

    /**
     * Passed to every started client as its send interceptor, so onConnectionState can resend
     * calls held while no connection was live on the winning client.
     */
    public final DrariRoCallDispatcher callDispatcher;

    /**
     * Id generator shared by every client built in startClient, so sequence numbers keep counting
     * across reconnects and racing clients.
     */
    public final AtomicInteger connectionSeq;

    /**
     * Connection state, set at these transitions: 1 while connecting or reconnecting, 2 after a
     * successful handshake, 3 after disconnectAll, 5 when a short connection runs out of
     * candidates, and 6 when a long connection runs out with no network. The disconnect callbacks
     * set 0, 4 and 7.
     */
    public volatile int connectState = 0;

    /**
     * Login progress on the current connection: -1 after a disconnect or heartbeat loss, 0 while
     * fastLogin runs, 1 after a successful account login, 2 after the channel login has finished.
     */
    public volatile int loginPhase = -1;

    /**
     * Helper of the latest login attempt; newLoginHelper cancels the previous one before replacing
     * it.
     */
    public volatile LoginHelper loginHelper;

    /**
     * Status left by the last account login. onHandshakeFinish publishes it through
     * updateLoginStatus after fastLogin returns, then clears it.
     */
    public volatile LoginStatus pendingLoginStatus;

    /**
     * 1 selects account login with the stored credentials and 2 the channel login. updateLoginInfo
     * switches to 1; a failed account login and logoutInternal2 switch back to 2.
     */
    public volatile int loginMode = 2;

    /**
     * Credentials written by updateLoginInfo and set to "" on account logout. fastLogin copies
     * them into the primary secret before sending the login request.
     */
    public volatile String userId;

    public volatile String serviceToken;

    /**
     * Passed to the account login request; updateLoginInfo and account logout reset it to null.
     */
    public volatile byte[] loginKey;

    public volatile String security;

    /**
     * fastLoginExtra from updateLoginInfo, passed as the account-login flag of the login request.
     */
    public volatile boolean accountLogin = true;

    /**
     * Login status read by waitForAutoLogin. In this class, LOGINED is written here only by a
     * successful account login in fastLogin.
     */
    public volatile LoginStatus loginStatus2 = LoginStatus.UNLOGIN;

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Asked by callAutoLogin to log in when any stored credential is empty.
     */
    public AutoLoginListener autoLoginListener;

    /**
     * Bound to the worker looper, so messages 0, 1 and 2, including the blocking ping and HTTP
     * check, run one after another on that thread.
     */
    public final Handler handler;

    /**
     * Counts pings that found the domain reachable since the last successful login. From the
     * fourth such ping on, racing gives way to scheduleReconnect.
     */
    public final AtomicInteger reachableCount = new AtomicInteger(0);

    /**
     * Counts polling rounds of message 2 with the domain unreachable. At 3 an HTTP check runs, and
     * a failed check resets the count to 0.
     */
    public final AtomicInteger httpFailCount = new AtomicInteger(0);

    /**
     * Attempt counter behind scheduleReconnect's growing delay; reset to 0 after a successful
     * login.
     */
    public final AtomicInteger retryCount2 = new AtomicInteger(0);

    /**
     * Set to UNAVAILABLE by handleServerStatus(true) and back to AVAILABLE after a successful
     * login. While it is UNAVAILABLE, a reachable ping leads to a delayed reconnect instead of
     * racing.
     */
    public volatile ServerStatus serverStatus = ServerStatus.AVAILABLE;

    /**
     * True while connecting straight to fallbackProfiles entries. handleConnectFail then tries the
     * next fallback instead of the next racing candidate.
     */
    public final AtomicBoolean directConnecting = new AtomicBoolean(false);

    /**
     * Builds the address store, dispatcher and id generator before the handler, whose callback
     * reads all three.
     */
    public JalneDexClient(@NonNull DrariRoOptions drariRoOptions, @NonNull List<Interceptor2> interceptors,
                          @NonNull List<CallEventListener.EventListenerFactory> factories,
                          @NonNull JalneDexCallback drariRoClientStateListener) {
        super(drariRoOptions, interceptors, factories, drariRoClientStateListener);
        profileStore = new ServerAddressProvider(drariRoOptions);
        profileStore.serverProfiles.clear();
        profileStore.collectIpsFromConfig();
        callDispatcher = new DrariRoCallDispatcher(drariRoOptions);
        connectionSeq = new AtomicInteger(0);
        // Each message carries the current apn in obj, except message 0, which reads the apn
        // itself.
        handler = new Handler(NetUtils2.getWorkerLooper(), new Handler.Callback() {

            @Override
            public final boolean handleMessage(@NonNull Message msg) {
                boolean result = true;
                String apn;
                switch (msg.what) {
                    // Message 0 starts a fresh connection for the network the device is on now.
                    case 0:
                        // Marks connecting, so failure events from ConnectCallback go through
                        // handleConnectFail.
                        connectState = 1;
                        LoggerRegistry.getLogger(options.getId()).d("JalneDex",
                                "connectInternal...current netState:" + NetStateManager.getInstance().getNetState());
                        apn = DeviceInfo2.getNetworkState();
                        // fallbackProfiles is rebuilt here, so the only entry a direct connect can
                        // use is a verified recent address.
                        profileStore.fallbackProfiles.clear();
                        // The recent address is used only if it also appears among the handshake
                        // addresses stored for the same apn. If the recent address is A and the
                        // stored handshake list is [B, C], A is dropped and this round races
                        // instead.
                        ServerProfile recentIp = profileStore.loadRecentIp(apn);
                        if (recentIp != null) {
                            String ip = recentIp.getServerIp();
                            // 判断有没有缓存的ip
                            boolean recentIsHandshakeIp = false;
                            if (!TextUtils.isEmpty(ip)) {
                                List<ServerProfile> handshakeIps = profileStore.loadHandshakeIps(apn);
                                if (handshakeIps != null && !handshakeIps.isEmpty()) {
                                    for (ServerProfile handshakeIp : handshakeIps) {
                                        if (TextUtils.equals(ip, handshakeIp.getServerIp())) {
                                            recentIsHandshakeIp = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (recentIsHandshakeIp) {
                                // 存了缓存 也是握手ip 记录下最新连接上的ip
                                profileStore.fallbackProfiles.add(recentIp);
                            }
                        }
                        // With a usable fallback, connect directly. Otherwise rebuild
                        // serverProfiles from the shuffled handshake and backup lists plus the
                        // configured addresses, and race.
                        if (profileStore.hasProfiles()) {
                            // 存缓存 或者 握手ip 直连
                            directConnect(apn, true);
                        } else {
                            // 已经无效
                            directConnecting.getAndSet(false);
                            profileStore.serverProfiles.clear();
                            profileStore.addShuffledProfiles(profileStore.loadHandshakeIps(apn), profileStore.loadBackupIps(apn));
                            profileStore.collectIpsFromConfig();
                            LoggerRegistry.getLogger(options.getId()).i("JalneDex", "connect...startRacing,do racing first time.");
                            startRacing(apn);
                        }
                        break;
                    // Message 1, queued by scheduleReconnect after its delay, races whatever
                    // candidates serverProfiles holds for the carried apn.
                    case 1:
                        apn = (String) msg.obj;
                        startRacing(apn);
                        break;
                    // Message 2 pings the domain. Depending on the result and the counters, it
                    // then races, backs off, or queues another poll.
                    case 2:
                        apn = (String) msg.obj;
                        // The domain comes from the IP config when one is set, else from the
                        // options. An empty domain is kept as "" so the command string can still
                        // be built.
                        String domain = profileStore.options.getIpConfig() != null ?
                                profileStore.options.getIpConfig().getDomain() : profileStore.options.getDomain();
                        if (TextUtils.isEmpty(domain)) {
                            domain = "";
                        }
                        StringBuilder pingStringWriter = null;
                        StringBuilder pingNormalStringWriter = null;
                        BufferedReader errorInputStream = null;
                        DataOutputStream dataOutputStreamWriter = null;
                        Process process = null;
                        BufferedReader pingStream = null;
                        try {
                            // Ping with 3 packets and a 2 second reply wait. The command goes into
                            // a shell's stdin followed by exit, so waitFor returns once ping has
                            // ended.
                            String cmd = "ping -c 3 -W 2 " + domain;
                            String lineSeparator = ReflectUtils2.lineSeparator;
                            process = Runtime.getRuntime().exec("sh", null, null);
                            // 实例流
                            dataOutputStreamWriter = new DataOutputStream(process.getOutputStream());
                            // 输入命令
                            dataOutputStreamWriter.write(cmd.getBytes(StandardCharsets.UTF_8));
                            // 输入换行符
                            dataOutputStreamWriter.writeBytes(lineSeparator);
                            // 输入退出命令
                            dataOutputStreamWriter.writeBytes("exit" + lineSeparator);
                            dataOutputStreamWriter.flush();
                            // Blocks the worker looper until the shell exits; stdout and stderr
                            // are read only afterwards.
                            process.waitFor();
                            // 获取输入流
                            pingNormalStringWriter = new StringBuilder();
                            pingStringWriter = new StringBuilder();
                            pingStream = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                            errorInputStream = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
                            // 读取输入流 正常
                            String line;
                            // Lines are joined with the platform line separator, with none after
                            // the last line.
                            if ((line = pingStream.readLine()) != null) {
                                pingNormalStringWriter.append(line);
                                while ((line = pingStream.readLine()) != null) {
                                    pingNormalStringWriter.append(ReflectUtils2.lineSeparator).append(line);
                                }
                            }
                            // 读取输入流 错误
                            if ((line = errorInputStream.readLine()) != null) {
                                // 判断是否包含数据
                                pingStringWriter.append(line);
                                while ((line = errorInputStream.readLine()) != null) {
                                    pingStringWriter.append(ReflectUtils2.lineSeparator).append(line);
                                }
                            }
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        } finally {
                            // 关闭流
                            if (dataOutputStreamWriter != null)
                                try {
                                    dataOutputStreamWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            if (pingStream != null) {
                                try {
                                    pingStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (errorInputStream != null) {
                                try {
                                    errorInputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (process != null) {
                                process.destroy();
                            }
                        }
                        // If the process could not start, both outputs stay empty and PingData
                        // receives "" for them.
                        String content = pingStringWriter == null ? "" : pingStringWriter.toString();
                        String normalContent = pingNormalStringWriter == null ? "" : pingNormalStringWriter.toString();
                        PingData pingData = new PingData(domain, normalContent, content);
                        // Reachability is decided by PingData from the captured stdout and stderr.
                        boolean reachable = pingData.isReachable();
                        LoggerRegistry.getLogger(options.getId()).i("JalneDex", "ping domain finish,reachable:" + reachable);
                        LoggerRegistry.getLogger(options.getId()).d("JalneDex", "ping domain:" + domain + " finished,reachable:" + reachable);
                        // Worked trace: with reachableCount at 0, 1 and 2 the ping leads to
                        // racing. The fourth reachable ping, seeing 3, calls scheduleReconnect
                        // instead, as does any reachable ping while serverStatus is UNAVAILABLE.
                        if (reachable) {
                            int reachableCount = JalneDexClient.this.reachableCount.get();
                            if (reachableCount < 3 && serverStatus != ServerStatus.UNAVAILABLE) {
                                startRacing(apn);
                            } else {
                                scheduleReconnect(apn);
                                LoggerRegistry.getLogger(options.getId()).i("JalneDex",
                                        "already racing " + reachableCount + " times,maybe a problem with drariro server.");
                            }
                            // Incremented after the decision, so the check above sees the count
                            // from before this ping.
                            JalneDexClient.this.reachableCount.incrementAndGet();
                        } else {
                            boolean needPolling = true;
                            // Trace: rounds one to three find httpFailCount at 0, 1 and 2, poll
                            // again and raise it to 3. Round four runs the HTTP check; if that
                            // fails the count is reset to 0 and then raised to 1, so the next
                            // check comes three rounds later.
                            if (JalneDexClient.this.httpFailCount.get() >= 3) {
                                long currentTime = System.currentTimeMillis();
                                String content3 = "";
                                // The time parameter makes each URL distinct. Together with the
                                // no-cache header and the disabled caches below, this keeps a
                                // cached reply from passing the check.
                                String url = ReflectUtils2.decodedValue + "?time=" + currentTime;
                                HttpURLConnection urlConnection = null;
                                BufferedReader netInputStream = null;
                                int responseCode = -1;
                                try {
                                    urlConnection = (HttpURLConnection) new URL(url).openConnection();
                                    urlConnection.setRequestMethod("GET");
                                    // Connect and read each wait at most 3 seconds, which bounds
                                    // how long this check holds the worker looper.
                                    urlConnection.setConnectTimeout(3000);
                                    urlConnection.setReadTimeout(3000);
                                    // 缓存
                                    urlConnection.addRequestProperty("Cache-Control", "no-cache");
                                    urlConnection.setUseCaches(false);
                                    urlConnection.setDefaultUseCaches(false);
                                    urlConnection.connect();
                                    responseCode = urlConnection.getResponseCode();
                                    // A non-200 reply leaves the body empty, so the content check
                                    // below fails for it.
                                    if (responseCode == 200) {
                                        netInputStream = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                                        StringBuilder content2 = new StringBuilder();
                                        String line;
                                        while ((line = netInputStream.readLine()) != null) {
                                            content2.append(line);
                                        }
                                        content3 = content2.toString();
                                    }
                                } catch (Throwable ignored) {
                                    ignored.printStackTrace();
                                } finally {
                                    if (netInputStream != null) {
                                        try {
                                            netInputStream.close();
                                        } catch (IOException ignored) {
                                        }
                                    }
                                    if (urlConnection != null) {
                                        urlConnection.disconnect();
                                    }
                                }
                                HttpResponse httpResponse = new HttpResponse(responseCode, content3);
                                String responseResult = httpResponse.getResult();
                                // Only a 200 reply whose body contains "drariro.test" counts as a
                                // working network; racing then starts and polling stops.
                                // responseCode stays -1 when the request threw before a status
                                // arrived.
                                if (httpResponse.isSuccessful() && responseResult.contains("drariro.test")) {
                                    LoggerRegistry.getLogger(options.getId()).i("JalneDex", "current http net is reachable.");
                                    startRacing(apn);
                                    needPolling = false;
                                } else {
                                    JalneDexClient.this.httpFailCount.getAndSet(0);
                                    LoggerRegistry.getLogger(options.getId()).i("JalneDex", "current http net is not reachable.");
                                }
                            }
                            // Polling continues unless the HTTP check succeeded. Any pending
                            // message 2 is replaced with one due 2500 ms later, so at most one
                            // poll is queued.
                            if (needPolling) {
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = apn;
                                JalneDexClient.this.handler.removeMessages(2);
                                JalneDexClient.this.handler.sendMessageDelayed(message, 2500L);
                                JalneDexClient.this.httpFailCount.incrementAndGet();
                            }
                        }
                        break;
                }
                return result;
            }
        });
    }

    /**
     * Runs the login sequence on a newly promoted client. It returns 1 for a successful channel
     * login or account login, 2 when the channel login failed or the client is gone, 3 when
     * cancelled or no status came back, and 4 when the account login reported UNLOGIN. The first
     * locked block resets login state and replaces the helper, which cancels the previous attempt.
     * With loginMode 2 only the channel login runs. With loginMode 1 the account login runs first,
     * and any result other than LOGINED or UNLOGIN falls back to the channel login.
     */
    public static int fastLogin(JalneDexClient self, app.drariro.JalneDexClient client) {
        LoginStatus status = null;
        int result = 1;
        LoginHelper loginHelper;
        synchronized (self) {
            LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLoginSync0 lock start.");
            // busy is set only when an account login is about to run.
            boolean busy = self.loginMode == 1;
            self.busy.getAndSet(busy);
            client.setLongConnection(!self.isAvailable());
            self.loginPhase = 0;
            if (self.loginMode == 1) {
                self.loginStatus2 = LoginStatus.LOGINING;
            }
            // Done while holding this object's monitor, so a concurrent fastLogin cannot
            // interleave its helper replacement with this state reset.
            loginHelper = self.newLoginHelper(client);
            LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLoginSync0 lock end.");
        }
        if (self.loginMode == 2) {
            result = LoginHelper.loginWithRetry(loginHelper);
            // A cancelled helper means a newer attempt has taken over, so it must not touch the
            // shared login state.
            if (!loginHelper.cancelled) {
                synchronized (self) {
                    LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLoginSync1 lock start.");
                    self.loginStatus2 = LoginStatus.UNLOGIN;
                    self.pendingLoginStatus = null;
                    self.loginPhase = 2;
                    LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLoginSync1 lock end.");
                }
            }
        } else {
            // LOGINING is published before the request is built.
            self.updateLoginStatus(LoginStatus.LOGINING);
            LoggerRegistry.getLogger(self.options.getId()).d("JalneDex",
                    "fastLogin start..." +
                            "userId:" + self.userId
                            + ",token:" + (TextUtils.isEmpty(self.serviceToken) ? "" : "***")
                            + ",security:" + (TextUtils.isEmpty(self.security) ? "" : "***")
                            + ",isAccountLogin:" + self.accountLogin);
            // The credentials are copied to locals once, so a concurrent updateLoginInfo cannot
            // mix values of two accounts into one request.
            String userId = self.userId;
            String serviceToken = self.serviceToken;
            String security = self.security;
            byte[] loginKey = self.loginKey;
            boolean isAccountLogin = self.accountLogin;
            SecuredRequest fastLoginRequest;
            PacketData packetData;
            try {
                app.drariro.JalneDexClient linkClient = loginHelper.client;
                if (linkClient != null && !loginHelper.cancelled) {
                    // isClientGone is checked again between steps because the connection can drop
                    // while the request is built or executed. Each such check turns a lost client
                    // into REQ_FAILED.
                    if (loginHelper.isClientGone()) {
                        status = LoginStatus.REQ_FAILED;
                    } else {
                        // The account credentials go into the primary secret, and clientMode is
                        // set to 1, before the request is built with that secret.
                        DrariRoDataHelper drariRoDataHelper = linkClient.dataHelper.options.getDrariRoDataHelper();
                        DrariRoSecretHelper helper = ((UserSecret) linkClient.dataHelper.getPrimaryClient()).helper;
                        synchronized (helper) {
                            helper.userId = userId;
                        }
                        DrariRoSecretHelper helper2 = ((UserSecret) linkClient.dataHelper.getPrimaryClient()).helper;
                        synchronized (helper2) {
                            helper2.serviceToken = serviceToken;
                        }
                        ((UserSecret) linkClient.dataHelper.getPrimaryClient()).setSecurity(security);
                        drariRoDataHelper.clientMode.getAndSet(1);
                        LinkRequest2 linkRequest;
                        // The request is created and stored while holding the helper's monitor,
                        // which newLoginHelper also holds when it reads fastLoginRequest to cancel
                        // it.
                        synchronized (loginHelper) {
                            linkRequest = RequestBuilder.createRealNameFastLogin(loginKey, isAccountLogin, linkClient.clientId);
                            fastLoginRequest = loginHelper.fastLoginRequest = new SecuredRequest(linkClient, linkRequest, true, linkClient.dataHelper.getPrimaryClient());
                        }
                        if (loginHelper.isClientGone()) {
                            status = LoginStatus.REQ_FAILED;
                        } else {
                            // execute blocks until the reply arrives. A null PacketData counts as
                            // a failed request.
                            packetData = FileUtils.toPacketData(fastLoginRequest.execute());
                            if (loginHelper.isClientGone()) {
                                status = LoginStatus.REQ_FAILED;
                            } else if (packetData == null) {
                                // When cancelled, status stays null, which becomes result 3 below.
                                status = !loginHelper.cancelled ? LoginStatus.REQ_FAILED : status;
                            } else {
                                int mnsCode = packetData.getMnsCode();
                                byte[] data = packetData.getData();
                                // Code 0 with a body is parsed as the login reply. A non-zero code
                                // goes through mapRetCodeToStatus: for example, 100 gives
                                // SERVICE_TOKEN_EXPIRED, which leads to the channel fallback
                                // below.
                                if (mnsCode == 0) {
                                    if (data == null) {
                                        status = !loginHelper.cancelled ? LoginStatus.DATA_ERROR : status;
                                    } else {
                                        status = loginHelper.handleFastLoginResponse(linkClient, mnsCode, data);
                                    }
                                } else {
                                    status = loginHelper.mapRetCodeToStatus(mnsCode);
                                }
                            }
                        }
                    }
                }
            } catch (CoreException coreException) {
                // A transport error counts as REQ_FAILED unless the attempt was cancelled, in
                // which case status stays null.
                if (!loginHelper.cancelled) {
                    status = LoginStatus.REQ_FAILED;
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
                // Any other error yields UNKNOWN, which also takes the channel fallback path.
                status = LoginStatus.UNKNOWN;
            }
            LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLogin end..." +
                    "status:" + status);
            // Mapping: cancelled or no status gives 3, UNLOGIN (codes 110 and 119) gives 4,
            // LOGINED keeps result 1, and every other status switches to the channel login.
            if (loginHelper.cancelled) {
                result = 3;
            } else if (status == null) {
                result = 3;
            } else if (status == LoginStatus.UNLOGIN) {
                result = 4;
            } else if (status == LoginStatus.LOGINED) {
                // loginPhase 1 marks a finished account login; logoutInternal2 and updateLoginInfo
                // test for it.
                synchronized (self) {
                    LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLoginSync2 lock start.");
                    self.loginStatus2 = status;
                    self.pendingLoginStatus = status;
                    self.loginPhase = 1;
                    LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLoginSync2 lock end.");
                }
            } else {
                // On failure, the failed status is kept for publishing, loginMode returns to 2,
                // and busy is cleared before the channel login runs with the same helper.
                synchronized (self) {
                    LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLoginSync3 lock start.");
                    self.loginStatus2 = status;
                    self.pendingLoginStatus = status;
                    self.loginMode = 2;
                    boolean busy = self.loginMode == 1;
                    self.busy.getAndSet(busy);
                    client.setLongConnection(!self.isAvailable());
                    LoggerRegistry.getLogger(self.options.getId()).d("JalneDex", "fastLoginSync3 lock end.");
                }
                // The result becomes whatever the channel login returns.
                result = LoginHelper.loginWithRetry(loginHelper);
                if (!loginHelper.cancelled) {
                    synchronized (self) {
                        self.loginPhase = 2;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Detaching the callback first keeps this client's disconnect from reaching its
     * ConnectCallback and starting failure handling.
     */
    public static void disconnectClient(JalneDexClient self, app.drariro.JalneDexClient client) {
        if (client != null) {
            client.callback = null;
            client.disconnect(true, null);
        }
    }

    /**
     * Cancels the current helper, and any channel or account request it has in flight, before
     * installing a fresh helper for the given client. The older attempt stops changing shared
     * state once it next checks cancelled. The cancel runs while holding the old helper's monitor,
     * the same lock held when those requests are created and stored. Callers in this class invoke
     * it while holding this object's monitor.
     */
    @NonNull
    public final LoginHelper newLoginHelper(@NonNull app.drariro.JalneDexClient client) {
        if (loginHelper != null) {
            LoginHelper oldHelper = loginHelper;
            if (!oldHelper.cancelled) {
                synchronized (oldHelper) {
                    oldHelper.cancelled = true;
                    JalneDexCall channelCall = oldHelper.channelRequest;
                    if (channelCall != null) {
                        channelCall.cancel();
                    }
                    JalneDexCall fastLoginCall = oldHelper.fastLoginRequest;
                    if (fastLoginCall != null) {
                        fastLoginCall.cancel();
                    }
                }
            }
        }
        loginHelper = new LoginHelper(client);
        return loginHelper;
    }

    /**
     * State of one login attempt on one client: its two in-flight requests, kept so they can be
     * cancelled, and a cancelled flag that each step checks before writing secrets, tokens or
     * login status.
     */
    public static final class LoginHelper {

        public final app.drariro.JalneDexClient client;

        public SecuredRequest fastLoginRequest;

        public SecuredRequest channelRequest;

        /**
         * volatile because newLoginHelper sets it on another thread while the login thread reads
         * it.
         */
        public volatile boolean cancelled;

        public LoginHelper(app.drariro.JalneDexClient client) {
            this.client = client;
        }

        /**
         * Runs the channel login once, then retries up to three times while it fails, the helper
         * is not cancelled and the client is still connected. Each retry is followed by a random
         * sleep of 0 to 999 ms. Returns 3 if cancelled, 1 on success and 2 otherwise; for example,
         * four failed attempts return 2 after at most about 3 seconds of sleeping.
         */
        public static int loginWithRetry(LoginHelper loginHelper) {
            // A missing or disconnected client fails at once without any request being sent.
            if (loginHelper.isClientGone()) return 2;
            boolean channelSuccess = loginHelper.channelFastLogin();
            int retryCount = 0;
            while (!channelSuccess && retryCount < 3 && !loginHelper.cancelled && !loginHelper.isClientGone()) {
                channelSuccess = loginHelper.channelFastLogin();
                retryCount++;
                try {
                    Thread.sleep((int) (Math.random() * 1000 + 0));
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
            }
            return loginHelper.cancelled ? 3 : channelSuccess ? 1 : 2;
        }

        /**
         * True for a missing client or one whose connection is down; checked before and after each
         * blocking login step.
         */
        public final boolean isClientGone() {
            return client == null || !client.isConnected();
        }

        /**
         * Sends one channel login request built from the secondary secret and its privacy key. It
         * returns true only when handleChannelResponse accepts a code-0 reply. A reply without
         * data, a cancelled helper, or any thrown error gives false, which loginWithRetry counts
         * as a failed attempt.
         */
        public final boolean channelFastLogin() {
            boolean success = false;
            try {
                app.drariro.JalneDexClient linkClient = this.client;
                if (linkClient != null && !cancelled) {
                    // clientMode 2 is set before the request, the counterpart of clientMode 1 in
                    // the account login.
                    linkClient.dataHelper.options.getDrariRoDataHelper().clientMode.getAndSet(2);
                    SecuredRequest request;
                    // The request is built and stored while holding this helper's monitor, so
                    // newLoginHelper can find it and cancel it.
                    synchronized (this) {
                        AbstractSecret channelSecret = (AbstractSecret) linkClient.dataHelper.getSecondaryClient();
                        String key;
                        // privacyKey is read while holding the secret's own monitor.
                        synchronized (channelSecret) {
                            key = channelSecret.privacyKey;
                        }
                        LinkRequest2 linkRequest = RequestBuilder.createChannelFastLogin(key, linkClient.getDeviceInfo());
                        request = this.channelRequest = new SecuredRequest(linkClient, linkRequest, true,
                                linkClient.dataHelper.getSecondaryClient());
                    }
                    PacketData packetData = FileUtils.toPacketData(request.execute());
                    if (packetData != null && packetData.getData() != null) {
                        int mnsCode = packetData.getMnsCode();
                        byte[] data = packetData.getData();
                        // A helper cancelled while execute was running discards the reply.
                        if (cancelled) {
                            return false;
                        }
                        success = handleChannelResponse(linkClient, mnsCode, data);
                    }
                    return success;
                }
                return false;
            } catch (Throwable ignored) {
                ignored.printStackTrace();
                return false;
            }
        }

        /**
         * Applies a channel login reply and returns true only for code 0 on a helper that is not
         * cancelled. Code 0 stores the B2 token pair, sets the wid as the secondary helper's
         * userId, and marks the client logged in. Code 129 replaces the stored channel public keys
         * and code 223 deletes the current one; both return false so loginWithRetry tries again
         * with the newly selected key. Every other code returns false.
         */
        public final boolean handleChannelResponse(@NonNull app.drariro.JalneDexClient client, int retCode, byte[] data) throws InvalidProtocolBufferException {
            if (retCode == 0) {
                SystemPacketProto.MnsCmdChannelRsp channelRsp = SystemPacketProto.MnsCmdChannelRsp.parseFrom(data);
                // The token pair is saved only when both parts are present.
                if (!cancelled && channelRsp.hasB2() && channelRsp.getB2() != null
                        && channelRsp.hasGTKEYB2() && channelRsp.getGTKEYB2() != null) {
                    Secret shadowSecret = client.dataHelper.getSecondaryClient();
                    byte[] b2 = channelRsp.getB2().toByteArray();
                    byte[] gtKeyB2 = channelRsp.getGTKEYB2().toByteArray();
                    ((AbstractSecret) shadowSecret).helper.saveB2Tokens(b2, gtKeyB2);
                }
                if (!cancelled && channelRsp.hasWid()) {
                    Secret shadowSecret = client.dataHelper.getSecondaryClient();
                    // The wid is stored as its decimal string.
                    String wid = String.valueOf(channelRsp.getWid());
                    DrariRoSecretHelper helper = ((AbstractSecret) shadowSecret).helper;
                    synchronized (helper) {
                        helper.userId = wid;
                    }
                }
                if (!cancelled) {
                    client.loggedIn.getAndSet(true);
                }
                return !cancelled;
            }
            // Code 129 carries the full key list for the store of the secret's accountId. An empty
            // list removes the stored key set; otherwise a newly built set replaces it.
            if (retCode == 129) {
                SystemPacketProto.MnsCmdChannelNewPubKeyRsp pubKeySet = SystemPacketProto.MnsCmdChannelNewPubKeyRsp.parseFrom(data);
                int count = pubKeySet.getPubInfoCount();
                LoggerRegistry.getLogger(client.clientId).d("JalneDex",
                        "handleFastChannel...public key updated." + count);
                Secret shadowSecret = client.dataHelper.getSecondaryClient();
                List<SystemPacketProto.PublicKeyInfo> pubInfoList = pubKeySet.getPubInfoList();
                AbstractSecret secret = (AbstractSecret) shadowSecret;
                if (pubInfoList != null) {
                    KvPreferences store = KvStoreRegistry.getStore(secret.helper.accountId);
                    if (pubInfoList.size() == 0) {
                        KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) ((KvStoreImpl) store).edit();
                        editor.removeKey("channel_public_key");
                        editor.apply();
                    } else {
                        PublicKeySet set = new PublicKeySet();
                        for (SystemPacketProto.PublicKeyInfo info : pubInfoList) {
                            try {
                                // Entries missing an id or a key are skipped, and an entry that
                                // throws is logged without stopping the loop. For example, three
                                // entries with one lacking a key store a set of two.
                                if (info.hasKeyId() && info.hasPublicKey()) {
                                    set.add(new PublicKey(String.valueOf(info.getKeyId()),
                                            new String(info.getPublicKey().toByteArray(), StandardCharsets.UTF_8)));
                                }
                            } catch (Exception e1) {
                                LoggerRegistry.getLogger(secret.helper.accountId)
                                        .e(secret.getClass().getSimpleName(), "updatePublicKey error:%s", e1.toString());
                            }
                        }
                        KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) ((KvStoreImpl) store).edit();
                        editor.putParcelableValue("channel_public_key", set);
                        editor.apply();
                        // selectPublicKey runs after the store is written, so it chooses from the
                        // new set.
                        secret.selectPublicKey();
                    }
                }
                return false;
            }
            if (retCode == 223) {
                LoggerRegistry.getLogger(client.clientId).d("JalneDex",
                        "handleFastChannel...delete public key.");
                AbstractSecret secret = (AbstractSecret) client.dataHelper.getSecondaryClient();
                // The key to delete is matched by the helper's serviceToken as id and its security
                // as value, with null replaced by "".
                String keyId = secret.helper.serviceToken;
                String keyValue = secret.helper.security;
                PublicKey publicKey = new PublicKey(keyId == null ? "" : keyId, keyValue == null ? "" : keyValue);
                KvPreferences store = KvStoreRegistry.getStore(secret.helper.accountId);
                Parcelable.Creator<PublicKeySet> creator = PublicKeySet.CREATOR;
                KvStoreImpl kvStore = (KvStoreImpl) store;
                PublicKeySet set = (PublicKeySet) kvStore.getParcelable("channel_public_key", creator);
                // If nothing is stored yet, the removal is skipped.
                if (set != null) {
                    try {
                        set.remove(publicKey);
                    } catch (Exception e2) {
                        LoggerRegistry.getLogger(secret.helper.accountId)
                                .e(secret.getClass().getSimpleName(), "deletePublicKey error:%s", e2.toString());
                    }
                }
                KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) kvStore.edit();
                editor.putParcelableValue("channel_public_key", set);
                editor.apply();
                secret.selectPublicKey();
            }
            return false;
        }

        /**
         * Maps a non-zero login reply code to a LoginStatus. It returns null whenever the helper
         * is cancelled, which fastLogin reports as result 3. Code 0 also yields null, since
         * fastLogin handles 0 itself. Unlisted codes give UNKNOWN, and 110 and 119 give UNLOGIN,
         * which fastLogin turns into result 4.
         */
        public final LoginStatus mapRetCodeToStatus(int retCode) {
            switch (retCode) {
                case 0:
                    return null;
                case 102:
                    return !cancelled ? LoginStatus.KICKED_BY_SERVER : null;
                case 100:
                    return !cancelled ? LoginStatus.SERVICE_TOKEN_EXPIRED : null;
                case 213:
                    return !cancelled ? LoginStatus.SERVER_INTERNAL_ERROR : null;
                // Besides returning B2_TOKEN_EXPIRED, code 101 clears the B2 tokens stored in the
                // primary secret.
                case 101:
                    if (!cancelled) {
                        ((UserSecret) client.dataHelper.options.getDrariRoDataHelper().getPrimaryClient()).helper.clearB2Tokens();
                    }
                    return !cancelled ? LoginStatus.B2_TOKEN_EXPIRED : null;
                case 109:
                    return !cancelled ? LoginStatus.BIZ_TIMEOUT : null;
                case 119:
                case 110:
                    return !cancelled ? LoginStatus.UNLOGIN : null;
                default:
                    return !cancelled ? LoginStatus.UNKNOWN : null;
            }
        }

        /**
         * Applies a code-0 account login reply. It saves the B2 token pair in the primary secret,
         * stores the SUID under "real_name_suid" in the client's store, restarts the heartbeat in
         * link mode 0, and marks the client logged in. Returns LOGINED, or null when cancelled or
         * for any non-zero code.
         */
        @Nullable
        public final LoginStatus handleFastLoginResponse(@NonNull app.drariro.JalneDexClient client, int retCode, @NonNull byte[] data) throws InvalidProtocolBufferException {
            if (retCode == 0) {
                SystemPacketProto.MnsCmdFastloginRsp fastloginRsp = SystemPacketProto.MnsCmdFastloginRsp.parseFrom(data);
                if (!cancelled && fastloginRsp.hasB2() && fastloginRsp.getB2() != null
                        && fastloginRsp.hasGTKEYB2() && fastloginRsp.getGTKEYB2() != null) {
                    Secret secret = client.dataHelper.getPrimaryClient();
                    byte[] b2 = fastloginRsp.getB2().toByteArray();
                    byte[] gtKeyB2 = fastloginRsp.getGTKEYB2().toByteArray();
                    ((UserSecret) secret).helper.saveB2Tokens(b2, gtKeyB2);
                }
                if (!cancelled && fastloginRsp.hasSUID()) {
                    KvPreferences.KvEditor prefsEditor = ((KvStoreImpl) KvStoreRegistry.getStore(client.clientId)).edit();
                    String suid = fastloginRsp.getSUID();
                    KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) prefsEditor;
                    editor.putStringValue("real_name_suid", suid);
                    editor.apply();
                }
                // In link mode 0 the heartbeat is stopped and restarted only for a connected long
                // connection, so a short connection is left with it stopped.
                if (!cancelled && client.dataHelper.options.getLinkMode() == 0) {
                    client.heartBeatTask.stop();
                    if (client.isConnected() && client.longConnection) {
                        client.heartBeatTask.start();
                    }
                }
                if (!cancelled) {
                    client.loggedIn.getAndSet(true);
                }
                return !cancelled ? LoginStatus.LOGINED : null;
            }
            return null;
        }
    }

    /**
     * Reports the connection to the listener once per type, recording code 3 for type 2 and 4 for
     * any other type, then points the dispatcher at the client's connection. If the dispatcher was
     * inactive, every non-cancelled call in callsBySeqId, then in pendingCalls, is sent again on
     * that connection before the dispatcher is marked active. onHandshakeFinish passes loginMode
     * as the type.
     */
    public final void onConnectionState(app.drariro.JalneDexClient realClient, int type) {
        if (type == 2) {
            if (retryCount.get() != 3) {
                listener.onConnected(type);
                retryCount.getAndSet(3);
            }
        } else if (retryCount.get() != 4) {
            listener.onConnected(type);
            retryCount.getAndSet(4);
        }
        // Nothing is resent unless the client is still connected at this point.
        if (this.callDispatcher != null && realClient != null && realClient.isConnected()) {
            DrariRoCallDispatcher dispatcher = this.callDispatcher;
            // currentConnection is set while holding the dispatcher's monitor, the same lock
            // notifyDisconnected holds when it clears it.
            synchronized (dispatcher) {
                dispatcher.currentConnection = realClient.connection;
            }
            if (dispatcher.currentConnection != null && dispatcher.inactive.get()) {
                Logger2 logger = LoggerRegistry.getLogger(dispatcher.clientId);
                int size = dispatcher.callsBySeqId.size();
                logger.d("DrariRoCallDispatcher", "notifyConnected...current call count:" + (dispatcher.pendingCalls.size() + size));
                for (Map.Entry<String, JalneDexCall> entry : dispatcher.callsBySeqId.entrySet()) {
                    JalneDexCall call = entry.getValue();
                    if (call != null && !call.canceled) {
                        dispatcher.send(dispatcher.currentConnection, call, false);
                    }
                }
                for (JalneDexCall call : dispatcher.pendingCalls) {
                    if (call != null && !call.canceled) {
                        dispatcher.send(dispatcher.currentConnection, call, false);
                    }
                }
            }
            // Runs whether or not any calls were resent above.
            dispatcher.inactive.getAndSet(false);
        }
    }

    /**
     * With all three credentials present, the account login is rerun on the current connection.
     * Otherwise the AutoLoginListener is asked to log in.
     */
    public final void callAutoLogin() {
        synchronized (this) {
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "callAutoLogin lock start.");
            // The stored-credential path starts nothing unless a client is connected with
            // connectState 2.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(serviceToken) && !TextUtils.isEmpty(security)) {
                fastLoginIfConnected();
            } else {
                AutoLoginListener loginListener = this.autoLoginListener;
                if (loginListener != null) {
                    loginListener.onAutoLogin();
                } else {
                    LoggerRegistry.getLogger(options.getId()).d("JalneDex", "callAutoLogin call auto login,but OnAutoLoginListener is null.");
                }
            }
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "callAutoLogin lock end.");
        }
    }

    /**
     * Blocks a caller that needs a login until the login on the current connection finishes or
     * timeout milliseconds pass, then throws ConnectException unless loginStatus2 is LOGINED. A
     * timeout of 0 or less throws CallTimeoutException at once, and needRealLogin false returns
     * without checking anything.
     */
    public final void waitForAutoLogin(boolean needRealLogin, long timeout) throws IOException {
        if (!needRealLogin)
            return;
        if (timeout <= 0L)
            throw new CallTimeoutException(-1004, "waiting for connect timeout.");
        LoginStatus status = loginStatus2;
        if (status == LoginStatus.LOGINED) {
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "tryWaitingAutoLogin current is logined.");
            return;
        }
        LoggerRegistry.getLogger(options.getId()).d("JalneDex", "tryWaitingAutoLogin do auto login start, current LoginStatus:" + loginStatus2);
        synchronized (this) {
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "tryWaitingAutoLogin lock start.");
            // The status is checked again while holding the monitor, since the unlocked read above
            // may already be stale.
            if (loginStatus2 != LoginStatus.LOGINED) {
                // An attempt already in LOGINING is waited for rather than started a second time.
                if (loginStatus2 != LoginStatus.LOGINING) {
                    callAutoLogin();
                }
                try {
                    // wait releases this monitor, letting fastLogin and the callbacks take it.
                    // notifyAll comes from onHandshakeFinish after a login result of 1, from
                    // disconnectAll when active, and from a handshake arriving after a disconnect.
                    // The wait can also end at the timeout with no notification.
                    wait(timeout);
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
            }
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "tryWaitingAutoLogin lock end.");
        }
        LoggerRegistry.getLogger(options.getId()).d("JalneDex", "tryWaitingAutoLogin do auto login end, current LoginStatus:" + loginStatus2);
        // The outcome is judged only by loginStatus2, so a timeout and a failed login both throw
        // here.
        if (loginStatus2 != LoginStatus.LOGINED) {
            throw new ConnectException(-1024, "command need login,but login failed,status:" + loginStatus2);
        }
    }

    /**
     * Resets loginPhase and reports the disconnect to the listener once per kind, recording code 8
     * for active and 7 for passive. It then clears the dispatcher's connection, which stays empty
     * until onConnectionState sets the next one.
     */
    public final void notifyDisconnected(boolean active, boolean willReConnect, NetState currentNetState, IOException e) {
        synchronized (this) {
            loginPhase = -1;
        }
        if (active) {
            if (retryCount.get() != 8) {
                listener.onDisconnected(true, willReConnect, currentNetState, e);
                retryCount.getAndSet(8);
            }
        } else {
            if (retryCount.get() != 7) {
                listener.onDisconnected(false, willReConnect, currentNetState, e);
                retryCount.getAndSet(7);
            }
        }
        DrariRoCallDispatcher dispatcher = this.callDispatcher;
        if (dispatcher != null) {
            synchronized (dispatcher) {
                dispatcher.currentConnection = null;
            }
        }
    }

    /**
     * True while the foreground monitor has no stop pending, or when the options allow background
     * activity. The disconnect callbacks race again after a lost long connection only when this
     * holds.
     */
    public final boolean isBackgroundEnabled() {
        return !AppForegroundMonitor.instance.stopPending || options.isBackgroundActivityEnable();
    }

    /**
     * Ends the current login for reason and publishes reason through updateLoginStatus unless the
     * state shows nothing changes. An account login in progress or finished is torn down first:
     * the primary secret is cleared, a logoff request is sent without waiting, and the stored
     * credentials are wiped. After that, unless a channel login is current and mustFastLogin is
     * false, loginMode becomes 2 and, on a connected client, a new login task is started unless
     * isDisconnect is set.
     */
    public final void logoutInternal2(@NonNull LoginStatus reason, boolean mustFastLogin, boolean isDisconnect) {
        boolean should;
        synchronized (this) {
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "logoutInternal() lock start.");
            should = true;
            if (loginMode == 1 && (loginPhase == 0 || loginPhase == 1)) {
                ((UserSecret) options.getDrariRoDataHelper().getPrimaryClient()).helper.clear();
                app.drariro.JalneDexClient linkClient = currentClient;
                if (linkClient != null) {
                    linkClient.loggedIn.getAndSet(false);
                    linkClient.createCall(RequestBuilder.createRealNameLogoff(linkClient.clientId)).enqueue(new EmptyCallback());
                }
                userId = "";
                serviceToken = "";
                security = "";
                loginKey = null;
            }
            // With a channel login current, the status is updated only when it differs from
            // reason; a reason equal to the stored status makes the call change nothing.
            if (loginMode == 2 && (loginPhase == 0 || loginPhase == 2) && !mustFastLogin) {
                if (loginStatus.get() == reason.getStatus()) {
                    should = false;
                }
            } else {
                loginMode = 2;
                app.drariro.JalneDexClient linkClient = currentClient;
                // Without a connected client, the status is updated only when isDisconnect is set
                // and the stored status differs from reason.
                if (linkClient != null && connectState == 2) {
                    linkClient.loggedIn.getAndSet(false);
                    if (!isDisconnect) {
                        ExecutorService executorService = linkClient.getDispatcher().getExecutorService();
                        FastLoginTask fastLoginTask = new FastLoginTask(this, linkClient);
                        executorService.execute(fastLoginTask);
                    }
                } else if (!isDisconnect || loginStatus.get() == reason.getStatus()) {
                    should = false;
                }
            }
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "logoutInternal() lock end.");
        }
        // The decision is made while holding the monitor and applied after it is released.
        if (should) {
            updateLoginStatus(reason);
        }
    }

    /**
     * Tears down the current client and every racing client, sets connectState to 3, and reports
     * the disconnect. canCallback false detaches the current client's callback first, so its own
     * disconnect events do not come back into this class; racing clients are detached in every
     * case. active true also wakes threads waiting in waitForAutoLogin.
     */
    public final void disconnectAll(boolean active, boolean willReconnect, boolean canCallback) {
        app.drariro.JalneDexClient client = currentClient;
        if (client != null) {
            if (!canCallback) {
                client.callback = null;
            }
            client.disconnect(active, null);
            synchronized (this) {
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "disconnect0 lock start.");
                currentClient = null;
                connectState = 3;
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "disconnect0 lock end.");
            }
            notifyDisconnected(active, willReconnect, NetStateManager.getInstance().getNetState(), new EmptyException());
        } else {
            synchronized (this) {
                connectState = 3;
            }
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "disconnect 2...");
            notifyDisconnected(active, willReconnect, NetStateManager.getInstance().getNetState(), new EmptyException());
        }
        if (!racingClients.isEmpty()) {
            for (app.drariro.JalneDexClient linkClient : racingClients) {
                linkClient.callback = null;
                linkClient.disconnect(true, null);
            }
        }
        racingClients.clear();
        synchronized (this) {
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "disconnect1 lock start." + connectState);
            if (active) {
                notifyAll();
            }
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "disconnect1 lock end.");
        }
    }

    /**
     * Starts a new login on the current client only when connectState is 2. loggedIn is cleared
     * first, and the task runs on the client's dispatcher executor rather than on the caller's
     * thread.
     */
    public final void fastLoginIfConnected() {
        app.drariro.JalneDexClient linkClient = currentClient;
        if (linkClient != null && connectState == 2) {
            linkClient.loggedIn.getAndSet(false);
            ExecutorService executorService = linkClient.getDispatcher().getExecutorService();
            FastLoginTask fastLoginTask = new FastLoginTask(this, linkClient);
            executorService.execute(fastLoginTask);
        }
    }

    /**
     * Takes the first usable entry from serverProfiles and starts a client for it. Null entries
     * and entries with an empty IP are removed on the way: with [null, "", X, Y] the first three
     * are removed and X is started, leaving [Y]. With an empty list it only logs a warning.
     */
    public final void racingNext(String currentApn) {
        if (profileStore.serverProfiles.isEmpty()) {
            LoggerRegistry.getLogger(options.getId()).w("JalneDex", "racingNext...ServerProfileStore is empty.");
            return;
        }
        ServerProfile profile = null;
        // The list is locked while iterating, so two concurrent calls cannot take the same entry.
        synchronized (profileStore.serverProfiles) {
            Iterator<ServerProfile> iterator = profileStore.serverProfiles.iterator();
            while (iterator.hasNext()) {
                ServerProfile candidate = iterator.next();
                if (candidate != null && !TextUtils.isEmpty(candidate.getServerIp())) {
                    iterator.remove();
                    profile = candidate;
                    break;
                }
                iterator.remove();
            }
        }
        if (profile != null) {
            String ip = profile.getServerIp();
            int port = profile.getServerPort();
            startClient(ip, port, currentApn, false);
            LoggerRegistry.getLogger(options.getId()).i("JalneDex", "racingNext...start a client.");
            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "racingNext...ip:" + ip + ",port:" + port);
        } else {
            LoggerRegistry.getLogger(options.getId()).w("JalneDex", "racingNext...ServerProfileStore is empty.");
        }
    }

    /**
     * Stores the login parameters; returns true when the same account is already logging in or logged in.
     */
    public final boolean updateLoginInfo(String userId, String serviceToken, String sSecurity, boolean fastLoginExtra) {
        if (userId == null) {
            userId = "";
        }
        if (serviceToken == null) {
            serviceToken = "";
        }
        if (sSecurity == null) {
            sSecurity = "";
        }
        boolean sameUser = !TextUtils.isEmpty(this.userId) && TextUtils.equals(userId, this.userId);
        boolean sameToken = !TextUtils.isEmpty(this.serviceToken) && TextUtils.equals(serviceToken, this.serviceToken);
        boolean sameSecurity = !TextUtils.isEmpty(this.security) && TextUtils.equals(sSecurity, this.security);
        if (loginMode == 1 && (loginPhase == 0 || loginPhase == 1) && sameUser && sameToken && sameSecurity) {
            return true;
        }
        loginMode = 1;
        this.userId = userId;
        this.serviceToken = serviceToken;
        this.security = sSecurity;
        loginKey = null;
        accountLogin = fastLoginExtra;
        return false;
    }

    /**
     * Starts up to four clients at once. With fewer usable entries, the extra calls only log that
     * the list is empty.
     */
    public final void startRacing(String currentApn) {
        for (int i = 0; i < 4; i++) {
            racingNext(currentApn);
        }
    }

    /**
     * Builds a transport client for host and port that shares this object's interceptors,
     * dispatcher, id generator and event listener factories. It then attaches a ConnectCallback,
     * adds the client to racingClients and starts connecting.
     */
    public final void startClient(String host, int port, String currentApn, boolean isRecentIp) {
        app.drariro.JalneDexClient.Builder builder = new app.drariro.JalneDexClient.Builder(options);
        builder.connectionInfo = new CoreConnectionInfo(host, port);
        builder.interceptors.addAll(listenerFactory);
        builder.sendInterceptor = callDispatcher;
        builder.idGenerator = connectionSeq;
        builder.netState = NetStateManager.getInstance().getNetState();
        if (factory != null)
            builder.eventListenerFactories.addAll(factory);
        app.drariro.JalneDexClient client = new app.drariro.JalneDexClient(builder);
        synchronized (client) {
            // ready stays false until onHandshakeFinish promotes this client.
            client.ready.getAndSet(false);
        }
        client.retryEnabled = true;
        client.callback = new ConnectCallback(client, host, port, currentApn);
        // Added before connect, so a callback fired during connect can already find the client and
        // remove it.
        racingClients.add(client);
        client.connect(true);
    }

    /**
     * Sets directConnecting and starts a client for the first usable fallbackProfiles entry,
     * removing invalid entries and the chosen one from the list. With nothing usable it only logs.
     * handleConnectFail reads directConnecting to keep walking this list before switching to
     * racing.
     */
    public final void directConnect(String currentApn, boolean isRecentIp) {
        directConnecting.getAndSet(true);
        ServerProfile profile = null;
        if (!profileStore.fallbackProfiles.isEmpty()) {
            synchronized (profileStore.fallbackProfiles) {
                Iterator<ServerProfile> iterator = profileStore.fallbackProfiles.iterator();
                while (iterator.hasNext()) {
                    ServerProfile candidate = iterator.next();
                    if (candidate != null && !TextUtils.isEmpty(candidate.getServerIp())) {
                        iterator.remove();
                        profile = candidate;
                        break;
                    }
                    iterator.remove();
                }
            }
        }
        LoggerRegistry.getLogger(options.getId()).i("JalneDex", "direct connect..isRecentIp:" + isRecentIp + ",server:" + profile);
        if (profile != null) {
            startClient(profile.getServerIp(), profile.getServerPort(), currentApn, isRecentIp);
        } else {
            LoggerRegistry.getLogger(options.getId()).i("JalneDex", "direct connect...but current list is empty.");
        }
    }

    /**
     * Drops every queued connection message, so a restart begins with a single new flow.
     */
    public final void clearPendingMessages() {
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(1);
    }

    /**
     * Restarts the connection after a login problem. With isServerFire false it tears everything
     * down and queues message 0. With true it marks the server UNAVAILABLE, notifies on a change,
     * and tries the stored backup addresses directly; with none stored it refills serverProfiles
     * and schedules a delayed reconnect. A repeated true while already UNAVAILABLE returns at
     * once.
     */
    public final void handleServerStatus(boolean isServerFire) {
        if (isServerFire && serverStatus == ServerStatus.UNAVAILABLE)
            return;
        // Callbacks are detached during teardown, so these disconnects do not start failure
        // handling.
        disconnectAll(true, true, false);
        clearPendingMessages();
        if (isServerFire) {
            ServerStatus oldStatus;
            synchronized (this) {
                oldStatus = serverStatus;
                serverStatus = ServerStatus.UNAVAILABLE;
            }
            if (oldStatus != serverStatus) {
                String message = "current serverStatus changed:" + serverStatus;
                Object[] args = new Object[0];
                LoggerRegistry.defaultLogger.d("JalneDex", message, args);
                updateServerStatus(serverStatus);
            }
            String apn = DeviceInfo2.getNetworkState();
            profileStore.fallbackProfiles.clear();
            List<ServerProfile> backupIps = profileStore.loadBackupIps(apn);
            if (backupIps != null && !backupIps.isEmpty()) {
                for (ServerProfile ipWrapper : backupIps) {
                    int port = ipWrapper.getServerPort();
                    // A backup entry without a port becomes two entries, one per default port: a
                    // backup with port 0 yields one entry on DEFAULT_PORTS[0] and one on
                    // DEFAULT_PORTS[1].
                    if (port != 0) {
                        profileStore.fallbackProfiles.add(ipWrapper);
                    } else {
                        int[] ports = ServerPorts.DEFAULT_PORTS;
                        for (int i = 0; i < 2; i++) {
                            ServerProfile backupIpWrapper = ipWrapper.newProfile();
                            backupIpWrapper.setServerPort(ports[i]);
                            profileStore.fallbackProfiles.add(backupIpWrapper);
                        }
                    }
                }
            }
            if (profileStore.hasProfiles()) {
                synchronized (this) {
                    connectState = 1; // 正在重连
                }
                // 服务器不可以 直连
                directConnect(apn, false);
            } else {
                profileStore.serverProfiles.clear();
                profileStore.collectIpsFromConfig();
                profileStore.addShuffledProfiles(profileStore.loadHandshakeIps(apn), profileStore.loadBackupIps(apn));
                synchronized (this) {
                    connectState = 1; // 正在重连
                }
                // With no direct candidates, the refilled list is raced only after the backoff
                // delay.
                scheduleReconnect(apn);
            }
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Queues message 1 after a growing delay and cancels any pending ping poll. The delay is
     * min(attempts*1000 + random 2000..4999, 15000) ms: attempt 0 waits 2 to 5 s, attempt 5 waits
     * 7 to 10 s, and from attempt 13 on the delay is 15 s. The counter is reset after a successful
     * login.
     */
    public final void scheduleReconnect(String currentApn) {
        int times = retryCount2.getAndIncrement();
        Message message = Message.obtain();
        message.what = 1;
        message.obj = currentApn;
        handler.removeMessages(2);
        String lineSeparator = ReflectUtils2.lineSeparator;
        long delay = Math.min(times * 1000L + (int) (Math.random() * 3000 + 2000), 15000L);
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Receives the events of one transport client and drives the shared state. onConnected reports
     * connecting, onHandshakeFinish promotes the client and logs in, and the state-change
     * callbacks choose between the next candidate, a restart via message 0, or reporting a
     * disconnect. ip and port identify the attempt, and apn, refreshed in onConnected, keys the
     * handshake results that are saved.
     */
    public final class ConnectCallback extends app.drariro.JalneDexClient.PushListenerAdapter {

        public final JalneDexClient owner = JalneDexClient.this;

        public final app.drariro.JalneDexClient linkClient;

        public final String ip;

        public final int port;

        public String apn;

        public ConnectCallback(app.drariro.JalneDexClient internalLinkClient, String ip, int port, String currentApn) {
            this.linkClient = internalLinkClient;
            this.ip = ip;
            this.port = port;
            this.apn = currentApn;
        }

        /**
         * The connecting notice goes out once (code 1) and only while connectState is 1. Listeners
         * are notified on the main thread, and only if any are registered.
         */
        @Override
        public final void onConnected() {
            synchronized (JalneDexClient.this) {
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onConnecting lock start.");
                app.drariro.JalneDexClient current = JalneDexClient.this.currentClient;
                if (current != null && current.getConnectionState() == 1) {
                    JalneDexClient.this.connectState = 1;
                }
                apn = DeviceInfo2.getNetworkState();
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onConnecting lock end.");
            }
            if (connectState == 1) {
                BaseDrariRoClient base = JalneDexClient.this;
                if (base.retryCount.get() != 1) {
                    ProxyDrariRoClient proxyClient = ((ProxyDrariRoClient.ProxyStateListener) base.listener).proxy;
                    ConnectStatus connectStatus = ConnectStatus.CONNECTING;
                    proxyClient.sync();
                    if (!proxyClient.connectionCallbacks.isEmpty()
                            || !proxyClient.connectionListeners.isEmpty()) {
                        ConnectingNotifyTask connectingNotifyTask = new ConnectingNotifyTask(proxyClient);
                        NetUtils2.runOnMainThread(connectingNotifyTask);
                    }
                    base.retryCount.getAndSet(1);
                }
            }
        }

        /**
         * Handles the end of this client's connection. While holding the monitor it derives the
         * new connectState from active, willReConnect, the connection kind and the background
         * policy, decides whether to report the disconnect, and, if the client will reconnect,
         * points it at the recent address. Afterwards, a client that was still connecting goes to
         * handleConnectFail, and a lost long connection with network and background allowed
         * restarts the flow via message 0.
         */
        @Override
        public final void onConnectStateChanged(boolean active, boolean willReConnect, CoreException e) {
            if (linkClient != null) {
                linkClient.heartBeatTask.stop();
            }
            // A client not using a long connection counts as short; when there is no client,
            // isAvailable decides.
            boolean isShortConnection = linkClient != null ? !linkClient.longConnection : isAvailable();
            LoggerRegistry.getLogger(options.getId()).i("JalneDex", "onDisconnected current state:" + connectState);
            NetState netState = NetStateManager.getInstance().getNetState();
            app.drariro.JalneDexClient linkClientWrapper = null;
            CoreConnectionInfo coreConnectionInfo = null;
            boolean ipBit = false;
            synchronized (JalneDexClient.this) {
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onDisconnected lock start.");
                app.drariro.JalneDexClient current = JalneDexClient.this.currentClient;
                // Examples: the live client ending with active set and no reconnect gives 3; a
                // short connection ending passively without reconnect gives 0; a long connection
                // ending passively, with network but background not allowed, gives 7.
                if (current != null && current == linkClient && active && !willReConnect
                        && connectState != 3) {
                    connectState = 3;
                } else if (!active && isShortConnection && !willReConnect) {
                    connectState = 0;
                } else if (!isShortConnection && !active && !willReConnect
                        && netState != NetState.NONE && !isBackgroundEnabled()) {
                    connectState = 7;
                }
                // Only the live client outside states 0 and 1, or any short connection, reports a
                // disconnect; a losing racer ends silently.
                if ((current != null && current == linkClient
                        && connectState != 0
                        && connectState != 1)
                        || isShortConnection) {
                    ipBit = true;
                }
                // A reconnecting client is redirected to the last address that completed a
                // handshake on the current apn.
                if (ipBit && willReConnect) {
                    ServerProfile profile = profileStore.loadRecentIp(DeviceInfo2.getNetworkState());
                    if (profile != null && linkClient != null) {
                        coreConnectionInfo = new CoreConnectionInfo(profile.getServerIp(), profile.getServerPort());
                        linkClientWrapper = linkClient;
                    }
                }
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onDisconnected lock end.");
            }
            if (linkClientWrapper != null && coreConnectionInfo != null) {
                // connectionInfo is replaced while holding the client's own monitor, after this
                // object's monitor has been released.
                synchronized (linkClientWrapper) {
                    linkClientWrapper.connectionInfo = coreConnectionInfo;
                }
            }
            if (ipBit) {
                notifyDisconnected(active, willReConnect, netState, e);
            }
            LoggerRegistry.getLogger(options.getId()).i("JalneDex", "onDisconnected...willReConnect:" + willReConnect + ",currentNetState:" + netState + ",isShortConnection:" + isShortConnection);
            if (connectState == 1) {
                handleConnectFail("onDisconnected");
            } else {
                if (!isShortConnection && !active && !willReConnect && netState != NetState.NONE
                        && connectState != 1 && isBackgroundEnabled()) {
                    LoggerRegistry.getLogger(options.getId()).i("JalneDex", "onDisconnected...do racing");
                    // disconnectAll is skipped in states 0 and 3, where the branches above or an
                    // earlier disconnectAll have already ended the connection.
                    if (connectState != 0 && connectState != 3) {
                        disconnectAll(false, false, false);
                    }
                    // start racing if active is false
                    clearPendingMessages();
                    handler.sendEmptyMessage(0);
                }
            }
        }

        /**
         * Handles a failed connect attempt. If the current client's own state is 5 and this object
         * is not connecting, connectState becomes 4. A final passive failure with network tears
         * down and restarts via message 0, and any other final failure goes to handleConnectFail;
         * failures the client will retry are left to it.
         */
        @Override
        public final void onLongConnectStateChanged(boolean active, boolean willReConnect, CoreException e) {
            NetState netState = NetStateManager.getInstance().getNetState();
            LoggerRegistry.getLogger(options.getId()).i("JalneDex", "onConnectFailed..." +
                    "active:" + active + " willReConnect:" + willReConnect + ",currentNetState:" + netState + ",current state:" + connectState);
            synchronized (JalneDexClient.this) {
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onConnectFailed lock start.");
                app.drariro.JalneDexClient current = JalneDexClient.this.currentClient;
                if (current != null && current.getConnectionState() == 5
                        && connectState != 1) {
                    connectState = 4;
                }
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onConnectFailed lock end.");
            }
            if (!active && !willReConnect && netState != NetState.NONE) {
                LoggerRegistry.getLogger(options.getId()).i("JalneDex", "onConnectFailed...do racing,current state:" + connectState);
                if (connectState != 0 && connectState != 3) {
                    disconnectAll(false, true, false);
                }
                clearPendingMessages();
                handler.sendEmptyMessage(0);
            } else if (!willReConnect) {
                handleConnectFail("onConnectFailed");
            }
        }

        /**
         * Acts only for the live client, and only while connectState is not 0 or 3. It resets
         * loginPhase and, once per heartbeat loss (code 6), notifies registered listeners of the
         * disconnect on the main thread unless the client will reconnect.
         */
        @Override
        public final void onHeartbeatStateChanged(boolean active, boolean willReConnect, CoreException e) {
            app.drariro.JalneDexClient client = currentClient;
            if (client == null || client != linkClient || connectState == 0
                    || connectState == 3) {
                // 当前的client现在不可用
                return;
            }
            JalneDexClient self = JalneDexClient.this;
            synchronized (self) {
                self.loginPhase = -1;
            }
            if (self.retryCount.get() != 6) {
                ProxyDrariRoClient.ProxyStateListener stateListener = (ProxyDrariRoClient.ProxyStateListener) self.listener;
                if (!willReConnect) {
                    ProxyDrariRoClient proxyClient = stateListener.proxy;
                    if (!proxyClient.connectionCallbacks.isEmpty() || !proxyClient.connectionListeners.isEmpty()) {
                        DisconnectedNotifyTask disconnectedNotifyTask = new DisconnectedNotifyTask(proxyClient, active, e);
                        NetUtils2.runOnMainThread(disconnectedNotifyTask);
                    }
                }
                self.retryCount.getAndSet(6);
            }
        }

        /**
         * Recording code 9 lets the next notification of any other code go out, even one that
         * repeats the code recorded before this error.
         */
        @Override
        public final void onError(String seqId, CoreException e) {
            BaseDrariRoClient base = JalneDexClient.this;
            if (base.retryCount.get() != 9) {
                base.retryCount.getAndSet(9);
            }
        }

        @Override
        public final void onProgress(String ip, int port) {
        }

        /**
         * Replaces a failed attempt while connectState is 1 and does nothing in any other state.
         * The failed client is detached, disconnected and removed from the race, and with network
         * the next fallback (direct mode) or next racing candidate is started. When no racing
         * clients remain, a long connection (link mode 0) either waits for network (state 6) or
         * refills the lists and pings at once; any other link mode ends in state 5 with a
         * connect-failed notice.
         */
        public final void handleConnectFail(String from) {
            boolean connectFail = false;
            synchronized (JalneDexClient.this) {
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "handleConnectFail lock start.");
                LoggerRegistry.getLogger(options.getId()).i("JalneDex", "handleConnectFail...from:" + from + ",currentState:" + connectState);
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "handleConnectFail...ip:" + ip + ",port:" + port);
                // do-while(false) gives a block that break can leave, skipping the rest when not
                // connecting.
                do {
                    if (connectState != 1) {
                        break;
                    }
                    if (linkClient != null) {
                        linkClient.callback = null;
                        linkClient.disconnect(true, null);
                        CoreConnectionInfo info = linkClient.connectionInfo;
                        LoggerRegistry.getLogger(options.getId()).d("JalneDex", "handleConnectFail...disconnect ip:" + info.getIp() + ",port:" + info.getPort());
                        racingClients.remove(linkClient);
                    }
                    String apn = DeviceInfo2.getNetworkState();
                    NetState netState = NetStateManager.getInstance().getNetState();
                    if (netState != NetState.NONE) {
                        if (directConnecting.get()) {
                            // Once the fallbacks run out, direct mode ends and the rebuilt
                            // candidate list is raced.
                            if (profileStore.hasProfiles()) {
                                LoggerRegistry.getLogger(options.getId()).i("JalneDex", "handleConnectFail...direct connect next.");
                                directConnect(apn, false);
                            } else {
                                directConnecting.getAndSet(false);
                                profileStore.serverProfiles.clear();
                                profileStore.addShuffledProfiles(profileStore.loadHandshakeIps(apn), profileStore.loadBackupIps(apn));
                                profileStore.collectIpsFromConfig();
                                LoggerRegistry.getLogger(options.getId()).i("JalneDex", "handleConnectFail...direct connect failed,start racing!");
                                startRacing(apn);
                            }
                        } else {
                            LoggerRegistry.getLogger(options.getId()).i("JalneDex", "handleConnectFail...racing next.");
                            // One new candidate replaces the failed client.
                            racingNext(apn);
                        }
                    } else {
                        LoggerRegistry.getLogger(options.getId()).i("JalneDex", "handleConnectFail...current no network,skip connect or racing.");
                    }
                    // An empty racingClients means the last attempt has failed and no replacement
                    // could be started.
                    if (racingClients.isEmpty()) {
                        int linkMode = options.getLinkMode();
                        NetState currentNetState = NetStateManager.getInstance().getNetState();
                        LoggerRegistry.getLogger(options.getId()).i("JalneDex", "handleConnectFail...all racing is failed,linkMode=%d,netState:%s", linkMode, currentNetState);
                        if (linkMode == 0) {
                            if (currentNetState == NetState.NONE) {
                                connectState = 6;
                                LoggerRegistry.getLogger(options.getId()).i("JalneDex", "handleConnectFail...will reconnect when has network.");
                            } else {
                                LoggerRegistry.getLogger(options.getId()).i("JalneDex", "handleConnectFail...re-racing by LONG_CONNECTION.");
                                profileStore.serverProfiles.clear();
                                profileStore.collectIpsFromConfig();
                                profileStore.addShuffledProfiles(profileStore.loadHandshakeIps(apn), profileStore.loadBackupIps(apn));
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = apn;
                                handler.removeMessages(2);
                                // Sent without delay, so the ping check starts right away.
                                handler.sendMessage(message);
                            }
                        } else {
                            connectState = 5;
                            connectFail = true;
                        }
                    }
                } while (false);
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "handleConnectFail lock end.");
            }
            // Notifications run after the monitor is released. Code 5 suppresses repeats of the
            // failure notice, and state 6 reports a passive disconnect with NetState NONE.
            if (connectFail) {
                BaseDrariRoClient base = JalneDexClient.this;
                ConnectTimeoutException exception = new ConnectTimeoutException(-1004, "short connection connect fail,please check host or ip.");
                if (base.retryCount.get() != 5) {
                    ProxyDrariRoClient proxyClient = ((ProxyDrariRoClient.ProxyStateListener) base.listener).proxy;
                    ConnectStatus connectStatus = ConnectStatus.DISCONNECTED;
                    proxyClient.sync();
                    if (!(proxyClient.connectionCallbacks.isEmpty()
                            && proxyClient.connectionListeners.isEmpty())) {
                        ConnectFailedNotifyTask connectFailedNotifyTask = new ConnectFailedNotifyTask(proxyClient, exception);
                        NetUtils2.runOnMainThread(connectFailedNotifyTask);
                    }
                    base.retryCount.getAndSet(5);
                }
            } else if (connectState == 6) {
                notifyDisconnected(false, true, NetState.NONE,
                        new ConnectionClosedByNetException(-1013, "current network state is NONE."));
            }
        }

        /**
         * Called when this client's handshake completes. The first successful reply while not yet
         * connected wins: its address lists are stored, it becomes currentClient and is marked
         * ready, its address is saved as the recent one for the apn, and every other racing client
         * is disconnected. fastLogin then runs outside the lock. Result 1 marks the server
         * AVAILABLE, resets the retry counters and reports the connection; 4 calls
         * handleServerStatus(true); 2 calls it with serverFire, false here, which restarts through
         * message 0.
         */
        public final void onHandshakeFinish(String ip, int port, @Nullable PacketData packetData) {
            boolean serverFire;
            app.drariro.JalneDexClient loginClient;
            synchronized (JalneDexClient.this) {
                Logger2 logger = LoggerRegistry.getLogger(options.getId());
                serverFire = false;
                logger.d("JalneDex", "onHandshakeFinish lock start.");
                // After disconnectAll (state 3), a late handshake is discarded and any waiters are
                // woken.
                if (connectState == 3) {
                    disconnectClient(JalneDexClient.this, this.linkClient);
                    JalneDexClient.this.notifyAll();
                    return;
                }
                // Once a client has won, later handshakes return here without changing anything.
                if (connectState == 2 && currentClient != null) {
                    return;
                }
                // A missing reply or a non-zero code counts as a failed attempt.
                if (packetData == null || packetData.getMnsCode() != 0) {
                    handleConnectFail("onHandshakeFinish no response.");
                    return;
                }
                parseHandshakeData(apn, packetData);
                connectState = 2;
                app.drariro.JalneDexClient oldClient = currentClient;
                if (oldClient != null && oldClient != this.linkClient) {
                    disconnectClient(JalneDexClient.this, oldClient);
                }
                currentClient = this.linkClient;
                app.drariro.JalneDexClient selectedClient = JalneDexClient.this.currentClient;
                // ready is set while holding the client's monitor, the same lock startClient held
                // to clear it.
                synchronized (selectedClient) {
                    selectedClient.ready.getAndSet(true);
                }
                selectedClient.retryEnabled = true;
                loginClient = JalneDexClient.this.currentClient;
                profileStore.saveRecentIp(apn, ip, port);
                // Losing clients are detached, disconnected and the set cleared, so their later
                // events cannot change the shared state.
                if (!racingClients.isEmpty()) {
                    for (app.drariro.JalneDexClient client : racingClients) {
                        if (client != JalneDexClient.this.currentClient) {
                            disconnectClient(JalneDexClient.this, client);
                            CoreConnectionInfo info = client.connectionInfo;
                            LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onHandshakeFinish... disconnect ip:" + info.getIp() + ",port:" + info.getPort());
                        }
                    }
                    racingClients.clear();
                }
                LoggerRegistry.getLogger(options.getId()).i("JalneDex", "onHandshakeFinish...current client is:" + JalneDexClient.this.currentClient);
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onHandshakeFinish lock end.");
            }
            // fastLogin blocks this callback thread through all its retries, so everything below
            // waits for the login to finish.
            int loginResult = fastLogin(JalneDexClient.this, loginClient);
            BaseDrariRoClient base = JalneDexClient.this;
            if (base.retryCount.get() != 2) {
                base.retryCount.getAndSet(2);
            }
            if (loginResult == 1) {
                ServerStatus oldStatus;
                synchronized (JalneDexClient.this) {
                    LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onHandshakeFinish login success lock start.");
                    oldStatus = serverStatus;
                    // Wakes waitForAutoLogin callers once a login result of 1 is in.
                    JalneDexClient.this.notifyAll();
                    serverStatus = ServerStatus.AVAILABLE;
                    LoggerRegistry.getLogger(options.getId()).d("JalneDex", "onHandshakeFinish login success lock end.");
                }
                // A successful login resets all three counters, so ping, HTTP and backoff counting
                // start again from zero.
                httpFailCount.getAndSet(0);
                reachableCount.getAndSet(0);
                retryCount2.getAndSet(0);
                if (oldStatus != serverStatus) {
                    String message = "current serverStatus changed:" + serverStatus;
                    Object[] args = new Object[0];
                    LoggerRegistry.defaultLogger.d("JalneDex", message, args);
                    updateServerStatus(serverStatus);
                }
                // The type passed is the loginMode in effect after fastLogin, which is 2 whenever
                // the channel login ran.
                onConnectionState(loginClient, loginMode);
            } else if (loginResult == 2 || loginResult == 4) {
                handleServerStatus(loginResult == 4 ? true : serverFire);
            }
            // The account login's status is published only after the connection handling above.
            if (pendingLoginStatus != null) {
                updateLoginStatus(pendingLoginStatus);
                synchronized (JalneDexClient.this) {
                    pendingLoginStatus = null;
                }
            }
        }

        /**
         * Extracts the server's redirect list from the handshake reply and stores it per apn, as
         * two ServerProfileSet entries in the options' store: handshake addresses under
         * "handshake_ip_set_" plus apn and backup addresses under "backup_ip_set_" plus apn. Every
         * stored profile has port 0, which handleServerStatus expands into the default ports. A
         * parse error is logged and nothing is stored.
         */
        public final void parseHandshakeData(@NonNull String currentApn, PacketData packetData) {
            try {
                SystemPacketProto.MnsCmdHandShakeRsp handShakeRsp = SystemPacketProto.MnsCmdHandShakeRsp.parseFrom(packetData.getData());
                String clientInfo = handShakeRsp.getClientinfo();
                if (!TextUtils.isEmpty(clientInfo)) {
                    String[] clientInfoArr = clientInfo.split("#");
                    String clientAddress = clientInfoArr[0];
                    if (clientInfoArr.length > 1) {
                        String clientCountry = clientInfoArr[1];
                    }
                }

                AtomicInteger atomicInteger = IdGenerator.counter;
                List<SystemPacketProto.MnsIpInfo> infoList = handShakeRsp.getRedirectList();
                List<ServerProfile> handshakeIps = new ArrayList<>();
                List<ServerProfile> backupIps = new ArrayList<>();
                if (infoList != null) {
                    for (int i = 0; i < infoList.size(); i++) {
                        SystemPacketProto.MnsIpInfo mnsIpInfo = infoList.get(i);
                        if (i == 0) {
                            // Only the first redirect entry's remark is read, as '#'-separated
                            // backup addresses; a remark "a#b" yields backups a and b.
                            String backupListStr = mnsIpInfo.getRemark();
                            String[] backupIpsArr = backupListStr.split("#");
                            for (String backupIp : backupIpsArr) {
                                ServerProfile info = new ServerProfile(backupIp, 0);
                                backupIps.add(info);
                            }
                        }
                        // convert int to ipv4
                        int ip = mnsIpInfo.getIp();
                        // A non-zero int address is converted to dotted IPv4 form, and an entry
                        // with both an IPv4 and a non-empty IPv6 address adds two handshake
                        // profiles.
                        if (ip != 0) {
                            ServerProfile ipWrapper = new ServerProfile(DrariRoConvertUtils.int2IPv4(ip), 0);
                            handshakeIps.add(ipWrapper);
                        }
                        if (mnsIpInfo.hasIpv6() && !TextUtils.isEmpty(mnsIpInfo.getIpv6())) {
                            ServerProfile ipv6IpWrapper = new ServerProfile(mnsIpInfo.getIpv6(), 0);
                            handshakeIps.add(ipv6IpWrapper);
                        }
                    }
                }
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "parseHandshakeData handshake ip list is:" + handshakeIps);
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "parseHandshakeData backup ip list is:" + backupIps);
                // Each list is written with its own editor and apply, replacing whatever was
                // stored before for the same apn.
                KvPreferences.KvEditor handshakeEditor = ((KvStoreImpl) KvStoreRegistry.getStore(profileStore.options.getId())).edit();
                String handshakeKey = "handshake_ip_set_" + currentApn;
                ServerProfileSet handshakeSet = new ServerProfileSet(handshakeIps);
                KvStoreImpl.EditorImpl handshakeKvEditor = (KvStoreImpl.EditorImpl) handshakeEditor;
                handshakeKvEditor.putParcelableValue(handshakeKey, handshakeSet);
                handshakeKvEditor.apply();
                KvPreferences.KvEditor backupEditor = ((KvStoreImpl) KvStoreRegistry.getStore(profileStore.options.getId())).edit();
                String backupKey = "backup_ip_set_" + currentApn;
                ServerProfileSet backupSet = new ServerProfileSet(backupIps);
                KvStoreImpl.EditorImpl backupKvEditor = (KvStoreImpl.EditorImpl) backupEditor;
                backupKvEditor.putParcelableValue(backupKey, backupSet);
                backupKvEditor.apply();
                LoggerRegistry.getLogger(options.getId()).d("JalneDex", "parseHandshakeData clientInfo is:" + clientInfo);
            } catch (Exception ignored) {
                LoggerRegistry.getLogger(options.getId()).e("JalneDex", "parseHandshakeData error:" + ignored);
            }
        }
    }
}
