package drariro.callback;

import androidx.annotation.Nullable;

/** Hands the device ids to the long-link client; each may be null when it is not to be sent. */
public interface DeviceIds {
    @Nullable
    String getOAID();

    @Nullable
    String getGAID();

    @Nullable
    String getIMEI();
}
