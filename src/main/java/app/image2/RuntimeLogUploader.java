/*
 * Reads a local log file line by line, decrypts each line, and gathers the text, an upload index,
 * a log type and a kill signature. It then posts a JSON report and deletes the file only when that
 * upload succeeds. run drives the whole flow: decrypt and classifyLine handle each line, and the
 * static uploadLog builds and sends the request. uploadLog reads the shared SingletonHolder, so
 * its cache must already hold a WeakCache built from an AppInfoProvider, because the endpoint URL
 * is taken from that cache's lock field.
 */
package app.image2;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.xiaomi.gamecenter.sdk.onlinelog.ResponseStatus;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

import app.net2.Settings2;
import app.report4.ReportRequest;
import app.util2.AppUtils;

/**
 * A Runnable that handles only the single file path given to its constructor; run fills
 * uploadIndex as it reads.
 */
public final class RuntimeLogUploader implements Runnable {
    public AppInfoProvider config;
    public final String filePath;
    /**
     * Taken from the first decrypted line that starts with "uploadIndex=", and only while this
     * field is still empty, so a value set before run keeps priority.
     */
    public String uploadIndex;

    public RuntimeLogUploader(String filePath, AppInfoProvider appInfoProvider) {
        this.filePath = filePath;
        this.config = appInfoProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String logType = "";
        File file = new File(this.filePath);
        // A missing or zero-length file returns at once and is left on disk.
        if (!file.exists() || file.length() == 0) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int processId = 0;
        // Set when a line would bring the buffer to 4194304 chars or more; that line is not
        // appended, and the loop stops at its next check.
        boolean truncated = false;
        String signature = "";
        FileInputStream fileInputStream = null;
        LineNumberReader lineNumberReader = null;
        try {
            fileInputStream = new FileInputStream(this.filePath);
            lineNumberReader = new LineNumberReader(new InputStreamReader(fileInputStream));
            while (true) {
                String readLine = lineNumberReader.readLine();
                // Truncation is checked only after the next readLine, so one extra line is read
                // and dropped; for example, with 4194300 chars buffered, a 10-char line sets
                // truncated and a further line is read before the break.
                if (readLine == null || truncated) {
                    break;
                }
                String decrypt = decrypt(readLine);
                // replace strips every occurrence of the prefix, not only the leading one.
                if (TextUtils.isEmpty(this.uploadIndex) && decrypt.startsWith("uploadIndex=")) {
                    this.uploadIndex = decrypt.replace("uploadIndex=", "");
                }
                if (TextUtils.isEmpty(logType) && decrypt.startsWith("type=")) {
                    logType = decrypt.replace("type=", "");
                }
                // The collected log is kept below 4 MB; reading stops once it is full.
                if (decrypt.length() + stringBuffer.length() < 4194304) {
                    stringBuffer.append(decrypt);
                    stringBuffer.append(System.lineSeparator());
                } else {
                    truncated = true;
                }
                // Overwritten on every line, so the result comes from the last line processed,
                // including the line that set truncated; a later line without a marker resets it
                // to empty.
                signature = classifyLine(decrypt, true);
            }
        } catch (IOException ignored) {
        } finally {
            // Read errors are swallowed above, so whatever was buffered before a failure is still
            // uploaded.
            try {
                if (lineNumberReader != null) {
                    lineNumberReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        // When nothing was collected, the upload is skipped and the file is still deleted below.
        if (!TextUtils.isEmpty(stringBuffer)) {
            String content = stringBuffer.append("this log come form file").toString();
            String openid = this.config.getOAID();
            String agent = this.config.getUserAgent();
            String code = this.config.getGameId();
            String version = this.config.getVersionName();
            String fid = this.config.getFuid();
            if (this.config.getContext() != null) {
                // The first element of the returned array is used as the process id; a null result
                // or a missing context keeps 0.
                int[] processIdAndUid = AppUtils.findProcessIds(this.config.getContext(), this.config.getContext().getPackageName());
                if (processIdAndUid != null) {
                    processId = processIdAndUid[0];
                }
            }
            // A failed upload returns here, which keeps the file on disk; only a successful upload
            // or an empty buffer reaches the delete.
            if (!uploadLog(content, this.uploadIndex, logType, signature, true, truncated, openid, agent, code, version, fid, processId)) {
                return;
            }
        }
        // The boolean result of delete is ignored.
        file.delete();
    }

    /** Decrypts one DES-encrypted, Base64-encoded log line; a line that cannot be decrypted is returned as is. */
    public final String decrypt(String line) {
        try {
            // DESKeySpec uses only the first 8 bytes of the key material, and a new key and cipher
            // are built for each line.
            DESKeySpec keySpec = new DESKeySpec("RuntimeLogWriter".getBytes(StandardCharsets.UTF_8));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] decode = Base64.decode(line, Base64.NO_WRAP);
            // The transformation "DES" takes the provider's default mode and padding.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // The plaintext bytes are turned into a String with the platform default charset.
            return new String(cipher.doFinal(decode));
        } catch (Exception ignored) {
            // Invalid Base64, a bad length or bad padding all fall back here, so plain-text lines
            // pass through unchanged.
            return line;
        }
    }


    /**
     * Returns "killGame" for any line with "binderDied:", which wins even when both markers
     * appear; otherwise returns "mayKillGame" for a file line with "UIInterruptReport:", and
     * otherwise an empty string.
     */
    public static String classifyLine(String line, boolean fromFile) {
        return line.contains("binderDied:") ? "killGame" : (fromFile && line.contains("UIInterruptReport:")) ? "mayKillGame" : "";
    }

    /**
     * Returns true only when the server answers 200 and the body is read; any throwable or any
     * other status code gives false.
     */
    public static boolean uploadLog(String content, String uploadIndex, String logType, String signature, boolean fromFile, boolean truncated, String oaid, String userAgent, String gameId, String versionName, String fuid, int processId) {
        // replaceAll treats the separator as a regex, and a "\n" separator matches literally, so
        // every line break becomes "&&".
        String replaceAll = content.replaceAll(System.lineSeparator(), "&&");
        String logSource = fromFile ? "file_log" : "runtime";
        if (!TextUtils.isEmpty(signature)) {
            TextUtils.isEmpty(logSource);
        }
        TextUtils.isEmpty(logType);
        System.currentTimeMillis();
        if (!TextUtils.isEmpty(oaid)) {
            try {
                Base64.encodeToString(AppUtils.encryptAes(oaid, "".getBytes("UTF-8")), Base64.NO_WRAP | Base64.URL_SAFE).replaceAll("=", ".");
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(replaceAll)) {
            try {
                Base64.encodeToString(AppUtils.encryptAes(replaceAll, "".getBytes("UTF-8")), Base64.NO_WRAP | Base64.URL_SAFE).replaceAll("=", ".");
            } catch (Exception ignored) {
            }
        }
        Settings2.Options options = new Settings2.Options();
        Thread.currentThread().getId();
        Settings2 build = new Settings2(options);
        // The request body is this ReportRequest with its single Settings2 item, serialized by the
        // shared Gson.
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.items.add(build);
        SingletonHolder instance = SingletonHolder.getInstance();
        // Gson is created on first use and reused by later calls through the singleton.
        if (instance.gson == null) {
            instance.gson = new Gson();
        }
        // The endpoint is cache.lock, which the WeakCache(AppInfoProvider) constructor fills with
        // a URL string; a cache from the no-argument constructor holds a ReentrantLock there, so
        // this cast would throw.
        HttpRequest2 httpRequest2 = new HttpRequest2((String) instance.cache.lock);
        // The flag is cleared here, so the report is always sent by POST.
        httpRequest2.enabled = false;
        String json = instance.gson.toJson(reportRequest);
        RequestResult result;
        if (httpRequest2.enabled) {
            result = new RequestResult();
            httpRequest2.buildUrl();
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            BufferedInputStream bufferedInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                httpRequest2.url = new URL(httpRequest2.urlString);
                System.currentTimeMillis();
                connection = (HttpURLConnection) httpRequest2.url.openConnection();
                // This branch sets a 10 s connect timeout and an 8 s read timeout; the POST branch
                // sets none and keeps the connection defaults.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(8000);
                connection.setRequestMethod("GET");
                connection.addRequestProperty("Authorization", HttpRequest2.basicAuthHeader());
                connection.addRequestProperty("Connection", "close");
                int responseCode = connection.getResponseCode();
                System.currentTimeMillis();
                // Any code other than 200 marks IO_ERROR without reading the body.
                if (responseCode != 200) {
                    Map<String, List<String>> headerFields = connection.getHeaderFields();
                    for (String key : headerFields.keySet()) {
                        List<String> list = headerFields.get(key);
                    }
                    result.status = ResponseStatus.IO_ERROR;
                    try {
                        connection.disconnect();
                    } catch (Throwable ignored) {
                    }
                } else {
                    inputStream = connection.getInputStream();
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    result.status = ResponseStatus.OK;
                    result.content = byteArrayOutputStream.toString();
                    try {
                        connection.disconnect();
                        bufferedInputStream.close();
                        byteArrayOutputStream.close();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable e) {
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Throwable ignored) {
                }
                result.status = ResponseStatus.IO_ERROR;
            }
        } else {
            result = new RequestResult();
            httpRequest2.buildUrl();
            BufferedInputStream bufferedInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            PrintWriter printWriter = null;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // The start time is taken before the connection opens, so duration covers the
                // whole exchange.
                HttpURLConnection connection = (HttpURLConnection) new URL(httpRequest2.urlString).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.addRequestProperty("Authorization", HttpRequest2.basicAuthHeader());
                connection.addRequestProperty("Connection", "close");
                // PrintWriter encodes the JSON with the platform default charset.
                printWriter = new PrintWriter(connection.getOutputStream());
                printWriter.write(json);
                printWriter.flush();
                int responseCode = connection.getResponseCode();
                long duration = System.currentTimeMillis() - currentTimeMillis;
                // HttpURLConnection caches the response code, so this second call returns the same
                // value as responseCode.
                if (connection.getResponseCode() != 200) {
                    // On a non-200 answer, the content records the url, code, request body, method
                    // and duration as JSON, while IO_ERROR makes the method return false.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("url", httpRequest2.urlString);
                    jSONObject.put("response_code", responseCode);
                    jSONObject.put("post", json);
                    jSONObject.put("method", "post");
                    jSONObject.put("duration", duration);
                    result.content = jSONObject.toString();
                    result.status = ResponseStatus.IO_ERROR;
                    connection.disconnect();
                } else {
                    bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                        byteArrayOutputStream.flush();
                    }
                    String body = byteArrayOutputStream.toString("utf-8");
                    result.status = ResponseStatus.OK;
                    result.content = body;
                    try {
                        byteArrayOutputStream.close();
                        bufferedInputStream.close();
                    } catch (IOException ignored) {
                        // A close failure here returns true at once, because status is already OK,
                        // and it skips the printWriter.close below.
                        return result != null && result.status == ResponseStatus.OK;
                    }
                }
                printWriter.close();
            } catch (Throwable e) {
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (printWriter != null) {
                        printWriter.close();
                    }
                } catch (IOException ignored) {
                }
                // Any throwable in the POST exchange, including connect errors and JSON errors,
                // sets result to null, which the final check turns into false.
                result = null;
            }
        }
        return (result != null && result.status == ResponseStatus.OK);
    }
}
