/*
 * Callback interface whose single execute method takes no arguments and returns nothing.
 */
package com.xiaomi.push.service;

public interface TaskCallback {
  void execute();
}
