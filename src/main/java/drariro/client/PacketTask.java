/*
 * Hands one packet and its secret to the PacketCall's request, but only when that request
 * implements PacketListener. A request of any other type, or a null one, fails the instanceof test
 * and the packet is dropped.
 */
package drariro.client;

import com.mi.drariro.sdk.aidl.PacketData;

import app.connect.LinkSession;
import app.drariro.PacketListener;
import drariro.secret.Secret;

public final class PacketTask implements Runnable {
    public final PacketCall client;
    public final PacketData packetData;
    public final Secret secret;

    @Override
    public final void run() {
        LinkSession request = this.client.request;
        if (request instanceof PacketListener) {
            ((PacketListener) request).onPacketReceived(this.packetData, this.secret);
        }
    }

    public PacketTask(PacketCall client, PacketData packetData, Secret secret) {
        this.client = client;
        this.packetData = packetData;
        this.secret = secret;
    }
}
