/*
 * Wraps a ClientHandle as a ClientCallback and keeps the handle in a public final field.
 */
package com.xiaomi.tinygame;

import client.ClientHandle;

import callback.ClientCallback;

public final class CallbackHolder implements ClientCallback {
  public final ClientHandle delegate;

  public CallbackHolder(ClientHandle delegate) {
    this.delegate = delegate;
  }
}
