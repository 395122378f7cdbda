package app.drariro;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import app.logfilter.LogInterceptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applies lightweight obfuscation to {@code cmd:<payload>} descriptors
 * in log messages.
 */
public final class CmdMaskInterceptor implements LogInterceptor {

    @Nullable
    @Override
    public final String intercept(int level, @Nullable String log) {
        // VERBOSE and DEBUG lines pass through unmasked.
        if (level < Log.INFO) {
            return log;
        }

        if (log == null || log.length() == 0) {
            return log;
        }

        // Extract the payload segment prefixed by the "cmd:" marker
        String cmd = null;
        // Only the first match is masked, but replaceAll writes that masked value over every cmd:
        // match in the line.
        Matcher m = Pattern.compile("cmd:[\\w.]*").matcher(log);
        if (m.find()) {
            cmd = m.group();
        }

        if (cmd == null || cmd.length() == 0) {
            return log;
        }

        // Drop the prefix so only the payload remains
        String originCmd = cmd.substring("cmd:".length());

        // \w matches ASCII letters, digits and '_' only, so the payload bytes are ASCII whatever
        // the charset.
        byte[] bytes = originCmd.getBytes();
        byte[] out = new byte[bytes.length];
        final byte key = 0x6E;

        // XOR-mask each byte of the payload
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) (bytes[i] ^ key);
        }

        // Rebuild the log line with a Base64 representation of the masked payload
        return log.replaceAll("cmd:[\\w.]*", "cmd:" + (out.length == 0 ? "" : Base64.encodeToString(out, Base64.NO_WRAP)));
    }
}
