/*
 * Static helpers with little shared state: AES decryption, MD5 and random-string generation,
 * masking, comma joining, charset conversion, stream-reading loops, zip4j header lookups, DOS
 * timestamp conversion and reading a text file. Several helpers catch checked exceptions and pass
 * them through sneakyThrow, which rethrows them unchanged without a throws clause, so callers see
 * the original IOException or ZipException at runtime. md5 builds on toUtf8Bytes, and the helpers
 * are otherwise independent.
 */
package com.welbenia.common.utils;

import android.text.TextUtils;

import com.xiaomi.push.gt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.LocalFileHeader;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.util.InternalZipConstants;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

public final class CommonUtils {

    /**
     * Decrypts with AES in ECB mode with PKCS5 padding, and the key must be exactly 16 bytes. A
     * null or wrong-length key, a bad padding or another cipher failure is wrapped in a new
     * Exception and rethrown unchecked.
     */
    public static byte[] aesDecrypt(byte[] content, byte[] Key) {
        try {
            try {
                if (Key == null) {
                    System.out.print("Key为空null");
                    throw new Exception("Key为空null");
                } else if (Key.length != 16) {
                    throw new Exception("Key长度不是16位");
                } else {
                    SecretKeySpec secretKey = new SecretKeySpec(Key, "AES");
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    // 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, secretKey);
                    return cipher.doFinal(content);
                }
            } catch (Exception e) {
                throw new Exception("AES加密错误", e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Calls remove("score_info") on message.b_7 in place and returns the same object. A null
     * message or a null b_7 is returned untouched.
     */
    public static gt removeScoreInfo(gt message) {
        if (message != null && message.b_7 != null) {
            message.b_7.remove("score_info");
        }
        return message;
    }

    public static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 62 is the length of chars, so every index is valid. A zero or negative length yields
            // an empty string.
            int number = random.nextInt(62);
            sb.append(chars.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Returns 32 uppercase hex characters of the UTF-8 MD5 digest. A null or empty input gives "",
     * and if MD5 is unavailable the input itself is returned.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String result = string;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(toUtf8Bytes(string));
            // BigInteger(1, …) treats the digest as positive, and %032X left-pads with zeros so
            // that leading zero bytes are kept.
            result = String.format("%1$032X", new BigInteger(1, md.digest()));
        } catch (NoSuchAlgorithmException ignored) {
        }
        return result;
    }

    /**
     * 通过逗号连接集合
     *
     * @param collections 集合
     */
    public static String joinWithComma(final Collection collections) {
        // A null collection gives null, an empty one "" and a single element its toString() or "".
        // Null elements become empty slots, so [a, null, b] gives "a,,b".
        if (collections == null) {
            return null;
        }
        String result = null;
        Iterator iterator = collections.iterator();
        if (iterator != null) {
            if (!iterator.hasNext()) {
                result = "";
            } else {
                Object first = iterator.next();
                if (!iterator.hasNext()) {
                    result = first != null ? first.toString() : "";
                } else {
                    StringBuffer buf = new StringBuffer(256);
                    if (first != null) {
                        buf.append(first);
                    }

                    while (iterator.hasNext()) {
                        buf.append(",");
                        Object obj = iterator.next();
                        if (obj != null) {
                            buf.append(obj);
                        }
                    }

                    result = buf.toString();
                }
            }
        }

        return result;
    }

    /**
     * check whether input string is Ascii format
     */
    public static boolean isAscii(String string) {
        // null counts as ASCII. Any char above 127 makes the result false.
        if (string == null) return true;
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c < 0 || c > 127) return false;
        }
        return true;
    }

    /**
     * fetch bytes of input string using UTF-8 charset
     */
    public static byte[] toUtf8Bytes(String string) {
        try {
            return string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            return string.getBytes();
        }
    }

    /**
     * Replaces every third character with '*', so "abcdef" becomes "ab*de*". For a length of 1 or
     * 2, step works out to 0 and is clamped to 1, so every character is masked: "ab" becomes "**".
     */
    public static String maskString(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int stringLength = string.length();
        int step = 3;
        if (stringLength < 3) {
            step = stringLength / 3;
            if (step <= 1) {
                step = 1;
            }
            if (step > 3) {
                step = 3;
            }
        }
        for (int i = 0; i < stringLength; i++) {
            if ((i + 1) % step == 0) {
                builder.append("*");
            } else {
                builder.append(string.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * 将字节数组正确转换为字符串，处理可能的编码问题
     * 
     * @param bytes 要转换的字节数组
     * @return 转换后的字符串，如果输入无效则返回null
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        
        try {
            // 优先尝试UTF-8编码
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8不可用时，尝试使用平台默认编码
            return new String(bytes);
        }
    }

    /**
     * Unpacks a DOS date-time in the low 32 bits: bits 25–31 hold the year since 1980, 21–24 the
     * 1-based month (minus 1 for Calendar), 16–20 the day, 11–15 the hour, 5–10 the minute and 0–4
     * the seconds divided by 2. The time is interpreted in the device's default time zone.
     */
    public static long dosTimeToMillis(long dosTime) {
        Calendar cal = Calendar.getInstance();
        cal.set((int) ((dosTime >> 25L & 127L) + 1980L),
                (int) ((dosTime >> 21 & 15L) - 1),
                (int) (dosTime >> 16 & 31L),
                (int) (dosTime >> 11 & 31L),
                (int) (dosTime >> 5 & 63L),
                (int) (dosTime << 1 & 62L));
        // Field 14 is Calendar.MILLISECOND; clearing it stops the current time's milliseconds
        // leaking into the result.
        cal.set(14, 0);
        // Whatever sits above bit 32 is added on as extra milliseconds.
        return cal.getTime().getTime() + ((dosTime >> 32));
    }

    /**
     * Fills headerBytes completely or throws. The first read must return data; a -1 throws at
     * once, and a 0 throws when the buffer is non-empty.
     */
    public static int readFully(InputStream inputStream, byte[] headerBytes) {
        try {
            int readLength = inputStream.read(headerBytes);
            if (readLength == -1) {
                throw new IOException("Unexpected EOF reached when trying to read stream");
            } else if (readLength != headerBytes.length) {
                if (readLength < 0) {
                    throw new IOException("Invalid readLength");
                }
                if (readLength == 0) {
                    readLength = 0;
                } else {
                    int newlyReadLength = readLength;
                    int remainingBytesToRead = headerBytes.length - readLength;
                    int loopCount = 1;
                    int byteLength = 0;
                    // loopCount starts at 1 and stops at 15, so up to 14 more reads fill the rest,
                    // and a -1 ends the loop early. A read of 0 advances nothing but still uses up
                    // an attempt.
                    for (; ; ++loopCount) {
                        if (!(newlyReadLength < headerBytes.length && byteLength != -1 && loopCount < 15)) {
                            break;
                        }
                        byteLength = inputStream.read(headerBytes, newlyReadLength, remainingBytesToRead);
                        if (byteLength > 0) {
                            newlyReadLength += byteLength;
                            remainingBytesToRead -= byteLength;
                        }
                    }
                    readLength = newlyReadLength;
                }
                if (readLength != headerBytes.length) {
                    throw new IOException("Cannot read fully into byte buffer");
                }
            }
            return readLength;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads until len bytes land at off or the stream ends. It returns -1 only when the stream
     * ends before any byte is read; otherwise it returns the count read, which can be less than
     * len at the end of the stream.
     */
    public static int readBuffered(InputStream inputStream, byte[] buff, int off, int len) {
        try {
            if (off < 0) {
                throw new IllegalArgumentException("Negative offset");
            }
            if (len < 0) {
                throw new IllegalArgumentException("Negative length");
            }
            if (len == 0) {
                return 0;
            }
            if (off + len > buff.length) {
                throw new IllegalArgumentException("Length greater than buffer size");
            }
            int totalRead = 0;
            int read;
            do {
                if (totalRead == len) {
                    break;
                }
                read = inputStream.read(buff, off + totalRead, len - totalRead);
                if (read == -1) {
                    if (totalRead == 0) {
                        return -1;
                    }
                    return totalRead;
                }
                totalRead += read;
            } while (true);
            return totalRead;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * AES-encrypted zip entries store a marker method in the header, and the real compression
     * method sits in the AES extra data record. Other entries report their method directly.
     */
    public static CompressionMethod getEncryptionMethod(LocalFileHeader fileHeader) {
        try {
            if (fileHeader.getCompressionMethod() == CompressionMethod.AES_INTERNAL_ONLY) {
                if (fileHeader.getAesExtraDataRecord() == null) {
                    throw new ZipException("AesExtraDataRecord not present in local header for aes encrypted data");
                } else {
                    return fileHeader.getAesExtraDataRecord().getCompressionMethod();
                }
            } else {
                return fileHeader.getCompressionMethod();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * With is7Bit the chars are UTF-8 encoded, so the array can be longer than chars ('é' becomes
     * two bytes). Otherwise, or if encoding fails, each char is cut to its low 8 bits ('é' becomes
     * the single byte 0xE9).
     */
    public static byte[] charsToBytes(char[] chars, boolean is7Bit) {
        byte[] b = new byte[chars.length];
        if (is7Bit) {
            try {
                ByteBuffer bytBuff = InternalZipConstants.CHARSET_UTF_8.encode(CharBuffer.wrap(chars));
                b = new byte[bytBuff.limit()];
                bytBuff.get(b);
            } catch (Exception e) {
                b = new byte[chars.length];
                for (int i = 0; i < chars.length; ++i) {
                    b[i] = (byte) chars[i];
                }
            }
        } else {
            for (int i = 0; i < chars.length; ++i) {
                b[i] = (byte) chars[i];
            }
        }

        return b;
    }
    public static int getBuildNumber() {
        Object[] self = new Object[]{};
        // Asks PatchManager2.invoke for an int with the fixed arguments shown, and uses its value
        // only when success is set.
        InvokeResult result = PatchManager2.invoke(
                self,
                null,
                null,
                true,
                250,
                new Class[]{},
                int.class);
        if (result.success) {
            return (int) result.value;
        }
        return Integer.parseInt("490640");
    }

    /**
     * Returns null when the file does not exist. Lines are appended without separators, so line
     * breaks are lost. An IOException partway through returns the text read so far, and the
     * finally block closes the reader in every case.
     */
    public static String readFileText(String dirPath, String fileName) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(dirPath, fileName);
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }

            return text.toString();
        } catch (IOException e) {
            return text.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)" to end a branch.
        throw (T) thrown;
    }
}
