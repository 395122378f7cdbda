/*
 * Stores and reads values encrypted with CipherUtils under the key from CipherUtils.getKey. A
 * value lives either as one entry in a named shared-preferences file or as one field of a JSON
 * object held under a config name. The two config methods lock on the class, so a read cannot
 * interleave with the read-modify-write of a save. Saving a config field re-reads the existing
 * JSON, adds the encrypted field, then publishes the whole object as a system property and as a
 * file under .SystemConfig on external storage. Every method catches its exceptions, and the
 * readers return null on any failure.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import com.xiaomi.mipush.sdk.u_2;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.json.JSONObject;

import storage.StorageUtils;
import utils.CipherUtils;
import app.utils.PrefsUtils;

// Encrypted values kept in shared preferences or in a JSON config.
public class a_2 {
  /**
   * Returns the decrypted value under key in the prefsName preferences, or null when an input
   * fails the checks, the stored text fails the u_2.e check, or reading or decryption throws.
   */
  public static String a(Context context, String prefsName, String key) {
    String value = null;
    if (context != null && !u_2.e(prefsName) && !u_2.e(key)) {
      try {
        // Mode 0 is Context.MODE_PRIVATE, and a missing key gives the empty default.
        String stored = context.getSharedPreferences(prefsName, 0).getString(key, "");
        if (u_2.e(stored)) {
          return null;
        }
        value = CipherUtils.decrypt(CipherUtils.getKey(), stored);
      } catch (Throwable throwable) {}
    }
    return value;
  }

  /**
   * Reads the config text through CipherUtils.readConfig, parses it as JSON and decrypts the field
   * named key; a missing field makes getString throw, which is caught and turned into null.
   */
  public static String a(String configName, String key) {
    synchronized (a_2.class) {
      if (!u_2.e(configName) && !u_2.e(key)) {
        try {
          String config = CipherUtils.readConfig(configName);
          if (u_2.e(config)) {
            return null;
          }
          String stored = new JSONObject(config).getString(key);
          if (u_2.e(stored)) {
            return null;
          }
          return CipherUtils.decrypt(CipherUtils.getKey(), stored);
        } catch (Throwable throwable) {
          return null;
        }
      }
      return null;
    }
  }

  /**
   * Encrypts value and passes a one-entry map to PrefsUtils.savePrefs; any failure is dropped and
   * nothing is reported.
   */
  public static void a(Context context, String prefsName, String key, String value) {
    if (!u_2.e(prefsName) && !u_2.e(key) && context != null) {
      try {
        String encrypted = CipherUtils.encrypt(CipherUtils.getKey(), value);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(key, encrypted);
        PrefsUtils.savePrefs(context, prefsName, hashMap);
      } catch (Throwable throwable) {}
    }
  }

  public static void a(String configName, String key, String value) {
    synchronized (a_2.class) {
      if (!u_2.e(configName) && !u_2.e(key)) {
        try {
          String config = CipherUtils.readConfig(configName);
          JSONObject object = new JSONObject();
          // Starting from the existing fields lets other keys survive the save; text that does not
          // parse as JSON is discarded for an empty object.
          if (u_2.j(config)) {
            try {
              object = new JSONObject(config);
            } catch (Exception exception) {
              object = new JSONObject();
            }
          }
          object.put(key, CipherUtils.encrypt(CipherUtils.getKey(), value));
          String json = object.toString();
          try {
            // The full JSON is also set as a JVM system property named configName, independent of
            // whether external storage is available.
            System.setProperty(configName, json);
          } catch (Throwable throwable) {}
          if (StorageUtils.isExternalStorageAvailable()) {
            String path = ".SystemConfig" + File.separator + configName;
            try {
              if (StorageUtils.isExternalStorageAvailable()) {
                File file = new File(Environment.getExternalStorageDirectory(), path);
                // Only a regular file at that path is written. A directory with the same name is
                // left in place.
                if (!file.isDirectory()) {
                  // Creates .SystemConfig if needed; the writer opens in overwrite mode, so the
                  // file holds only the new JSON.
                  file.getParentFile().mkdirs();
                  FileWriter writer = new FileWriter(file, false);
                  try {
                    writer.write(json);
                  } finally {
                    writer.close();
                  }
                }
              }
            } catch (Exception exception) {}
          }
        } catch (Throwable throwable) {}
        return;
      }
      return;
    }
  }
}
