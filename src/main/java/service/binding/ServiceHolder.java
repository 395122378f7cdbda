package service.binding;

import android.content.Context;

/**
 * Shared state for one binding. service stays null until connected and returns to null after a
 * disconnect.
 */
public final class ServiceHolder {
  public com.alipay.sdk.m.q0.a service;
  public BindingConnection connection;
  public Context context = null;
  public Callback2 callback = null;

  public interface Callback2<T> {
    void onConnected();
  }
}
