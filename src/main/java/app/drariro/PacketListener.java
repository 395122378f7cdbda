/*
 * Callback that receives an incoming PacketData together with a Secret that may be null.
 */
package app.drariro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.sdk.aidl.PacketData;

import drariro.secret.Secret;

public interface PacketListener {

	void onPacketReceived(@NonNull PacketData packet, @Nullable Secret connection);

}
