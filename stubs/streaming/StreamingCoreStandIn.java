/*
 * Stand-in for the streaming core's native library (libwlcgcore: the client that connects to the
 * game server, decodes and renders the stream; not rebuilt). The library can't load here, so under
 * Robolectric this class takes the place of the native methods of com.obrevo.mobile.GameActivity
 * (named in src/test/resources/robolectric.properties). It connects to the game server address the
 * session names (the backend replacement's stream endpoint, stubs/backend/CloudApi), reports the
 * connection, and the first frame once the session the replacement started accepts the start key;
 * it carries data-channel (pipe) messages both ways, passes the game server's commands on, and
 * hands input events (touch, text, key and pad events, sensor packets and the keep-alive,
 * microphone samples, camera video) to the session, and reports the session's end when the game
 * server ends it. As the native library does, it calls back into
 * the Java side from runOnce, which the SDK pumps on the main thread. No video is decoded or drawn.
 */
package streaming;

import com.obrevo.mobile.GameActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(GameActivity.class)
public class StreamingCoreStandIn {

    @RealObject
    private GameActivity game;

    /** Callbacks to deliver on the next runOnce, in order. */
    private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
    /** Input events not yet sent to the session, and whether a request for them is on its way. */
    private final Queue<String> inputs = new ConcurrentLinkedQueue<>();
    private final java.util.concurrent.atomic.AtomicBoolean sending = new java.util.concurrent.atomic.AtomicBoolean();
    /** The network side: one thread, so that messages reach the session in the order sent. */
    private final ExecutorService network = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "streaming-core");
        t.setDaemon(true);
        return t;
    });
    private volatile String server;
    private volatile String session;

    @Implementation
    protected int AndroidCmd(String cmd, String arg, String arg1, String arg2) {
        if ("initClient".equals(cmd)) {
            // arg is the game server's address, arg1 its port
            server = "http://" + arg + ":" + arg1;
            network.execute(() -> {
                boolean connected;
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(arg, Integer.parseInt(arg1)), 5000);
                    connected = true;
                } catch (IOException | NumberFormatException e) {
                    connected = false;
                }
                callback("MsgFromCpp", "onConnected", connected ? "1" : "0", "", "");
            });
        }
        return 0;
    }

    /** The start key names the session; the game server plays it from the first frame. */
    @Implementation
    protected void SendStartGameKey(byte[] key, int route, String engine) {
        String name = new String(key, 0, route, StandardCharsets.UTF_8);
        long started = System.currentTimeMillis();
        network.execute(() -> {
            if (post("/stream/" + name + "/start", "") != null) {
                session = name;
                callback("MsgFromCpp", "first_video", String.valueOf(System.currentTimeMillis() - started), "", "");
                poll();
            } else {
                callback("MsgFromCpp", "onDisconnect", "", "", "");
            }
        });
    }

    /** As the SDK calls it (GameSuperClass.sendDataToGame): the data, its length, its index in the resend cache. */
    @Implementation
    protected void SendDataToGame(byte[] buf, int length, int index) {
        byte[] data = java.util.Arrays.copyOf(buf, length);
        String name = session;
        network.execute(() -> post("/stream/" + name + "/pipe", "data=" + form(Base64.getEncoder().encodeToString(data))));
    }

    @Implementation
    protected void TouchEvent(int touchAction, int id, int x, int y, int pressure, int areaSize) {
        input("touch " + touchAction + " " + id + " " + x + " " + y);
    }

    @Implementation
    protected void InputString(String inputStr) {
        input("text " + inputStr);
    }

    @Implementation
    protected void Input(byte[] buf, int length) {
        input("event " + Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(buf, length)));
    }

    /** Sensor readings and the keep-alive (a sensor packet of its own code), as input packets. */
    @Implementation
    protected void InputSensor(byte[] buf, int length) {
        input("sensor " + Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(buf, length)));
    }

    /** The microphone's samples, as the native library streams them to the game. */
    @Implementation
    protected void SendAudio(short[] audioData) {
        input("audio " + audioData.length);
    }

    /** The camera's encoded video (H.264 units), as the native library streams it to the game. */
    @Implementation
    protected void SendVideo(byte[] naluData) {
        input("video " + naluData.length);
    }

    /** Delivers the callbacks that came in since the last call, on the caller's thread. */
    @Implementation
    protected boolean runOnce() {
        Runnable event;
        while ((event = events.poll()) != null) {
            event.run();
        }
        return true;
    }

    /**
     * Sends an input event to the session. The events that come in while the link is busy (the
     * microphone's samples and the camera's video come every few milliseconds) go in one request,
     * in order, and one request at most waits, so that the polling of the game's messages keeps
     * its turn.
     */
    private void input(String line) {
        if (session != null) {
            String name = session;
            inputs.add(line);
            if (!sending.compareAndSet(false, true)) {
                return;
            }
            network.execute(() -> {
                sending.set(false);
                StringBuilder lines = new StringBuilder();
                for (String next; (next = inputs.poll()) != null; ) {
                    lines.append(lines.length() == 0 ? "" : "\n").append(next);
                }
                if (lines.length() > 0) {
                    post("/stream/" + name + "/input", "event=" + form(lines.toString()));
                }
            });
        }
    }

    /**
     * Fetches what the game sent on the data channel and the game server's commands (a line with
     * the command and its base64 argument), every 200 ms while the session runs.
     */
    private void poll() {
        String name = session;
        if (name == null || !name.equals(session)) {
            return;
        }
        byte[] messages = post("/stream/" + name + "/messages", "");
        if (messages == null) {
            callback("MsgFromCpp", "onDisconnect", "", "", "");
            return;
        }
        for (String line : new String(messages, StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("exit ")) {
                // the game server ended the session ("code-reason"), as the native library reports it
                callback("MsgFromCpp", com.obrevo.mobile.entity.CMDEnum.GAME_EXIT.resultCmd, line.substring(5), "", "");
                return;
            }
            if (line.contains(" ")) {
                String[] command = line.split(" ", 2);
                callback("MsgFromCpp", command[0], new String(Base64.getDecoder().decode(command[1]), StandardCharsets.UTF_8), "", "");
            } else if (!line.isEmpty()) {
                byte[] msg = Base64.getDecoder().decode(line);
                events.add(() -> invoke("MsgFromGame", new Class<?>[]{byte[].class, int.class}, msg, msg.length));
            }
        }
        network.execute(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            poll();
        });
    }

    private void callback(String method, String cmd, String arg, String arg1, String arg2) {
        events.add(() -> invoke(method, new Class<?>[]{String.class, String.class, String.class, String.class},
                cmd, arg, arg1, arg2));
    }

    /** Calls the engine's private callback, as the native library does. */
    private void invoke(String method, Class<?>[] types, Object... args) {
        try {
            Method m = GameActivity.class.getDeclaredMethod(method, types);
            m.setAccessible(true);
            m.invoke(game, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String form(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POSTs a form to the game server; the answer's body, or null when it refuses or can't be reached. */
    private byte[] post(String path, String form) {
        byte[] body = form.getBytes(StandardCharsets.UTF_8);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                in.transferTo(answer);
                return answer.toByteArray();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
