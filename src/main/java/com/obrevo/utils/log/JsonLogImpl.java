/*
 * Log writer that pretty-prints messages that parse as a JSON object or array, indenting by six
 * spaces. It then writes each resulting line as its own log entry at the requested level; other
 * text is only split into lines.
 */
package com.obrevo.utils.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogImpl implements LogImpl {
    public final static String lineSeparator = System.getProperty("line.separator");

    @Override
    public void warn(String tag, String msg) {
        String[] strings = splitLines(msg);
        for (String s : strings) {
            Log.w(tag, s);
        }
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable tr) {
        String[] strings = splitLines(msg);
        for (String s : strings) {
            // The throwable is passed with every line, so its stack trace repeats once per line.
            Log.e(tag, s, tr);
        }
    }

    @Override
    public void error(String tag, String msg) {
        String[] strings = splitLines(msg);
        for (String s : strings) {
            Log.e(tag, s);
        }
    }

    @Override
    public void verbose(String tag, String msg) {
        String[] strings = splitLines(msg);
        for (String s : strings) {
            Log.v(tag, s);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        String[] strings = splitLines(msg);
        for (String s : strings) {
            Log.d(tag, s);
        }
    }

    @Override
    public void info(String tag, String msg) {
        String[] strings = splitLines(msg);
        for (String s : strings) {
            Log.i(tag, s);
        }
    }

    private String[] splitLines(String msg) {
        if (null == msg) {
            // A null message produces no log entries.
            return new String[0];
        }
        try {
            // Only the first character is checked, so leading whitespace skips formatting.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(JSON_INDENT_SIZE);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(JSON_INDENT_SIZE);
            }
        } catch (JSONException e) {
            // 不是合法 JSON 时按原文输出
        }
        // An empty message gives one empty line. A message made only of separators gives none,
        // because split drops trailing empty strings.
        return msg.split(lineSeparator);
    }

    private static final int JSON_INDENT_SIZE = 6;
}
