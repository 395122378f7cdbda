package app.packet;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;

import app.channel.CallBody;

/**
 * A packet on its way out with how it is to be encoded: encodeType picks the token and the cipher,
 * plainFlag sends the default payload instead of the packet, and ping marks a ping without data.
 */
public class PacketHolder implements CallBody {
    public final PacketData packetData;
    public final byte encodeType;
    public boolean plainFlag;
    public boolean ping;

    public PacketHolder(@NonNull PacketData packetData, byte encodeType) {
        this.packetData = packetData;
        this.encodeType = encodeType;
    }

    /**
     * The sequence id as the dispatcher keys its pending calls.
     */
    public String getSeqId() {
        return String.valueOf(packetData.getSeqId());
    }
}
