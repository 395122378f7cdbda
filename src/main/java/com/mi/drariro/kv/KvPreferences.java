/*
 * A SharedPreferences subtype with its editor, plus string encode/decode and logging callback
 * interfaces.
 */
package com.mi.drariro.kv;

import android.content.SharedPreferences;

public interface KvPreferences extends SharedPreferences {
  interface KvEditor extends Editor {}

  /**
   * Transaction casts any Encoder it receives to XorBase64Cipher, so only that class works there.
   */
  interface Encoder {
    String encode(String str);

    String decode(String str);
  }

  interface Logger2 {
    void w();

    void e(String tag, String msg);
  }

}
