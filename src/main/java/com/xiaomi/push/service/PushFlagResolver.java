/*
 * Resolves a key through FlagRegistry using the app context and the FlagMap entry for the given
 * code.
 */
package com.xiaomi.push.service;

import report.AppContext;

public final class PushFlagResolver {
  public static final FlagMap flagMap = new FlagMap();

  public static int resolveFlag(String key, int flag) {
    return FlagRegistry.resolve(AppContext.context, key, null, flagMap.get(flag));
  }
}
