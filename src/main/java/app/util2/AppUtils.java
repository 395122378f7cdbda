/*
 * Static helpers that parse `key={value};` result strings into maps, write crash-style text into a
 * file with trailing zero padding, call declared methods by reflection, recover an encrypted
 * database that cannot be opened, and read or write variable-length little-endian integers whose
 * header byte packs a type and a byte count. The class also hashes and encrypts bytes, looks up a
 * process by name, and reads an install channel, first from the APK itself and then from a
 * content-provider referrer. As an `IdProvider` it returns an open ID. It resolves the current
 * application through a `Method` cached in a static field, then serves the ID from the shared
 * `OpenIdManager` cache until that cache expires.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import secure.database.DatabaseHelper;

import net.sqlcipher.database.SQLiteException;

import app.report4.ApiFactory;

import binary.ByteReader;
import binary.ByteWriter;

public final class AppUtils implements net.jalvovia.header.IdProvider {
    /**
     * Returns the value of the first `key={value}` segment that starts the text or follows a
     * semicolon, e.g. `extractValue("a={1};b={2}", "b")` gives "2". The key is spliced into the
     * pattern unquoted, so regex metacharacters in it take effect. A value cannot contain '}'. No
     * match, a null text or a bad pattern all give "?".
     */
    public static String extractValue(String text, String key) {
        try {
            Matcher matcher = Pattern.compile("(^|;)" + key + "=\\{([^}]*?)\\}").matcher(text);
            if (matcher.find()) {
                return matcher.group(2);
            }
            return "?";
        } catch (Throwable e) {
            util.ErrorLog.log(e);
            return "?";
        }
    }

    /**
     * Prepares a default map of status code, memo and empty result. Parsing then replaces that map
     * whole rather than merging into it, so the defaults are returned only when `parseResultMap`
     * throws.
     */
    public static Map buildResultMap(trace.TraceContext traceContext, String result) {
        com.alipay.sdk.m.j.c status = com.alipay.sdk.m.j.c.b(com.alipay.sdk.m.j.c.e.b());
        Map map = new HashMap();
        map.put("resultStatus", Integer.toString(status.b()));
        map.put("memo", status.a());
        map.put("result", "");
        try {
            map = parseResultMap(result);
        } catch (Throwable e) {
            logging.TraceLogger.logError(traceContext, "biz", "FormatResultEx", e);
        }
        return map;
    }

    /**
     * Splits on ';' and keys each entry by its text before the first "={", so "a={x};b={y}" gives
     * {a=x, b=y} and a repeated key keeps its last value. An entry without "={", including the
     * lone "" from an empty input, makes `substring(0, -1)` throw, and the caller sees the
     * exception.
     */
    public static Map parseResultMap(String result) {
        String[] split = result.split(";");
        HashMap hashMap = new HashMap();
        for (String entry : split) {
            String key = entry.substring(0, entry.indexOf("={"));
            String prefix = key + "={";
            // The prefix always matches at index 0, because the key is the entry's own leading
            // text, so the value runs from just after "={" to the entry's last '}'.
            int indexOf = entry.indexOf(prefix);
            hashMap.put(key, entry.substring(prefix.length() + indexOf, entry.lastIndexOf("}")));
        }
        return hashMap;
    }

    /**
     * Writes "\n\ntitle:\ntext\n\n" in UTF-8 starting right after the file's last non-zero byte,
     * so it overwrites zero padding rather than landing after it. An empty path or title, a null
     * text, or any I/O error returns false. Mode "rws" creates a missing file and syncs content
     * and metadata on each write.
     */
    public static boolean appendText(String path, String title, String text) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(title) || text == null) {
            return false;
        }
        String content = "\n\n" + title + ":\n" + text + "\n\n";
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "rws");
            long position = 0L;
            if (file.length() > 0L) {
                // Skip the trailing zero bytes so the text is written right after the real content.
                ByteBuffer buffer = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
                // Walks back from the end while the previous byte is zero. A 10-byte file whose
                // last 4 bytes are zero stops at position 6, and an all-zero file stops at 0.
                for (position = file.length(); position > 0L && buffer.get((int) position - 1) == 0; position -= 1L) {
                }
            }
            // Zeros past the end of the new text stay in place, and the file grows only when the
            // text is longer than the padding.
            file.seek(position);
            file.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            Log.e("xcrash", "FileManager appendText failed", e);
            return false;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * `getDeclaredMethod` searches only the target's runtime class, not its superclasses, so
     * inherited methods are not found. Exceptions thrown by the invoked method arrive wrapped in
     * `InvocationTargetException`.
     */
    public static Object invokeInstanceMethod(Object target, String name, Class[] parameterTypes, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method declaredMethod = target.getClass().getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod.invoke(target, args);
    }

    /**
     * Static counterpart of the call above; the null receiver works only because the looked-up
     * method is static.
     */
    public static Object invokeStaticMethod(Class cls, String name, Class[] parameterTypes, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method declaredMethod = cls.getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod.invoke(null, args);
    }

    /**
     * When the database file exists, tries to open it writable with the helper's password. On
     * `SQLiteException` it closes the helper, then rethrows in a debuggable app or deletes the
     * file otherwise, so a later open starts with a fresh database. A missing file needs no check.
     */
    public static void enableLocalSupport(Context context, File file, DatabaseHelper databaseHelper) {
        if (file.exists()) {
            try {
                databaseHelper.getWritableDatabase(databaseHelper.password);
            } catch (SQLiteException e) {
                Log.e("SQLCipherManager", "open database failed, maybe corrupted, keystore changed or wrong password");
                databaseHelper.close();
                if (ApiFactory.isDebuggable(context)) {
                    Log.e("SQLCipherManager", "you need take some works to fix it.");
                    throw e;
                }
                // `delete()` returns false when the file could not be removed, and the log line is
                // the only trace of that.
                Log.d("SQLCipherManager", "delete old database file result: " + file.delete());
            }
        }
    }

    /**
     * Null and types that are neither `Closeable` nor `AutoCloseable` are ignored. Any failure
     * while closing is swallowed.
     */
    public static void closeQuietly(Object resource) {
        if (resource != null) {
            try {
                if (resource instanceof Closeable) {
                    ((Closeable) resource).close();
                } else if (resource instanceof AutoCloseable) {
                    ((AutoCloseable) resource).close();
                } else if (resource instanceof ZipFile) {
                    ((ZipFile) resource).close();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Builds the parameter-type array from each argument's runtime class, mapping `Integer` to
     * `int` and `Boolean` to `boolean` so primitive signatures match. Other wrappers such as
     * `Long` stay boxed and will not match primitive parameters, and a null argument throws
     * `NullPointerException`.
     */
    public static Method findInjectorMethod(Object target, Object... param) throws NoSuchMethodException {
        Class<?> paramClz = target.getClass();
        Class<?>[] t = new Class[param.length];
        for (int i = 0; i < param.length; i++) {
            if (param[i] instanceof Integer) {
                t[i] = Integer.TYPE;
            } else if (param[i] instanceof Boolean) {
                t[i] = Boolean.TYPE;
            } else {
                t[i] = param[i].getClass();
            }
        }
        Method method = paramClz.getDeclaredMethod("getActivityOptionsInjector", t);
        method.setAccessible(true);
        return method;
    }

    /**
     * Returns the value unchanged so the check can be used inline in an expression.
     */
    public static Object checkNotNull(Object value, String name) {
        if (value != null) {
            return value;
        }
        throw new IllegalArgumentException(name + " should not be null!");
    }

    /**
     * Returns null when the current application cannot be resolved or the ID service reports no
     * support, and also when the manager has no cache. Otherwise it returns the cached ID until
     * `expireTime` passes. After that, if a forced support check passes, it queries the provider
     * again and stores the new ID and expiry into the shared cache.
     */
    @Override // net.jalvovia.header.IdProvider
    public String getOpenId(Context context) {
        String oaid = null;
        Context currentApplication;
        try {
            // The reflective `Method` is stored in a static field, so the lookup runs once per
            // process and later calls only invoke it.
            if (reflection.ActivityThreadHelper.currentApplicationMethod == null) {
                Method declaredMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                reflection.ActivityThreadHelper.currentApplicationMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            currentApplication = (Context) reflection.ActivityThreadHelper.currentApplicationMethod.invoke(null);
        } catch (Exception e) {
            Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.getMessage());
            currentApplication = null;
        }
        if (currentApplication != null && openid.OpenIdManager.getInstance().isSupported(currentApplication, false)) {
            openid.OpenIdManager manager = openid.OpenIdManager.getInstance();
            Context applicationContext = context.getApplicationContext();
            openid.OpenIdCache openIdCache = manager.cache;
            if (openIdCache != null) {
                // The expiry must lie strictly in the future, so an expiry of 0 always forces a
                // query.
                if (openIdCache.expireTime > System.currentTimeMillis()) {
                    oaid = openIdCache.oaid;
                } else if (manager.isSupported(applicationContext, true)) {
                    Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                    Cursor cursor = null;
                    try {
                        // The cache key is passed as the selection arguments, which the provider
                        // receives with a null selection.
                        cursor = applicationContext.getContentResolver().query(uri, null, null, new String[]{openIdCache.key}, null);
                        if (cursor != null) {
                            openid.OpenIdResult result = openid.OpenIdManager.parseResult(cursor);
                            oaid = result.oaid;
                            openIdCache.oaid = oaid;
                            openIdCache.expireTime = result.expireTime;
                            // A code other than 1000 resets the manager's support state, but the
                            // ID and expiry just read are still stored and returned.
                            if (result.code != 1000) {
                                manager.resetSupport(applicationContext);
                                if (!manager.isSupported(applicationContext, false)) {
                                    "not support, forceQuery isSupported: ".concat(String.valueOf(manager.isSupported(applicationContext, true)));
                                }
                            }
                        } else if (manager.isSupported(applicationContext, false)) {
                            "forceQuery isSupported : ".concat(String.valueOf(manager.isSupported(applicationContext, true)));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            return oaid;
        }
        return null;
    }

    /**
     * Accepts only 16- or 32-byte keys and encrypts the text's default-charset bytes with PKCS5
     * padding. The output length is the next multiple of 16, e.g. 5 bytes give 16 and 16 bytes
     * give 32. A bad key's exception is caught by the same handler, so every failure returns null.
     */
    public static byte[] encryptAes(String plainText, byte[] key) {
        try {
            if (key == null || key.length == 0) {
                throw new IllegalArgumentException("Key is null");
            } else if (key.length == 16 || key.length == 32) {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                return cipher.doFinal(plainText.getBytes());
            } else {
                throw new IllegalArgumentException("Key length != 16");
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns `{pid, uid}` of the first running process whose name equals `processName`. A null
     * context, an unavailable service or no match gives null.
     */
    public static int[] findProcessIds(Context context, String processName) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = activityManager.getRunningAppProcesses().iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = it.next();
                if (TextUtils.equals(processName, next.processName)) {
                    return new int[]{next.pid, next.uid};
                }
            }
        }
        return null;
    }

    /**
     * Unlike the `assert` statement, this check always runs, and the trace id becomes the error
     * message.
     */
    public static void assertTrue(boolean condition, String traceId) {
        if (!condition) {
            throw new AssertionError(traceId);
        }
    }

    /**
     * Produces 32 lowercase hex characters. Negative bytes get 256 added to reach 0..255, and
     * values under 16 get a leading "0", e.g. -1 becomes "ff" and 10 becomes "0a". A null input or
     * a digest failure returns null.
     */
    public static String md5Hex(byte[] bytes) {
        if (bytes != null) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(bytes);
                StringBuffer stringBuffer = new StringBuffer();
                byte[] digest = md5.digest();
                for (int i = 0; i < digest.length; i++) {
                    int value = digest[i];
                    if (value < 0) {
                        value += 256;
                    }
                    if (value < 16) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(Integer.toHexString(value));
                }
                return stringBuffer.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Reads size + 1 little-endian bytes and sign-extends the result.
    public static int readSizedInt(ByteReader byteReader, int size) {
        // Each byte enters the top 8 bits while earlier ones shift down. With size 1 and bytes
        // 0x34, 0xFF the value becomes 0xFF340000, and the arithmetic shift by 16 gives
        // 0xFFFFFF34, i.e. -204. `size` must be 0 to 3.
        int result = 0;
        int remaining = size;
        while (remaining >= 0) {
            result = (result >>> 8) | ((byteReader.readByte() & 0xff) << 24);
            remaining--;
        }
        return result >> ((3 - size) << 3);
    }

    // Reads size + 1 little-endian bytes; either zero-extends them or leaves them in the high bytes.
    public static int readSizedUnsignedInt(ByteReader byteReader, int size, boolean rightExtended) {
        // Without right extension, the same bytes with size 1 are shifted with zero fill to
        // 0x0000FF34, i.e. 65332. With it, the bytes stay high, e.g. size 0 and byte 0x12 give
        // 0x12000000.
        int result = 0;
        if (!rightExtended) {
            for (int remaining = size; remaining >= 0; remaining--) {
                result = result >>> 8 | (byteReader.readByte() & 0xff) << 24;
            }
            result >>>= (3 - size) * 8;
        } else {
            for (int remaining = size; remaining >= 0; remaining--) {
                result = (byteReader.readByte() & 0xff) << 24 | result >>> 8;
            }
        }
        return result;
    }

    // Writes the value's high bytes, dropping trailing zero bytes; the header byte holds the type and byte count.
    public static void writeRightExtendedLong(ByteWriter byteWriter, int valueType, long value) {
        // `64 - numberOfTrailingZeros` counts bits from the top down to the lowest set bit, and
        // zero is forced to one bit so one byte is still written. For 0x1234000000000000 there are
        // 50 trailing zeros, giving 14 bits and size 2. Shifting by 48 leaves 0x1234, written as
        // 0x34 then 0x12.
        int bitCount = 64 - Long.numberOfTrailingZeros(value);
        if (bitCount == 0) {
            bitCount = 1;
        }
        int size = (bitCount + 7) >> 3;
        long shifted = value >> (64 - (size << 3));
        // The byte count minus one sits in bits 5 to 7, so a `valueType` above 31 would overlap
        // it.
        byteWriter.writeByte((size - 1) << 5 | valueType);
        while (size > 0) {
            byteWriter.writeByte((byte) ((int) shifted));
            shifted >>= 8;
            size--;
        }
    }

    // Writes the value in the fewest little-endian bytes that keep its sign.
    public static void writeSignedLong(ByteWriter byteWriter, int valueType, long value) {
        // XOR with the sign mask maps a negative value to a non-negative one with the same
        // significant bits, and the extra 1 in 65 reserves a sign bit. -1 gives size 1 and writes
        // 0xFF, and 128 gives 9 bits, so it writes 0x80, 0x00.
        int size = (65 - Long.numberOfLeadingZeros(value ^ (value >> 63)) + 7) >> 3;
        byteWriter.writeByte(valueType | ((size - 1) << 5));
        long remaining = value;
        while (size > 0) {
            byteWriter.writeByte((byte) ((int) remaining));
            remaining >>= 8;
            size--;
        }
    }

    // Writes the value in the fewest little-endian bytes, treating it as unsigned.
    public static void writeUnsignedLong(ByteWriter byteWriter, int valueType, long value) {
        // Zero is forced to one bit, so it writes a single 0x00. 256 has 9 bits and writes 0x00,
        // 0x01, while any negative value takes all 8 bytes.
        int bitCount = 64 - Long.numberOfLeadingZeros(value);
        if (bitCount == 0) {
            bitCount = 1;
        }
        int size = (bitCount + 7) >> 3;
        byteWriter.writeByte((size - 1) << 5 | valueType);
        while (size > 0) {
            byteWriter.writeByte((byte) ((int) value));
            value >>= 8;
            size--;
        }
    }

    /**
     * Reads the channel embedded in the installed APK. If that is empty or fails, it falls back to
     * the "source" parameter of a referrer read from a content provider. The result is null for a
     * null context, and also when the referrer lacks "source". It is "" when both lookups find
     * nothing.
     */
    public static String getChannel(final Context context) {
        if (context == null) {
            return null;
        }
        File file;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            file = new File(sourceDir);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        String source = "";
        String channel;
        if (file != null && file.exists()) {
            try {
                // Any failure while reading the APK is caught and treated as an empty channel, so
                // the referrer fallback still runs.
                channel = com.tencent.vasdolly.common.V1SchemeUtil.readChannel(file);
            } catch (Throwable e) {
                e.printStackTrace();
                channel = null;
            }
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        } else {
            channel = "";
        }
        TextUtils.isEmpty(channel);
        if (TextUtils.isEmpty(channel)) {
            // Fall back to the referrer stored by the Xiaomi market app.
            String referrer;
            if (!TextUtils.isEmpty(null)) {
                Cursor query = context.getContentResolver()
                        .query(Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider/referrer"), null,
                        "package_name=?", new String[]{null}, null);
                if (query != null && query.moveToFirst()) {
                    if (2 < query.getColumnCount()) {
                        referrer = query.getString(2);
                        if (!TextUtils.isEmpty(referrer)) {
                            try {
                                referrer = URLDecoder.decode(referrer, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.getMessage();
                            }
                        }
                    } else {
                        referrer = "";
                    }
                    query.close();
                } else {
                    if (query != null) {
                        query.close();
                    }
                    referrer = "";
                }
            } else {
                // Queries the provider with no selection and takes the first row's third column as
                // the referrer. No row, or fewer than three columns, gives "". If URL decoding
                // throws, the raw string is kept.
                Cursor query = context.getContentResolver()
                        .query(Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider/referrer"), null,
                        null, null, null);
                if (query != null && query.moveToFirst()) {
                    if (2 < query.getColumnCount()) {
                        referrer = query.getString(2);
                        if (!TextUtils.isEmpty(referrer)) {
                            try {
                                referrer = URLDecoder.decode(referrer, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.getMessage();
                            }
                        }
                    } else {
                        referrer = "";
                    }
                    query.close();
                } else {
                    if (query != null) {
                        query.close();
                    }
                    referrer = "";
                }
            }
            if (!TextUtils.isEmpty(referrer)) {
                Uri uri = Uri.parse("referer://channel?" + referrer);
                if (uri != null) {
                    source = uri.getQueryParameter("source");
                }
            }
            channel = source;
        }
        return channel;
    }
}
