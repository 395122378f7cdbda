package drariro.callback;

/** Told of each packet that the proxy receives. */
public interface PacketObserver {
    void onPacket();
}
