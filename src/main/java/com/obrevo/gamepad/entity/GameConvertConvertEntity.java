/*
 * Holds two JSON strings for key remapping, gamepad to keyboard and keyboard to gamepad, plus left
 * and right joystick settings. Each getter lazily parses its string into an Integer-to-Integer map
 * and caches the map in the matching field. It parses again only while that cached map is empty.
 */
package com.obrevo.gamepad.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConvertConvertEntity {

    public String gamePadToKeyBoard;
    public String keyBoardToGamePad;
    public JoyEntity leftJoy;
    public JoyEntity rightJoy;

    /**
     * Cache filled by getGamePadToKeyBoardConvertMap; read it through that getter so it is
     * populated.
     */
    public HashMap<Integer, Integer> gamePadToKeyBoardConvertMap;

    public HashMap<Integer, Integer> keyBoardToGamePadConvertMap;

    /**
     * Returns null when gamePadToKeyBoard is null or empty or is not a JSON object; otherwise it
     * returns the cached map, which can be empty.
     */
    public HashMap<Integer, Integer> getGamePadToKeyBoardConvertMap() {
        if (TextUtils.isEmpty(gamePadToKeyBoard)) {
            return null;
        }
        if (null == gamePadToKeyBoardConvertMap) {
            gamePadToKeyBoardConvertMap = new HashMap<>();
        }

        // Parsing runs only while the map is empty, so a string with no usable entries is parsed
        // again on every call, and changing gamePadToKeyBoard after a successful parse does not
        // change the returned map.
        if (gamePadToKeyBoardConvertMap.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(gamePadToKeyBoard);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns any value into text, so both {"96":62} and {"96":"62"} give
                    // "62".
                    String value = jsonObject.optString(key);
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        WLLog.w(WLCGTAGUtils.INSTANCE.buildLogTAG("ConvertEntity"), "key or value is empty");
                    } else {
                        //往 Map 添加值，数据异常则跳过
                        try {
                            // Example: {"96":"62","A":"30"} maps 96 to 62; "A" throws
                            // NumberFormatException and only that entry is skipped.
                            gamePadToKeyBoardConvertMap.put(Integer.parseInt(key), Integer.valueOf(value));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // On malformed JSON the caller gets null, while the empty map stays in the field,
                // so the next call tries again.
                return null;
            }
        }

        return gamePadToKeyBoardConvertMap;
    }

    /**
     * Mirrors getGamePadToKeyBoardConvertMap for keyBoardToGamePad, with the same null, empty,
     * skip and cache rules.
     */
    public HashMap<Integer, Integer> getKeyBoardToGamePadConvertMap() {
        if (TextUtils.isEmpty(keyBoardToGamePad)) {
            return null;
        }
        if (null == keyBoardToGamePadConvertMap) {
            keyBoardToGamePadConvertMap = new HashMap<>();
        }

        if (keyBoardToGamePadConvertMap.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(keyBoardToGamePad);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        WLLog.w(WLCGTAGUtils.INSTANCE.buildLogTAG("ConvertEntity"), "key or value is empty");
                    } else {
                        //往 Map 添加值，数据异常则跳过
                        try {
                            keyBoardToGamePadConvertMap.put(Integer.parseInt(key), Integer.valueOf(value));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }


        return keyBoardToGamePadConvertMap;
    }

    @NonNull
    @Override
    public String toString() {
        return "GameConvertConvertEntity{" +
                "gamePadToKeyBoard='" + gamePadToKeyBoard + '\'' +
                ", keyBoardToGamePad='" + keyBoardToGamePad + '\'' +
                ", leftJoy=" + leftJoy +
                ", rightJoy=" + rightJoy +
                '}';
    }
}
