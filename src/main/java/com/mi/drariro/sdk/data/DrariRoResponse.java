/*
 * A link response that also carries a PacketData object, which stays null until setPacketData is
 * called.
 */
package com.mi.drariro.sdk.data;

import com.mi.drariro.sdk.aidl.PacketData;

import app.connect.LinkResponse;

public class DrariRoResponse extends LinkResponse {
    private PacketData mPacketData;

    public DrariRoResponse(String seqId, byte[] head, byte[] body, boolean hasResponse) {
        super(seqId, head, body, hasResponse);
    }

    public PacketData getPacketData() {
        return mPacketData;
    }

    public void setPacketData(PacketData packetData) {
        mPacketData = packetData;
    }
}
