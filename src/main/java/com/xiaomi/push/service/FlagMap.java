/*
 * Maps each of the power-of-two keys 1 through 32 to the FlagRegistry flag with the same number,
 * filled once when constructed.
 */
package com.xiaomi.push.service;

import android.util.SparseArray;

public final class FlagMap extends SparseArray<FlagRegistry.Flag<String, String, String>> {
  public FlagMap() {
    super(6);
    put(1, FlagRegistry.FLAG_1);
    put(2, FlagRegistry.FLAG_2);
    put(4, FlagRegistry.FLAG_4);
    put(8, FlagRegistry.FLAG_8);
    put(16, FlagRegistry.FLAG_16);
    put(32, FlagRegistry.FLAG_32);
  }
}
