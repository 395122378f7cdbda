package service.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Objects;

/**
 * Copies binding events into the holder: service is set on connect and cleared on disconnect.
 */
public final class BindingConnection implements ServiceConnection {
    public final ServiceHolder holder;

    @Override // android.content.ServiceConnection
    public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceHolder serviceHolder = this.holder;
        // Service is stored before the callback runs, so onConnected can already use it.
        serviceHolder.service = com.alipay.sdk.m.q0.a.a.a(iBinder);
        ServiceHolder.Callback2 callback2 = this.holder.callback;
        // A null callback means the connect is recorded without notifying anyone.
        if (callback2 != null) {
            callback2.onConnected();
        }
        Objects.requireNonNull(this.holder);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        this.holder.service = null;
    }

    public BindingConnection(ServiceHolder serviceHolder) {
        this.holder = serviceHolder;
    }
}
